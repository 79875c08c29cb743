/*
 * Holds up to four aspect-ratio crops of one image, each read by Gson from its own key and stored
 * by Room as embedded columns.
 */
package uicomponents.model

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

/**
 * The distinct prefixes keep the four ImageAsset column sets apart in one table, and a null crop
 * leaves its columns null.
 */
data class FeaturedImages(
    @SerializedName("landscape16x9")
    @Embedded(prefix = "landscape16x9_")
    val landscape16x9: ImageAsset?,
    @SerializedName("landscape3x2")
    @Embedded(prefix = "landscape3x2_")
    val landscape3x2: ImageAsset?,
    @SerializedName("portrait2x3")
    @Embedded(prefix = "portrait2x3_")
    val portrait2x3: ImageAsset?,
    @SerializedName("square1x1")
    @Embedded(prefix = "square1x1_")
    val square1x1: ImageAsset?
) {
}
