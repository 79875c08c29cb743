/*
 * Response whose "assetsConnectionByTag" key holds the SectionAsset found for a tag.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class TagQueryResponse (
    @SerializedName("assetsConnectionByTag")
    val assetsConnectionByTag: SectionAsset
)
