/*
 * Gson-mapped layout rules object holding a single non-null string, after.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class BoardLayoutRules(
    @SerializedName("after")
    val after: String
)
