/*
 * Gson-mapped byline entry whose author, name and type may each be absent.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Byline (
    @SerializedName("author")
    val author: Author?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("type")
    val type: String?
)
