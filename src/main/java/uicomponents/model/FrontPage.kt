/*
 * Gson-mapped pair of a feed string and its Chapters object.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class FrontPage(
    @SerializedName("feed") val feed: String,
    @SerializedName("chapters") val chapters: Chapters
)
