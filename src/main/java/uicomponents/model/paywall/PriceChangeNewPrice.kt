/*
 * New price after a change, with units, currency code and nanos all kept as nullable strings.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PriceChangeNewPrice(
    @SerializedName("units")
    val units: String? = null,

    @SerializedName("currencyCode")
    val currencyCode: String? = null,

    @SerializedName("nanos")
    val nanos: String? = null
)
