/*
 * Gson model holding a nullable list of text strings, shaped like CtaText.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class Headline(
    @SerializedName("text")
    val text: List<String>?
)
