/*
 * One page of saved assets read by Gson from the "pageInfo" and "assets" keys; both are nullable
 * and stay null when a key is absent. The class also inherits whatever EmbeddedErrorContainer
 * carries.
 */
package uicomponents.model.articleactivity

import com.google.gson.annotations.SerializedName
import uicomponents.model.PageInfo
import uicomponents.model.utils.EmbeddedErrorContainer

data class MemberSavedAssets(
        @SerializedName("pageInfo")
        var pageInfo: PageInfo?,
        @SerializedName("assets")
        var assets: List<SavedAsset>?
): EmbeddedErrorContainer()
