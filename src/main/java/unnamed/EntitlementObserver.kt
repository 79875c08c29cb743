/*
 * Turns entitlement, subscription and session updates into one stream of subscriber labels. invoke
 * combines the three flows, so nothing is emitted until each has emitted once, and a new label is
 * computed whenever any of them emits; the scope argument is not used.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.core.UiComponents
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.auth.LoggedOut
import uicomponents.model.auth.SessionStatus
import uicomponents.model.paywall.PurchaseInfo

class EntitlementObserver(
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val sessionManager: BaseSessionManager,
) : suspend (CoroutineScope) -> Flow<String> {

    override suspend fun invoke(scope: CoroutineScope): Flow<String> {
        return combine(
            entitlementInteractor.entitlementUpdates(null),
            entitlementInteractor.isUserSubscribedUpdates(null),
            sessionManager.sessionStatusChange(),
        ) { purchaseInfo: PurchaseInfo, isSubscriber: Boolean, sessionStatus: SessionStatus ->
            when {
                // Purchase data outranks logout. The flavor prefix is stripped from the SKU, so
                // flavor "abc" with SKU "abc_monthly" gives "subscriber playstore monthly".
                purchaseInfo != PurchaseInfo.EMPTY ->
                    "subscriber playstore ${purchaseInfo.skuId.replace("${UiComponents.uicConfig.endpointFlavor}_", "")}"

                sessionStatus == LoggedOut -> ""
                isSubscriber -> "subscriber"
                else -> ""
            }
        }
    }
}
