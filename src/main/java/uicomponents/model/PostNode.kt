/*
 * Gson-mapped record of one post, built from JSON keys of the same names. Only id and publicId are
 * declared non-null; every nested part, list and flag is nullable and reads as null when its key
 * is absent.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostNode(
        @SerializedName("ads") val ads: PostAds?,
        @SerializedName("body") val body: PostBody?,
        @SerializedName("byline") val byline: List<PostByline>?,
        @SerializedName("dates") val dates: PostDates?,
        @SerializedName("headlines") val headlines: PostHeadlines?,
        @SerializedName("id") val id: String,
        @SerializedName("pinnedPurposes") val pinnedPurposes: List<String>?,
        @SerializedName("publicId") val publicId: String,
        @SerializedName("state") val state: PostState?
)
