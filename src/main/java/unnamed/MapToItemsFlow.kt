/*
 * Flow of tab specs, made by collecting the upstream lists through a MapToItemsCollector bound to
 * the downstream collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PaywallViewModel.TabSpec

class MapToItemsFlow(val upstream: Flow<List<Any?>>,
        val viewModel: PaywallViewModel) : Flow<TabSpec> {

    override suspend fun collect(collector: FlowCollector<TabSpec>) {
        upstream.collect(MapToItemsCollector(collector, viewModel))
    }
}
