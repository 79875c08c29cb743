/*
 * Pairs a pagination cursor string with one PostNode, mapped by Gson.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostEdge(
    @SerializedName("cursor") val cursor: String?,
    @SerializedName("node") val node: PostNode
)
