/*
 * Wraps a fetch-result flow so each value passes through an EpisodeFlowCollector, which updates
 * episode positions before forwarding.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EpisodeFlow(
    private val source: Flow<FetchResult>,
    private val repository: PodcastsRepositoryImpl
) : Flow<FetchResult> {
    override suspend fun collect(collector: FlowCollector<FetchResult>) {
        source.collect(EpisodeFlowCollector(collector, repository))
    }
}
