/*
 * Carries the single feedback URL that Gson reads from the "url" key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Feedback(
    @SerializedName("url")
    val url: String
)
