/*
 * Collects purchase statuses and writes each one into the view model's mutable purchase state, so
 * the latest emitted status replaces any earlier one.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.PurchaseStatus

internal class PurchaseStatusCollector(val viewModel: PaywallViewModel) : FlowCollector<PurchaseStatus> {
    override suspend fun emit(value: PurchaseStatus) =
            handleStatus(value)

    suspend fun handleStatus(status: PurchaseStatus) {
        viewModel.purchaseInfoMutable.value = status
    }
}
