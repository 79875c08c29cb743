/*
 * Maps the JSON mode strings of a price change to three enum values through Gson names.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

enum class PriceChangeMode {
    @SerializedName("PRICE_CHANGE_OPT_OUT_PRICE_INCREASE")
    OPT_OUT,

    @SerializedName("PRICE_INCREASE")
    OPT_IN,

    @SerializedName("PRICE_DECREASE")
    DECREASE,
}
