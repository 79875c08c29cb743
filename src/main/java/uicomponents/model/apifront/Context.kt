/*
 * Gson-mapped context with one optional name read from the "name" key.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Context (
    @SerializedName("name")
    val name: String?
)
