/*
 * Maps (id, position, duration) triples to (id, fraction played) pairs. Each upstream value passes
 * through a collector that forwards exactly one pair per value.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgressFlow(private val flow: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ProgressCollector(collector))
    }

    private class ProgressCollector(val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // (id, position, duration) -> id to position / duration, or 0 when the duration is unknown
            val loadingState = value as Triple<*, *, *>
            // Example: (id, 30000, 120000) gives id to 0.25f. Any value that is not a Triple makes
            // the cast throw.
            val newProgress = loadingState.first to (loadingState.takeIf { (it.third as Number).toLong() > 0L }
                ?.let { (it.second as Number).toLong() / (it.third as Number).toFloat() } ?: 0f)
            collector.emit(newProgress)
        }
    }
}
