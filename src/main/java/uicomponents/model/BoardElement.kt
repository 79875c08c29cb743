/*
 * Gson-mapped board entry whose four string fields are all declared non-null in Kotlin.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class BoardElement(
    @SerializedName("iconName")
    val iconName: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("path")
    val path: String,

    @SerializedName("description")
    val description: String
)
