/*
 * Holds an author profile's avatar string, which may be null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostAuthorProfile(
    @SerializedName("avatar")
    val avatar: String?
)
