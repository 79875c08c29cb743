/*
 * Response wrapper that maps the JSON key "savedListAddAsset" onto the savedListAsset property.
 */
package uicomponents.model.articleactivity

import com.google.gson.annotations.SerializedName

data class SaveArticleAssetResponse constructor(
        @SerializedName("savedListAddAsset")
        val savedListAsset: SavedListAsset
)
