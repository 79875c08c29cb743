package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectorWrapFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each value goes through LoadingStateCollector before reaching the downstream collector;
        // the outer flow adds nothing else.
        flow.collect(LoadingStateCollector(collector))
    }
}
