/*
 * Logs each purchase status it receives and returns nothing.
 */
package unnamed

import uicomponents.model.paywall.PurchaseStatus

internal class SubtestPurchaseStatusCollector {
    suspend operator fun invoke(status: PurchaseStatus) {
        ErrorLogger.log("subtest: lastPurchaseStatus emitted: $status")
    }
}
