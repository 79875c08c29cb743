/*
 * Holds an upgrade message parsed by Gson: optional text lines plus HTML.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class UpgradeMessage(
    @SerializedName("text")
    val text: List<String>?,
    @SerializedName("html")
    val html: String,
)
