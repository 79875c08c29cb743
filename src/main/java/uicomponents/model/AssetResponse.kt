/*
 * Gson-mapped response holding an id, extensions and the latest posts connection; each field may
 * be null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AssetResponse(
    @SerializedName("extensions")
    val extensions: Extensions?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("latestPostsConnection")
    val latestPostsConnection: LatestPostsConnection?
)
