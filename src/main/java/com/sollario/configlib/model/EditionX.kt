/*
 * Carries a single nullable integer field, defaultPlatform, and nothing else.
 */
package com.sollario.configlib.model

data class EditionX(
    val defaultPlatform: Int?
)
