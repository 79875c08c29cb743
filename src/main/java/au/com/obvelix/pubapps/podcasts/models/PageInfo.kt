/*
 * Gson-mapped pagination state: flags saying whether pages exist after or before this one, plus
 * the nullable cursor strings bounding it.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class PageInfo(
    @SerializedName("hasNextPage")
    val hasNext: Boolean = false,
    @SerializedName("hasPreviousPage")
    val hasPrevious: Boolean = false,
    @SerializedName("startCursor")
    val startIndex: String? = null,
    @SerializedName("endCursor")
    val endIndex: String? = null
)
