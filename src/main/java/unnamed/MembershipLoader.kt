/*
 * Keeps the analytics member-type parameter in step with entitlements by building a membership
 * type flow and writing each emitted type into the shared analytics params.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.core.dependencies.BaseSessionManager

internal class MembershipLoader(
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val sessionManager: BaseSessionManager,
    private val analyticsDefaults: AnalyticsDefaults,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The membership type flow is built on the IO dispatcher, then collected here.
        val flow = withContext(Dispatchers.IO, EntitlementObserver(entitlementInteractor, sessionManager))
        // collectLatest suspends until the flow completes, so invoke returns only when the
        // entitlement flow ends, and a newer type cancels unfinished handling of the previous one.
        flow.collectLatest { type ->
            Logger2.error("AnalyticsDefaults::trackMembershipType, type = $type")
            analyticsDefaults.params[AnalyticsKeys.USER_MEMBER_TYPE] = type
        }
    }
}
