/*
 * Gson model for paging state; both properties are var, so endCursor and hasNextPage can be
 * updated in place.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PageInfo(
    @SerializedName("endCursor")
    var endCursor: String,
    @SerializedName("hasNextPage")
    var hasNextPage: Boolean
)
