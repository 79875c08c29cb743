/*
 * Discards the incoming list and forwards every view model UI event to the collector until that
 * event flow ends.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ForwardFlowCollector(private val viewModel: PaywallViewModel) :
        suspend (FlowCollector<Any?>, List<*>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, item: List<*>) =
            collector.emitAll(viewModel.getUiEventsFlow())
}
