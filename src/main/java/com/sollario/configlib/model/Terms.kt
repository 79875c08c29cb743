/*
 * Holds the terms text and url read by Gson, each null when its JSON key is absent.
 */
package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

data class Terms(
	@field:SerializedName("text")
	val text: String? = null,

	@field:SerializedName("url")
	val url: String? = null
)
