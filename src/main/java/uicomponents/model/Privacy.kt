/*
 * Gson-mapped holder for a single required url string.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Privacy(
    @SerializedName("url") val url: String
)
