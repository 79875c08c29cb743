/*
 * Gson-mapped category with a required id and name, plus optional canonical and published URLs.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Category (
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("urls")
    val urls: CategoryUrls?
)
