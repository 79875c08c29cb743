/*
 * Reduces a purchase result to a two-value subscription state.
 */
package unnamed

import uicomponents.model.paywall.PurchaseStatus

enum class SubscriptionState {
    INACTIVE,
    ACTIVE;

    companion object {
        /**
         * Only SUCCESS maps to ACTIVE; every other status falls to INACTIVE.
         */
        fun toSubscriptionState(purchaseStatus: PurchaseStatus): SubscriptionState {
            return when (purchaseStatus) {
                PurchaseStatus.SUCCESS -> ACTIVE
                else -> INACTIVE
            }
        }
    }
}
