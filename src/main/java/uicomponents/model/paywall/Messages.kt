/*
 * Pairs a required price with an optional struck price, both as Price values.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class Messages(
    @SerializedName("price")
    val price: Price,
    @SerializedName("struckPrice")
    val struckPrice: Price?
)
