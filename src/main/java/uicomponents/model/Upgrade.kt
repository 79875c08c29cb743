/*
 * Pairs an upgrade link with its text, both read by Gson from JSON.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Upgrade(
    @SerializedName("link")
    val link: String,
    @SerializedName("text")
    val text: String
)
