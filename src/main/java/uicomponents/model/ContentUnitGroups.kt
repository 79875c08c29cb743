/*
 * Gson model of an identified, labelled group whose content units deserialize as section assets.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ContentUnitGroups(
    @SerializedName("contentUnits")
    val contentUnits: List<SectionAsset>,

    @SerializedName("id")
    val id: Int,

    @SerializedName("label")
    val label: String,

    @SerializedName("name")
    val name: String
)
