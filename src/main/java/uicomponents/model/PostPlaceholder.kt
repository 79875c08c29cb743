/*
 * Holds one placeholder's four nullable strings, read by Gson from the matching JSON keys.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostPlaceholder(
        @SerializedName("key") val key: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("url") val url: String?
)
