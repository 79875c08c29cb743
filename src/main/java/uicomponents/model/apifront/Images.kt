/*
 * Groups up to four renditions of one image by aspect ratio: landscape 16x9 and 3x2, portrait 2x3
 * and square 1x1, each possibly null.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Images(
    @SerializedName("landscape16x9")
    val landscape16x9: ImageRendition?,
    @SerializedName("landscape3x2")
    val landscape3x2: ImageRendition?,
    @SerializedName("portrait2x3")
    val portrait2x3: ImageRendition?,
    @SerializedName("square1x1")
    val square1x1: ImageRendition?
)
