package com.calbevel.ink.metro.common.utils

import android.content.SharedPreferences
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.DateTime
import uicomponents.common.priceChange.PriceChangeManager
import uicomponents.model.paywall.PriceChangeInfo
import uicomponents.model.paywall.PriceChangeNewPrice
import unnamed.Logger

/**
 * Price change prompts: one is shown when the subscription announces a price change and no prompt
 * was shown in the day before. Accepting hands over to the store's own confirmation, which the
 * billing stand-in does not have: it is only logged.
 */
class PrefsPriceChangeManager @Inject constructor(
    private val preferences: SharedPreferences
) : PriceChangeManager {

    override fun shouldShowPriceChange(priceChangeInfo: PriceChangeInfo, currentTimeMs: Long): Boolean =
        priceChangeInfo.priceChange != null &&
            currentTimeMs - preferences.getLong(KEY_LAST_SHOWN, 0L) >= SHOW_INTERVAL_MS

    override suspend fun acceptPriceChange(skuId: String, newPrice: PriceChangeNewPrice, expectedChargeDate: DateTime) {
        Logger.d("price change for $skuId from $expectedChargeDate: the store's confirmation is not available")
    }

    override fun recordPriceChangeTime(timeMs: Long) {
        preferences.edit().putLong(KEY_LAST_SHOWN, timeMs).apply()
    }

    private companion object {
        const val KEY_LAST_SHOWN = "price_change_last_shown"
        val SHOW_INTERVAL_MS = TimeUnit.DAYS.toMillis(1)
    }
}
