/*
 * Pairs optional left and right masthead settings, and either side may be null.
 */
package com.sollario.configlib.model

data class Masthead(
    val left: MastheadConfig? = null,
    val right: MastheadConfig? = null,
)
