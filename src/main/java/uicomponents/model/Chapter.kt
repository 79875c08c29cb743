/*
 * Gson-mapped chapter that pairs a list of sections with a single AdUnit.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Chapter(
    @SerializedName("sections") val sections: List<Section>,
    @SerializedName("adUnit") val adUnit: AdUnit
)
