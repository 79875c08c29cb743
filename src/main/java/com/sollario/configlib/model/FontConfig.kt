/*
 * Groups one optional Font per text role, such as headline, body, caption or timestamp.
 */
package com.sollario.configlib.model

data class FontConfig(
    val author: Font?,
    val body: Font?,
    val category: Font?,
    val headline: Font?,
    val imageCaption: Font?,
    val subHeadline: Font?,
    val timestamp: Font?
)
