/*
 * Gson-mapped limits for one named breakpoint; minHeight may be absent from the JSON.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class BreakpointDefinition(
    @SerializedName("name") val name: Breakpoint,
    @SerializedName("maxWidth") val maxWidth: Int,
    @SerializedName("minHeight") val minHeight: Int?,
)
