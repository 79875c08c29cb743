/*
 * Gson wrapper that reads one SectionAsset from the assetsConnectionByTag field.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class SearchQueryResponse(
    @SerializedName("assetsConnectionByTag")
    val assetsConnectionByTag: SectionAsset
)
