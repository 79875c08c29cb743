/*
 * Gson-mapped layout carrying a label, a name and an integer maxCount; all three are non-null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Layout(
    @SerializedName("label")
    val label: String,
    @SerializedName("maxCount")
    val maxCount: Int,
    @SerializedName("name")
    val name: String
)
