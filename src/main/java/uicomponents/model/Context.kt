/*
 * Gson model of a context identified by its id, with a name.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Context (
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
)
