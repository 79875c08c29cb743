/*
 * Mutable text style where color and name may be null and size defaults to zero.
 */
package com.sollario.configlib.model

data class Font(
    var color: String? = null,
    var name: String? = null,
    var size: Int = 0
)
