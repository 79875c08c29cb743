/*
 * Gson-mapped canonical location that pairs a brand with a path string.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Canonical (
    @SerializedName("brand")
    val brand: Brand,

    @SerializedName("path")
    val path: String
)
