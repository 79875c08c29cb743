/*
 * Describes one image rendition as Gson reads it: text for display and attribution, media and
 * source identifiers, an animated flag and an optional PostCrop, every field nullable.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
data class PostImageRendition(
    @SerializedName("altText") val altText: String?,
    @SerializedName("animated") val animated: Boolean?,
    @SerializedName("caption") val caption: String?,
    @SerializedName("credit") val credit: String?,
    @SerializedName("crop") val crop: PostCrop?,
    @SerializedName("mediaId") val mediaId: String?,
    @SerializedName("mimeType") val mimeType: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("type") val type: String?
)
