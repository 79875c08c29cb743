/*
 * Describes an article image as Gson reads it. It adds caption, credit, alt text and source to the
 * crop and zoom fields that are passed up to ImageAssetData. A second constructor fills the same
 * fields from a Placeholder's key-value data through private companion readers, and isLandscape
 * works out orientation from aspect.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName
import uicomponents.model.ImageAssetData

data class ArticleImageAssetData(
    @SerializedName("id")
    override val id: String,

    @SerializedName("fileName")
    override val fileName: String?,

    @SerializedName("aspect")
    override val aspect: Double?,

    @SerializedName("caption")
    val caption: String,

    @SerializedName("credit")
    val credit: String?,

    @SerializedName("cropWidth")
    override val cropWidth: Int?,

    @SerializedName("offsetX")
    override val offsetX: Int?,

    @SerializedName("offsetY")
    override val offsetY: Int?,

    @SerializedName("zoom")
    override val zoom: Double?,


    @SerializedName("autoCrop")
    override val autoCrop: Boolean?,

    @SerializedName("mimeType")
    override val mimeType: String? = null,

    @SerializedName("altText")
    val altText: String?,

    @SerializedName("source")
    val source: String?
) : ImageAssetData(id, fileName, aspect, cropWidth, offsetX, offsetY, zoom, autoCrop, mimeType) {


    /**
     * id and caption are required, so a missing key makes !! throw. A zoom below 0.0001, such as
     * 0.0 or a negative value, becomes null instead of being kept.
     */
    constructor(placeholder: Placeholder) : this(
        id = placeholder.stringValue("id")!!,
        fileName = placeholder.stringValue("fileName"),
        aspect = placeholder.doubleValue("aspect"),
        caption = placeholder.stringValue("caption")!!,
        credit = placeholder.stringValue("credit"),
        cropWidth = placeholder.intValue("cropWidth"),
        offsetX = placeholder.intValue("offsetX"),
        offsetY = placeholder.intValue("offsetY"),
        zoom = placeholder.doubleValue("zoom") ?.takeUnless { it < 0.0001 },
        autoCrop = placeholder.boolValue("autoCrop"),
        mimeType = placeholder.stringValue("mimeType"),
        altText = placeholder.stringValue("altText"),
        source = placeholder.stringValue("source")
    )

    /**
     * A null aspect counts as landscape. Otherwise only an aspect strictly above 1.0 does, so 1.5
     * gives true and a square 1.0 gives false.
     */
    val isLandscape
        get() = this.aspect?.let {
            it > 1.0
        } ?: true
    /**
     * Of the four readers, only intValue passes its Integer check, so it casts the stored Double
     * and truncates it: 12.9 becomes 12. The others cast data[key] directly and throw
     * ClassCastException when the value has another type.
     */
    companion object {
        // Placeholder data holds numbers as Double, so Integer values are converted from it
        private fun Placeholder.stringValue(key: String): String? = if(String::class.java.simpleName == "Integer") (data[key] as Double?)?.toInt() as String? else data[key] as String?
        private fun Placeholder.doubleValue(key: String): Double? = if(Double::class.javaObjectType.simpleName == "Integer") (data[key] as Double?)?.toInt() as Double? else data[key] as Double?
        private fun Placeholder.intValue(key: String): Int? = if(Int::class.javaObjectType.simpleName == "Integer") (data[key] as Double?)?.toInt() else data[key] as Int?
        private fun Placeholder.boolValue(key: String): Boolean? = if(Boolean::class.javaObjectType.simpleName == "Integer") (data[key] as Double?)?.toInt() as Boolean? else data[key] as Boolean?
    }
}
