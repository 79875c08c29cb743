/*
 * Gson model holding a nullable list of text strings under key text.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class CtaText(
    @SerializedName("text")
    val text: List<String>?
)
