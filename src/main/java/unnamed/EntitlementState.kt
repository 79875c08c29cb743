package unnamed

import uicomponents.model.Entitlement
import uicomponents.model.paywall.PurchaseStatus

/** Where an entitlement entry comes from: the member's web subscription or an in-app plan/purchase. */
enum class EntitlementSnapshot { WEB, INAPP }

enum class EntitlementStatus {
    ACTIVE,
    INACTIVE;

    companion object {
        fun fromPurchaseStatus(status: PurchaseStatus): EntitlementStatus =
            if (status == PurchaseStatus.SUCCESS) ACTIVE else INACTIVE
    }
}

/** The entitlements one plan, SKU or the web subscription ("@web") grants, and whether they hold now. */
data class EntitlementState(
    val entitlements: Set<Entitlement>,
    val status: EntitlementStatus,
    val snapshot: EntitlementSnapshot,
)
