/*
 * Forwards each fetch result downstream unchanged after a fixed 10 ms delay, and for successes
 * whose flag is false passes every episode of the carried program to repository.setLastPosition
 * first.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class EpisodesFlowCollector(
    private val downstream: FlowCollector<FetchResult>,
    private val repository: PodcastsRepositoryImpl
) : FlowCollector<FetchResult> {
    override suspend fun emit(value: FetchResult) {
        delay(10)
        val cached = FetchResults.successOrNull(value)
        if (cached != null && !cached.second) {
            (cached.first as Program?)?.episodes?.forEach {
                repository.setLastPosition(it)
            }
        }
        downstream.emit(value)
    }
}
