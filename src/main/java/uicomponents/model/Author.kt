/*
 * Gson-mapped author; name is non-null in Kotlin, while title and images may be null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Author (
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("featuredImages")
    val featuredImages: AuthorImages? = null
)
