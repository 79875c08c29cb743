/*
 * Describes one positional ad slot; JSON "offset" fills showAfter and "isDefault" fills default.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AdConfig(
    @SerializedName("offset") val showAfter: Int,
    @SerializedName("isDefault") val default: Boolean,
    @SerializedName("sizes") val sizes: Sizes,
    @SerializedName("minElements") val minElements: Int = 0
)
