/*
 * Turns a flow of (MediaEntry, MediaStatus?) pairs into (entry id, position, duration) triples. A
 * collector wraps the downstream one and drops values it cannot use.
 */
package unnamed

import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlaybackProgressFlow(private val flow: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(PlaybackProgressCollector(collector))
    }

    private class PlaybackProgressCollector(val collector: FlowCollector<Any?>) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            (value as Pair<*, *>?)?.run {
                // A null pair, a null status or a duration of zero or less makes the block yield
                // null, so nothing is emitted.
                val duration =
                    (second as MediaStatus?)?.duration?.takeIf { it > 0L }
                        ?: return@run null
                // If the position is missing it counts as 0, so the entry still reports progress
                // from the start.
                val currentPosition =
                    (second as MediaStatus?)?.position ?: 0L
                val entryLoadingState = Triple(
                    (first as MediaEntry).id,
                    currentPosition, duration,
                )
                // Example: position 30000 and duration 120000 give Triple(id, 30000L, 120000L).
                entryLoadingState
            }?.run { collector.emit(this) }
        }
    }
}
