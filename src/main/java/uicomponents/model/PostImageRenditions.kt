/*
 * Groups up to four PostImageRendition values, one per aspect-ratio key; Gson leaves any key
 * missing from the JSON null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
data class PostImageRenditions(
    @SerializedName("landscape16x9") val landscape16x9: PostImageRendition?,
    @SerializedName("landscape3x2") val landscape3x2: PostImageRendition?,
    @SerializedName("portrait2x3") val portrait2x3: PostImageRendition?,
    @SerializedName("square1x1") val square1x1: PostImageRendition?,
)
