package com.sollario.configlib.model

import java.io.Serializable

/** A button's look: background and text colours, font and label. */
open class ButtonStyle(
    var backgroundColor: String? = null,
    private val textColor: String? = null,
    var font: Font? = null,
    var value: String? = null
) : Serializable {
    fun getTextColor(): String? = textColor
}
