/*
 * Wraps each emitted package model in a one-element list, builds a tab spec from it, stores that
 * spec on the view model and emits it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.SubscriptionPackageItemModel
import unnamed.PaywallViewModel.TabSpec

class WrapModelCollector(val collector: FlowCollector<TabSpec>, val viewModel: PaywallViewModel) :
        FlowCollector<SubscriptionPackageItemModel> {

    override suspend fun emit(value: SubscriptionPackageItemModel) {
        collector.emit(viewModel.createTabSpec(listOf(value)).also { viewModel.tabSpec = it })
    }
}
