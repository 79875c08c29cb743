package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps every collector in a RefreshEventCollector, so that collector sees each upstream event
 * first.
 */
class RefreshEventFlow(
    private val upstream: Flow<Event>
) : Flow<Event> {

    override suspend fun collect(collector: FlowCollector<Event>) = upstream.collect(
        RefreshEventCollector(
            collector
        )
    )
}
