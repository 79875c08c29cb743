/*
 * Top-level explore board payload whose ordered item list Gson fills from "items".
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ExploreBoard(
    @SerializedName("items")
    val items: List<ExploreBoardItem>
)
