/*
 * On an error in a purchase status flow, logs the throwable and sets the view model's purchase
 * status to FAILED rather than rethrowing.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.PurchaseStatus

internal class PurchaseErrorHandler(private val viewModel: PaywallViewModel) :
        suspend (FlowCollector<PurchaseStatus>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<PurchaseStatus>, it: Throwable) {
        Logger.e(it)
        viewModel.purchaseInfoMutable.value = PurchaseStatus.FAILED
    }
}
