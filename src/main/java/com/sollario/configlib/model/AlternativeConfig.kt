/*
 * Carries one optional headerLogo string for a single entry of an Alternative map.
 */
package com.sollario.configlib.model

data class AlternativeConfig(val headerLogo: String?)
