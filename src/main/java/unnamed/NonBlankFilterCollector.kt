/*
 * Forwards only non-blank strings downstream; the cast to String throws on null or any other type.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class NonBlankFilterCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if ((value as String).isNotBlank()) collector.emit(value)
    }
}
