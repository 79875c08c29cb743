/*
 * Wraps the monthly Pricing, which Gson reads from the JSON key "monthly".
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PackagePricing(
    @SerializedName("monthly")
    val monthly: Pricing
)
