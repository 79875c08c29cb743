/*
 * Wraps one nullable flag, blurmainimage, which has no default value.
 */
package com.sollario.configlib.model

data class PageXX(
    val blurmainimage: Boolean?
)
