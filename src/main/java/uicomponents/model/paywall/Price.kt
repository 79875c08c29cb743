/*
 * Holds one price label that Gson reads from the JSON "text" field.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("text")
    val text: String,
)
