/*
 * Plain holder for optional styling values, all defaulting to null; only brandColor can be
 * reassigned.
 */
package com.sollario.configlib.model

data class Theme(
    var brandColor: String? = null,
    val darkFontsAndIcons: Boolean? = null,
    val primaryColor: String? = null,
    val primaryFont: String? = null,
    val secondaryColor: String? = null,
    val secondaryFont: String? = null
)
