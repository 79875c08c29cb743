package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so Gson leaves any key absent from the JSON as null.
 */
open class ImageAssetData(
    @SerializedName("id") val id: String?,
    @SerializedName("fileName") val fileName: String?,
    @SerializedName("aspect") val aspect: Double?,
    @SerializedName("cropWidth") val cropWidth: Int?,
    @SerializedName("offsetX") val offsetX: Int?,
    @SerializedName("offsetY") val offsetY: Int?,
    @SerializedName("zoom") val zoom: Double?,
    @SerializedName("autoCrop") val autoCrop: Boolean?,
    @SerializedName("mimeType")
    val mimeType: String? = null
)
