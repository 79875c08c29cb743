/*
 * Describes one image rendition from JSON: media id, MIME type, caption, credit, alt text, an
 * optional Crop and an animated flag.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle any missing key.
 */
data class ImageRendition(
    @SerializedName("altText")
    val altText: String?,
    @SerializedName("animated")
    val animated: Boolean?,
    @SerializedName("caption")
    val caption: String?,
    @SerializedName("credit")
    val credit: String?,
    @SerializedName("crop")
    val crop: Crop?,
    @SerializedName("mediaId")
    val mediaId: String?,
    @SerializedName("mimeType")
    val mimeType: String?,
    @SerializedName("type")
    val type: String?
)
