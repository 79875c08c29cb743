/*
 * Promotion text lines together with an optional code that may be null.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class Promotion(
    @SerializedName("text")
    val text: List<String>,

    @SerializedName("code")
    val code: String?
)
