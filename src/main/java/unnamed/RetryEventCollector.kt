package unnamed

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.event.GlobalEvent

/**
 * A FlowCollector that filters out all emissions that are NOT instances of RetryEvent
 * before passing them to the wrapped collector.
 */
class RetryEventCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only RetryEvent passes; nulls and every other value are dropped silently.
        if (value is GlobalEvent.RetryEvent) {
            // The cast is unchecked, so T must accept RetryEvent.
            @Suppress("UNCHECKED_CAST")
            collector.emit(value as T)
        }
    }
}
