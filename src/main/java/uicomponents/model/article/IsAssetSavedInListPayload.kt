/*
 * Gson wrapper whose isAssetInSavedList key holds the saved-list check result.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class IsAssetSavedInListPayload(
    @SerializedName("isAssetInSavedList")
    val isAssetSavedInList: IsAssetSavedInList
)
