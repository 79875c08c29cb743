/*
 * Gson model for one placement: its location, title, widget_id mapped to widgetId, height and a
 * Cell.
 */
package uicomponents.model.storifyme

import com.google.gson.annotations.SerializedName

data class Placement(
    @SerializedName("location") val location: String,
    @SerializedName("title") val title: String,
    @SerializedName("widget_id") val widgetId: Long,
    @SerializedName("height") val height: Int,
    @SerializedName("cell") val cell: Cell
)
