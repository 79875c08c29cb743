/*
 * Page of post edges parsed by Gson, with sequence bounds, cursor, last post public id, total,
 * pageInfo and an optional error. Only edges is non-null; every other property may be null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class LatestPostsConnection(
    @SerializedName("edges")
    val edges: List<PostEdge>,
    @SerializedName("endSequence")
    val endSequence: Int?,
    @SerializedName("error")
    val error: Error?,
    @SerializedName("lastPostPublicId")
    val lastPostPublicId: String?,
    @SerializedName("latestPostCursor")
    val latestPostCursor: String?,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo?,
    @SerializedName("startSequence")
    val startSequence: Int?,
    @SerializedName("total")
    val total: Int?
)
