package com.sollario.configlib.model

import java.io.Serializable

/** The fonts of the article screen and of section fronts. */
data class Fonts(
    var article: FontConfig? = null,
    var sectionFront: FontConfig? = null
) : Serializable
