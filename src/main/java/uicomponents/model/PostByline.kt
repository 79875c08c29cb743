/*
 * Holds a byline's type, an optional PostAuthor and a plain name, all nullable JSON fields.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostByline(
    @SerializedName("type")
    val type: String?,
    @SerializedName("author")
    val author: PostAuthor?,
    @SerializedName("name")
    val name: String?
)
