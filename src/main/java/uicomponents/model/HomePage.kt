/*
 * Gson-mapped home page of feed, content groups, layouts and ads; only contentInsertion is
 * nullable.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * JSON keys breakpoints and adUnits land in breakpointDefinition and adUnit.
 */
data class HomePage(
    @SerializedName("feed") val feed: Feed,
    @SerializedName("contentInsertion") val contentInsertion: List<ContentInsertionItem>?,
    @SerializedName("contentUnitGroups") val contentUnitGroups: List<ContentUnitGroup>,
    @SerializedName("layoutMappings") val layoutMappings: List<LayoutMapping>,
    @SerializedName("breakpoints") val breakpointDefinition: List<BreakpointDefinition>,
    @SerializedName("adUnits") val adUnit: AdUnit
)
