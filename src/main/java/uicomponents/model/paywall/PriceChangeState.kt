/*
 * Lifecycle state of a price change as Gson reads it; a JSON string not listed here deserializes
 * to null.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

enum class PriceChangeState {
    @SerializedName("PRICE_CHANGE_STATE_UNSPECIFIED")
    UNSPECIFIED,

    @SerializedName("OUTSTANDING")
    OUTSTANDING,

    @SerializedName("CONFIRMED")
    CONFIRMED,

    @SerializedName("APPLIED")
    APPLIED,
}
