package unnamed

import kotlinx.coroutines.flow.FlowCollector
import unnamed.PaywallViewModel.TabSpec

class MapToItemsCollector(val collector: FlowCollector<TabSpec>, val viewModel: PaywallViewModel) :
        FlowCollector<List<Any?>> {

    /**
     * Each list is turned into TabSpecs as a whole.
     */
    override suspend fun emit(value: List<Any?>) {
        collector.emit(viewModel.buildTabSpecs(value))
    }
}
