/*
 * Gson model pairing the list of latest-story edges with the accompanying PageInfo.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName
import uicomponents.model.PageInfo

data class LatestStoriesConnection(
    @SerializedName("edges")
    val edges: List<LatestStoriesEdge>,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo
)
