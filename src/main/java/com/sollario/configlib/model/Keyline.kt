package com.sollario.configlib.model

import java.io.Serializable

/** The line under a toolbar: its colour and height. */
open class Keyline(
    private val backgroundcolor: String? = null,
    private val height: Int? = 0
) : Serializable {
    fun getBackgroundColor(): String? = backgroundcolor

    fun getHeight(): Int? = height
}
