/*
 * Gson-mapped source id and name, each defaulting to an empty string.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Sources(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = ""
)
