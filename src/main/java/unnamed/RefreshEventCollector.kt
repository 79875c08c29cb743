/*
 * Forwards only RefreshResponseEvent values from an untyped event stream to the wrapped collector,
 * dropping every other value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.event.GlobalEvent

class RefreshEventCollector(private val collector: FlowCollector<GlobalEvent.RefreshResponseEvent>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is GlobalEvent.RefreshResponseEvent)
            collector.emit(value)
    }
}
