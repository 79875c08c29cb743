/*
 * Titled board section that groups its elements with a layout string and BoardLayoutRules.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class BoardItem(
    @SerializedName("title")
    val title: String,

    @SerializedName("elements")
    val elements: List<BoardElement>,

    @SerializedName("layout")
    val layout: String,

    @SerializedName("rules")
    val rules: BoardLayoutRules
)
