/*
 * Holds text and url strings that Gson maps from same-named JSON keys.
 */
package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

data class Privacy(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("url")
    val url: String? = null
)
