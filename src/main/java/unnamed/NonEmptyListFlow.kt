/*
 * Wraps an upstream list flow so that collectors receive only the non-empty lists, filtered by
 * NonEmptyListCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListFlow<T>(val upstream: Flow<List<T>>) : Flow<List<T>> {

    override suspend fun collect(collector: FlowCollector<List<T>>) {
        upstream.collect(NonEmptyListCollector(collector))
    }
}
