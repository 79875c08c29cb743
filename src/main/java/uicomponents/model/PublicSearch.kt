/*
 * One page of search results, with the assets, the paging info and the total count all non-null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PublicSearch(
        @SerializedName("assets") val assets: List<Asset>,
        @SerializedName("pageInfo") val pageInfo: PageInfo,
        @SerializedName("totalCount") val totalCount: Int
)
