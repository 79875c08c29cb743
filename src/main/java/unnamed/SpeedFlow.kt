/*
 * Forwards only the playback speed from a flow of (entry, MediaStatus?) pairs, and emits nothing
 * when a speed is not available.
 */
package unnamed

import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeedFlow(private val flow: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SpeedCollector(collector))
    }

    private class SpeedCollector(val collector: FlowCollector<Any?>) :
        FlowCollector<Any?> {
        /**
         * A null pair, a null status, or a null or blank speed ends the chain, so only non-blank
         * speeds reach the downstream collector.
         */
        override suspend fun emit(value: Any?) {
            (value as Pair<*, *>?)
                ?.second
                ?.let { (it as MediaStatus) }
                ?.speed?.ifBlank { null }
                ?.run {
                    collector.emit(this)
                }
        }
    }
}
