package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

/*
    Edge describing story linked to Latest Stories for a page.
 */
data class LatestStoriesEdge(
    @SerializedName("node")
    val node: AssetElement
)
