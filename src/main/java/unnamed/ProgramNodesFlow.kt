/*
 * Wraps a fetch-result flow so each value passes through ProgramNodesFlowCollector, which turns
 * program results into their nodes.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProgramNodesFlow(private val source: Flow<FetchResult>) : Flow<FetchResult> {
    override suspend fun collect(collector: FlowCollector<FetchResult>) {
        source.collect(ProgramNodesFlowCollector(collector))
    }
}
