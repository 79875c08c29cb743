/*
 * Wraps the MemberSubscription found under the JSON key subscription.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class MemberSubscriptionDetails(
    @SerializedName("subscription")
    val subscription: MemberSubscription
)
