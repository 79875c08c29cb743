/*
 * Binds the subscriptions section of a Gson-parsed configuration, with each field matched to the
 * JSON key named in its SerializedName annotation.
 */
package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null when its key is absent; purchasing is typed Any, so Gson fills it
 * with untyped maps, lists or primitives.
 */
data class SubscriptionsConfig(
	@field:SerializedName("hero")
	val hero: SubscriptionsHeroConfig? = null,

	@field:SerializedName("hideSettingOnLogout")
	val hideSettingOnLogout: Boolean? = null,

	@field:SerializedName("login")
	val login: Login? = null,

	@field:SerializedName("loginpage")
	val loginpage: Loginpage? = null,

	@field:SerializedName("privacy")
	val privacy: Privacy? = null,

	@field:SerializedName("purchasing")
	val purchasing: Any? = null,

	@field:SerializedName("skiponlaunch")
	val skiponlaunch: Boolean? = null,

	@field:SerializedName("subpage")
	val subpage: Subpage? = null,

	@field:SerializedName("terms")
	val terms: Terms? = null
)
