/*
 * Passes only DismissEvent values to the wrapped collector and drops every other value, null
 * included.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.event.GlobalEvent

class FilteredCollector(private val downstream: FlowCollector<GlobalEvent.DismissEvent>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value !is GlobalEvent.DismissEvent) return
        downstream.emit(value)
    }
}
