/*
 * Carries the title, hints, button text and URLs for a login page, each property filled by Gson
 * from the JSON key named in its annotation.
 */
package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable with null defaults, which gives a no-argument constructor; a key missing
 * from the JSON leaves its field null, so onlyshowrestoresubs may be true, false or unset.
 */
data class Loginpage(
    @SerializedName("description") val description: String? = null,
    @SerializedName("footertext") val footertext: String? = null,
    @SerializedName("forgotpassword") val forgotpassword: String? = null,
    @SerializedName("forgotpasswordurl") val forgotpasswordurl: String? = null,
    @SerializedName("onlyshowrestoresubs") val onlyshowrestoresubs: Boolean? = null,
    @SerializedName("passhint") val passhint: String? = null,
    @SerializedName("subscribebutton") val subscribebutton: String? = null,
    @SerializedName("subscribeurl") val subscribeurl: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("userhint") val userhint: String? = null
)
