package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

/*
    Both page and error are nullable; either one may be returned.
 */
data class PageByNavigationPathResult(
    @SerializedName("page")
    val page: Page?,
    @SerializedName("error")
    val error: Error?
)
