/*
 * One pricing option named by key, with regular messages and optional discount and promotion
 * sections.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class Pricing(
    @SerializedName("key")
    val key: String,

    @SerializedName("discount")
    val discount: PricingMessages?,

    @SerializedName("promotion")
    val promotion: Promotion?,

    @SerializedName("regular")
    val regular: PricingMessages
)
