/*
 * Exposes a flow of nullable entry/status pairs as a flow of Triple<String?, Boolean, Boolean>,
 * routing every upstream value through LoadingStateCollector wrapped around the downstream
 * collector.
 */
package unnamed

import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectorWrapFlow(private val flow: Flow<Pair<MediaEntry, MediaStatus?>?>) : Flow<Triple<String?, Boolean, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Triple<String?, Boolean, Boolean>>) {
        flow.collect(LoadingStateCollector(collector))
    }
}
