/*
 * Pairs a saved asset with its saved time, which Gson reads from the "date" key; both fields
 * default to null.
 */
package uicomponents.model.articleactivity

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import uicomponents.model.Asset

data class SavedAsset (
	@SerializedName("asset")
	var asset: Asset? = null,

	@SerializedName("date")
	var savedTime: DateTime? = null
)
