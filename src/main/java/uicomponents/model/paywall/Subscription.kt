/*
 * Gson model of a subscription, read from the JSON keys status and priceChange.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("status") val subscriptionStatus: SubscriptionStatus,
    @SerializedName("priceChange") val priceChange: PriceChange? = null
)
