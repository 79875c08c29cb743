/*
 * Holds an image crop read from JSON by Gson: offsets, width and zoom, each nullable.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Crop(

    @SerializedName("offsetX")
    val offsetX: Int?,
    @SerializedName("offsetY")
    val offsetY: Int?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("zoom")
    val zoom: Double?
)
