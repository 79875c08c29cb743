/*
 * A post's main headline plus an optional list of PostHeadlineVariant alternatives.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostHeadlines(
    @SerializedName("headline") val headline: String?,
    @SerializedName("variants") val variants: List<PostHeadlineVariant>?
)
