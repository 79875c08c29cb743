/*
 * Wraps a single nullable url string read from JSON by Gson.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class External(
    @SerializedName("url")
    val url: String?
)
