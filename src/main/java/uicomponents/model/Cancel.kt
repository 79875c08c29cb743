/*
 * Gson-mapped cancel action that carries only its text from the "text" key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Cancel(
    @SerializedName("text") val text: String
)
