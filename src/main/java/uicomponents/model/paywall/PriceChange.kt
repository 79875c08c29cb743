/*
 * Describes a subscription price change parsed by Gson, where the state, mode, date and new price
 * may each be null.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class PriceChange(
    @SerializedName("state")
    val state: PriceChangeState? = null,

    @SerializedName("mode")
    val mode: PriceChangeMode? = null,

    @SerializedName("date")
    val date: DateTime? = null,

    @SerializedName("newPrice")
    val newPrice: PriceChangeNewPrice? = null
)
