/*
 * Describes a user record, mapping the JSON key client_id to clientId. toString prints the user
 * back as JSON through Gson.
 */
package com.brightcove.player.interactivity.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class User(
        @SerializedName("client_id") var clientId: String?,
        var type: String?,
        var id: String?,
        var email: String?
) {
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
