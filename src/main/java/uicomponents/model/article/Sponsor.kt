/*
 * Gson-mapped sponsor name and type, both declared non-null in Kotlin.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Sponsor(
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String
)
