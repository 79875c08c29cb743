/*
 * Forwards each fetch result downstream unchanged, first possibly delaying it and, for successes
 * whose flag is false, updating the repository's last position for the episode carried.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Episode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class EpisodeFlowCollector(
    private val downstream: FlowCollector<FetchResult>,
    private val repository: PodcastsRepositoryImpl
) : FlowCollector<FetchResult> {
    override suspend fun emit(value: FetchResult) {
        val result = FetchResults.successOrNull(value)
        // A true success flag holds emission back by 10 ms.
        if (result != null && result.second) delay(10)
        val fetched = FetchResults.successOrNull(value)
        // A null episode skips the position update.
        if (fetched != null && !fetched.second) {
            (fetched.first as Episode?)?.let { repository.setLastPosition(it) }
        }
        downstream.emit(value)
    }
}
