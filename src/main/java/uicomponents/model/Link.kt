/*
 * Gson model holding a link string and its title, both required.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Link (
    @SerializedName("link") val link : String,
    @SerializedName("title") val title : String
)
