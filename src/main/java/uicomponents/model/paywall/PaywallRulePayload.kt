/*
 * Wraps the MobileAppClientPaywallResponse that Gson reads from the key "mobileAppClientPaywall".
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PaywallRulePayload(
    @SerializedName("mobileAppClientPaywall")
    val mobileAppClientPaywall: MobileAppClientPaywallResponse
)
