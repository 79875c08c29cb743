package unnamed

import uicomponents.model.paywall.PurchaseInfo

/**
 * Hands a purchase to background work: "purchase_validation" or "purchase_acknowledgement".
 */
abstract class PurchaseScheduler {
    abstract fun enqueueWork(purchaseInfo: PurchaseInfo, workName: String)
}
