/*
 * Holds the list under the JSON key units, declared non-nullable.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class GroupContent(
    @SerializedName("units")
    val units: List<Unit>
)
