/*
 * Gson-mapped pair of nullable date strings: first published and published.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostDates(
    @SerializedName("firstPublished") val firstPublished: String?,
    @SerializedName("published") val published: String?
)
