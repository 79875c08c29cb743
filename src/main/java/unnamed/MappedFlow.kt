package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(private val flow : Flow<Any?>, private val repo: PodcastsRepositoryImpl) : Flow<Any?>  {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect wraps the downstream collector, so mapping runs once per collector.
        flow.collect(EpisodesFlowCollector(collector, repo))
    }
}
