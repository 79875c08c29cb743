/*
 * Gson model holding two required strings read from the "url" and "regex" keys.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class LinkConfig(
    @SerializedName("url") val url : String,
    @SerializedName("regex") val regex : String,
)
