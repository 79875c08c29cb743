/*
 * Gson model holding only a URL for the editorial team.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class EditorialTeam(
    @SerializedName("url") val url: String
)
