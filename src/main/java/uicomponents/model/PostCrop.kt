/*
 * Holds crop settings as integer offsetX, offsetY and width plus a fractional zoom, all nullable.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostCrop(
    @SerializedName("offsetX")
    val offsetX: Int?,
    @SerializedName("offsetY")
    val offsetY: Int?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("zoom")
    val zoom: Double?
)
