/*
 * Passes each list to the wrapped collector only when it has elements, so empty lists are dropped.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListCollector<T>(val collector: FlowCollector<List<T>>) : FlowCollector<List<T>> {

    override suspend fun emit(value: List<T>) {
        if (value.isNotEmpty()) {
            collector.emit(value)
        }
    }
}
