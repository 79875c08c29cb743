/*
 * Holds publication times as raw strings from JSON; nothing here parses them, and each may be
 * null.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Dates(
    @SerializedName("firstPublished")
    val firstPublished: String?,
    @SerializedName("published")
    val published: String?,
    @SerializedName("lastPostPublished")
    val lastPostPublished: String?
)
