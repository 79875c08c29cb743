package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that wraps an upstream flow and filters its emissions using RetryEventCollector.
 */
class RetryEventFlow<T>(
    private val upstream: Flow<Any?>
) : Flow<T> {

    /**
     * Each collection wraps the collector anew, so filtering applies per collector.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(RetryEventCollector(collector))
    }
}
