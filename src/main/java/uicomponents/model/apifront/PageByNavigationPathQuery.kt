/*
 * Top-level Gson wrapper mapping the pageByNavigationPath key to its result.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class PageByNavigationPathQuery(
    @SerializedName("pageByNavigationPath")
    val pageByNavigationPath: PageByNavigationPathResult
)
