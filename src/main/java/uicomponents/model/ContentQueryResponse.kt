/*
 * Gson model holding the section asset returned for a navigation-path query.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ContentQueryResponse (
    @SerializedName("assetsConnectionByNavigationPath")
    val assetsConnectionByNavigationPath: SectionAsset
)
