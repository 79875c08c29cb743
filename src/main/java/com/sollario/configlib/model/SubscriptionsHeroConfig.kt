/*
 * Holds the hero's landscape and portrait strings, each left null when its JSON key is absent.
 */
package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

data class SubscriptionsHeroConfig(
	@field:SerializedName("landscape")
	val landscape: String? = null,

	@field:SerializedName("portrait")
	val portrait: String? = null
)
