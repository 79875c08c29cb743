/*
 * Decides when a price change prompt may be shown and builds its content. shouldShowPriceChange
 * reads the last-shown time that recordPriceChangeTime stores in shared preferences, so the
 * one-day gap holds only if callers record the time after showing a prompt. acceptPriceChange
 * finds the owned subscription by SKU and formats its current and new prices.
 */
package com.calbevel.ink.metro.common.utils

import android.content.SharedPreferences
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import uicomponents.common.priceChange.PriceChangeManager
import uicomponents.common.priceChange.PriceIncrease
import uicomponents.common.repository.BaseSubscriptionRepository
import uicomponents.model.paywall.PriceChangeInfo
import uicomponents.model.paywall.PriceChangeNewPrice

/**
 * Price change prompts: one is shown when the subscription announces a price change and no prompt
 * was shown in the day before. Accepting a change gives what the prompt shows: the name and the
 * price of the store's subscription, the new price and the date it is first charged.
 */
class PrefsPriceChangeManager @Inject constructor(
    private val preferences: SharedPreferences,
    private val subscriptionRepository: BaseSubscriptionRepository,
) : PriceChangeManager {

    /**
     * With nothing recorded, the stored time reads as 0, so the first announced change passes. For
     * example, if a prompt was recorded at 1,000 ms, a check at 86,400,999 ms is blocked and one
     * at 86,401,000 ms passes.
     */
    override fun shouldShowPriceChange(priceChangeInfo: PriceChangeInfo, currentTimeMs: Long): Boolean =
        priceChangeInfo.priceChange != null &&
            currentTimeMs - preferences.getLong(KEY_LAST_SHOWN, 0L) >= SHOW_INTERVAL_MS

    override suspend fun acceptPriceChange(skuId: String, newPrice: PriceChangeNewPrice, expectedChargeDate: DateTime): PriceIncrease? {
        val product = subscriptionRepository.ownedSubscriptionsFlow().first().firstOrNull { it.productId == skuId } ?: return null
        // The last pricing phase of the first offer is taken as the current price. If nothing is
        // owned under skuId, or there is no phase, the result is null.
        val price = product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull() ?: return null
        // Adds units and nanos as a fraction: units "12" with nanos "990000000" gives 12.99. A
        // missing part counts as zero.
        val newAmount = BigDecimal(newPrice.units ?: "0") + BigDecimal(newPrice.nanos ?: "0").movePointLeft(9)
        return PriceIncrease(
            subscriptionName = product.name,
            newPrice = formatPrice(newAmount, newPrice.currencyCode ?: price.priceCurrencyCode),
            oldPrice = formatPrice(BigDecimal(price.priceAmountMicros).movePointLeft(6), price.priceCurrencyCode),
            expectedChargeDate = DateTimeFormat.longDate().print(expectedChargeDate),
        )
    }

    override fun recordPriceChangeTime(timeMs: Long) {
        preferences.edit().putLong(KEY_LAST_SHOWN, timeMs).apply()
    }

    private fun formatPrice(amount: BigDecimal, currencyCode: String): String =
        NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyCode) }.format(amount)

    private companion object {
        const val KEY_LAST_SHOWN = "price_change_last_shown"
        val SHOW_INTERVAL_MS = TimeUnit.DAYS.toMillis(1)
    }
}
