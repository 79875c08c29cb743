package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * A named group of content units shown under one section header.
 */
data class ContentUnitGroup(
    @SerializedName("name") val name: String,
    @SerializedName("sectionHeaderName") val sectionHeaderName: String,
    @SerializedName("contentUnits") val contentUnits: List<ContentUnit>
)
