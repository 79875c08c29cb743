/*
 * Turns each upstream list into a tab spec through the view model, stores it as the view model's
 * current tab spec, then emits it downstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.SubscriptionPackageItemModel
import unnamed.PaywallViewModel.TabSpec

class MapToItemsCollector(val collector: FlowCollector<TabSpec>, val viewModel: PaywallViewModel) :
        FlowCollector<List<Any?>> {

    override suspend fun emit(value: List<Any?>) {
        @Suppress("UNCHECKED_CAST")
        collector.emit(viewModel.resolveTabSpec(value as List<SubscriptionPackageItemModel>).also { viewModel.tabSpec = it })
    }
}
