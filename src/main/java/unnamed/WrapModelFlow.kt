/*
 * Flow of tab specs, one for each upstream package model; collecting it collects upstream through
 * a WrapModelCollector, which also updates the view model's tab spec.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.SubscriptionPackageItemModel
import unnamed.PaywallViewModel.TabSpec

class WrapModelFlow(val upstream: Flow<SubscriptionPackageItemModel>,
        val viewModel: PaywallViewModel) : Flow<TabSpec> {

    override suspend fun collect(collector: FlowCollector<TabSpec>) {
        upstream.collect(WrapModelCollector(collector, viewModel))
    }
}
