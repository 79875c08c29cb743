package com.sollario.configlib.model

import java.io.Serializable

/** A toolbar item's size. */
data class Size(
    var height: Int = 0,
    var width: Int = 0
) : Serializable
