/*
 * Wraps one story entry, so Gson reads the JSON "node" object as an AssetElement.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class StoriesEdge(
    @SerializedName("node")
    val node: AssetElement
)
