/*
 * Gson-mapped page of results, pairing its edges with the page info that describes them.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AssetsConnectionByCriteria(
    @SerializedName("edges")
    val edges: List<Edge>,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo
)
