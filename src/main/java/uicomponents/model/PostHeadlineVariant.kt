/*
 * One alternative headline text with its type label, both nullable.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostHeadlineVariant(
    @SerializedName("headline") val headline: String?,
    @SerializedName("type") val type: String?
)
