/*
 * Gson-mapped Twitter id, defaulting to an empty string when the key is absent.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Twitter(
    @SerializedName("id") val id: String = ""
)
