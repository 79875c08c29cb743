/*
 * Holds four nullable side insets, each defaulting to zero when omitted.
 */
package com.sollario.configlib.model

data class Padding(
    val bottom: Int? = 0,
    val left: Int? = 0,
    val right: Int? = 0,
    val top: Int? = 0
)
