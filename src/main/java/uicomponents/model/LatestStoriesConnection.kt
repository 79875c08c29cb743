package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Gson-parsed page of story edges with its pageInfo; both are declared non-null.
 */
data class LatestStoriesConnection(
    @SerializedName("edges")
    val edges: List<StoriesEdge>,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo

)
