/*
 * Response wrapper for the "memberSavedAssets" JSON object, which holds a page of saved assets.
 */
package uicomponents.model.articleactivity

import com.google.gson.annotations.SerializedName

data class SavedArticleResponse constructor(
        @SerializedName("memberSavedAssets")
        val memberSavedAssets: MemberSavedAssets
)
