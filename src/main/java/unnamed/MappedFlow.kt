/*
 * Passes each item of the upstream flow to an EpisodesFlowCollector built around the downstream
 * collector and the repository; each collect starts the upstream again.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(private val flow : Flow<FetchResult>, private val repo: PodcastsRepositoryImpl) : Flow<FetchResult>  {
    override suspend fun collect(collector: FlowCollector<FetchResult>) {
        flow.collect(EpisodesFlowCollector(collector, repo))
    }
}
