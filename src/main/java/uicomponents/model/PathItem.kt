/*
 * Links a path string and its pathId to a SectionQuery, read from same-named JSON keys.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.more.SectionQuery

data class PathItem(
    @SerializedName("path")
    val path: String,
    @SerializedName("pathId")
    val pathId: String,
    @SerializedName("query")
    val query: SectionQuery
)
