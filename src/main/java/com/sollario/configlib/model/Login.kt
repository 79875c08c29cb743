/*
 * Holds login settings that Gson reads from JSON, with each property bound to the JSON key named
 * in its annotation.
 */
package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor and any absent
 * key stays null; only accountDeletionUrl is var and can be reassigned after parsing.
 */
data class Login(
    @SerializedName("appid") val appid: Int? = null,
    @SerializedName("apploginsdk") val apploginsdk: String? = null,
    @SerializedName("logoutUrl") val logoutUrl: String? = null,
    @SerializedName("redirectUrl") val redirectUrl: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("accountDeletionUrl") var accountDeletionUrl: String? = null,
    @SerializedName("androidid") val androidid: Int? = null,
)
