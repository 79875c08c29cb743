/*
 * Response wrapper that maps the JSON key "savedListRemoveAsset" onto the result object for
 * removing a saved asset.
 */
package uicomponents.model.articleactivity

import com.google.gson.annotations.SerializedName

data class UnSaveArticlesAssetsResponse constructor(
	@SerializedName("savedListRemoveAsset")
	val savedListRemoveAsset: SavedListRemoveAsset
) {
}
