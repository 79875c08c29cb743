/*
 * Maps entry-status states into triples for a downstream collector, emitting one triple per value
 * received.
 */
package unnamed

import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import kotlinx.coroutines.flow.FlowCollector

// Maps each state to its entry id, loading flag and play-on-ready flag
class LoadingStateCollector(
    private val collector: FlowCollector<Triple<String?, Boolean, Boolean>>
) : FlowCollector<Pair<MediaEntry, MediaStatus?>?> {

    /**
     * A null state yields (null, false, false). A null status keeps the id but leaves both flags
     * false.
     */
    override suspend fun emit(value: Pair<MediaEntry, MediaStatus?>?) {
        collector.emit(
            Triple(
                value?.first?.id,
                value?.second?.isLoading == true,
                value?.second?.playOnReady == true
            )
        )
    }
}
