/*
 * Wraps a post's nullable public flag as read by Gson.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostState(
        @SerializedName("public") val public: Boolean?
)
