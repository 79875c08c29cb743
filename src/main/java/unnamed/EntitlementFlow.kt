/*
 * Feeds the collector from the entitlement interactor, choosing the source by the view model's
 * requested entitlement.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import uicomponents.model.Entitlement

class EntitlementFlow(private val viewModel: PaywallViewModel) :
        suspend (FlowCollector<Any?>, EntitlementSnapshot?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, item: EntitlementSnapshot?) {
        // Read once per call, so a later change to the requested entitlement does not switch the
        // branch already taken.
        val ent = viewModel.requestedEntitlement.value
        // Metro entitlements and a missing one are observed; others are checked once
        collector.emitAll(
                if (ent == null
                        || ent == Entitlement.METRO_ARTICLE
                        || ent == Entitlement.METRO_SUBSCRIBER_ONLY) {
                    // Emits every value of this flow, keeping the call suspended until the flow
                    // completes; the other branch emits one Boolean, true only for an OK access
                    // status.
                    viewModel.entitlementInteractor.entitlementFlow(null)
                } else flowOf(viewModel.entitlementInteractor.getEntitlementState(viewModel.requestedEntitlement) == AccessStatus.OK))
    }
}
