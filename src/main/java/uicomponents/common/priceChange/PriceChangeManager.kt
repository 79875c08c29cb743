package uicomponents.common.priceChange

import org.joda.time.DateTime

import uicomponents.model.paywall.PriceChangeInfo
import uicomponents.model.paywall.PriceChangeNewPrice

/**
 * Decides when to show a price change prompt and records when it was shown.
 */
interface PriceChangeManager {
    /** Returns true if the price change flow should be displayed. */
    fun shouldShowPriceChange(
        priceChangeInfo: PriceChangeInfo,
        currentTimeMs: Long
    ): Boolean

    /** The price increase to show for this purchase, or null when the store holds no such subscription. **/
    suspend fun acceptPriceChange(
        skuId: String,
        newPrice: PriceChangeNewPrice,
        expectedChargeDate: DateTime
    ): PriceIncrease?

    /** Records the timestamp of the last shown price change. */
    fun recordPriceChangeTime(timeMs: Long)
}
