/*
 * Gson model of a paged connection edge: an asset node plus its cursor.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Edge (
    @SerializedName("node")
    val node: Asset,

    @SerializedName("cursor")
    val cursor: String
)
