/*
 * Image metadata read by Gson from JSON keys named like the properties; every field is nullable,
 * so absent keys leave null. The class and properties are open for subclasses to override, and
 * mimeType defaults to null when omitted.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

open class ImageAssetData(
    @SerializedName("id") open val id: String?,
    @SerializedName("fileName") open val fileName: String?,
    @SerializedName("aspect") open val aspect: Double?,
    @SerializedName("cropWidth") open val cropWidth: Int?,
    @SerializedName("offsetX") open val offsetX: Int?,
    @SerializedName("offsetY") open val offsetY: Int?,
    @SerializedName("zoom") open val zoom: Double?,
    @SerializedName("autoCrop") open val autoCrop: Boolean?,
    @SerializedName("mimeType")
    open val mimeType: String? = null
)
