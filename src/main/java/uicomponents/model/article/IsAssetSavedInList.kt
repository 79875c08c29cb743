/*
 * Gson result of a saved-list check; the flag and the error may each be null.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class IsAssetSavedInList(
    @SerializedName("isSaved")
    val isSaved: Boolean?,
    @SerializedName("error")
    val error: Error?
)
