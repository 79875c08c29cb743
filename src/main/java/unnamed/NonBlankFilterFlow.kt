/*
 * Wraps a flow so that collecting it passes every upstream value through NonBlankFilterCollector,
 * dropping blank strings.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonBlankFilterFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(NonBlankFilterCollector(collector))
    }
}
