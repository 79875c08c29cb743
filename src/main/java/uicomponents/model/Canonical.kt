/*
 * Gson-mapped canonical path and brand, both nullable when the JSON lacks them.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Canonical(
    @SerializedName("path") val path: String?,
    @SerializedName("brand") val brand: String?,
)
