/*
 * Gson model of a feature: a non-null text list and a nullable title.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class Feature(
    @SerializedName("text")
    val text: List<String>,
    @SerializedName("title")
    val title: String?
)
