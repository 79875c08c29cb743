/*
 * Holds a type and value pair for one masthead side, both optional.
 */
package com.sollario.configlib.model

data class MastheadConfig(
    val type: String? = null,
    val value: String? = null
)
