package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import uicomponents.paywall.BillingDataProvider

class PurchaseTokenTracker(
    private val billingDataProvider: BillingDataProvider,
    private val analyticsDefaults: AnalyticsDefaults,
) {
    /**
     * Suspends until the purchases flow completes; each emission overwrites the stored store id.
     */
    suspend operator fun invoke() {
        // Only obtaining the flow runs on the IO dispatcher; collecting happens in the caller's context
        withContext(Dispatchers.IO) { billingDataProvider.flowPurchases(null) }
            .collectLatest { storeId: String ->
                Logger.log("AnalyticsDefaults::trackPurchaseToken, storeId = $storeId")
                // A blank store id is stored as null rather than an empty string.
                analyticsDefaults.params[AnalyticsKeys.STORE_ID] = storeId.ifBlank { null }
            }
    }
}
