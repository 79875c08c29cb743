/*
 * Maps each successful fetch result carrying a Program to one carrying that program's nodes with
 * the same flag, and re-emits every other result as Failure.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program
import kotlinx.coroutines.flow.FlowCollector

internal class ProgramNodesFlowCollector(
    private val downstream: FlowCollector<FetchResult>
) : FlowCollector<FetchResult> {
    override suspend fun emit(value: FetchResult) {
        val cached = FetchResults.successOrNull(value)
        if (cached != null) {
            // A success whose value is not a Program makes this cast throw.
            val program = cached.first as Program
            downstream.emit(FetchResult.FlowSuccess(program.nodes, cached.second))
        } else {
            // Any non-success is re-emitted as Failure wrapping the extracted error.
            val failure = FetchResults.errorOf(value)
            downstream.emit(FetchResult.Failure(failure))
        }
    }
}
