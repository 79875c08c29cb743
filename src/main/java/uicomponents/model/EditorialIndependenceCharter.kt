/*
 * Gson model holding only the URL of the editorial independence charter.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class EditorialIndependenceCharter(
    @SerializedName("url") val url: String
    )
