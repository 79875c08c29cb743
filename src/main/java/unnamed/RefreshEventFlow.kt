package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.event.GlobalEvent

/**
 * Narrows the app's untyped event stream to refresh responses, through a RefreshEventCollector.
 */
class RefreshEventFlow(
    private val upstream: Flow<Any>
) : Flow<GlobalEvent.RefreshResponseEvent> {

    override suspend fun collect(collector: FlowCollector<GlobalEvent.RefreshResponseEvent>) = upstream.collect(
        RefreshEventCollector(
            collector
        )
    )
}
