/*
 * Gson-mapped wrapper that reads the list of board items from the "items" key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Boards(
        @SerializedName("items")
        val items: List<BoardItem>
)
