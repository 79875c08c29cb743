/*
 * Pairs an author image's asset data with its optional URL string.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AuthorImage(
    @SerializedName("data")
    val data: ImageAssetData,
    @SerializedName("url")
    val url: String?
)
