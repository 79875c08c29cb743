/*
 * Turns an untyped flow into a DismissEvent flow by collecting upstream through a
 * FilteredCollector, which drops all other values.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.event.GlobalEvent

class FilteredFlow(private val upstream: Flow<Any?>) : Flow<GlobalEvent.DismissEvent> {

    override suspend fun collect(collector: FlowCollector<GlobalEvent.DismissEvent>) = upstream.collect(
        FilteredCollector(
            collector
        )
    )
}
