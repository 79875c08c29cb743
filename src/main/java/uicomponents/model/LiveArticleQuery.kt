/*
 * Gson wrapper whose single field is read from the "assetByPublicId" JSON key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class LiveArticleQuery(
    @SerializedName("assetByPublicId")
    val assetByPublicId: AssetByPublicIdResponse
)
