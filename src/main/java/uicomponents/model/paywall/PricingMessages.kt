/*
 * Wraps the Messages object found under the JSON "messages" key.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PricingMessages(
    @SerializedName("messages")
    val messages: Messages
)
