/*
 * Gson model that holds a cell's height and width as integers.
 */
package uicomponents.model.storifyme

import com.google.gson.annotations.SerializedName

data class Cell(
    @SerializedName("height")
    val height: Int,
    @SerializedName("width")
    val width: Int
)
