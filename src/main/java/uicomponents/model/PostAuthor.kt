/*
 * Holds a post author's id, publicId, name and profile; each is nullable, so absent JSON keys give
 * null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostAuthor(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("profile")
    val profile: PostAuthorProfile?,
    @SerializedName("publicId")
    val publicId: String?
)
