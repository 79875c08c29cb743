/*
 * Adds a required playback flow to the loading stream; stop and selection hooks default to no-ops.
 */
package au.com.obvelix.pubapps.mediaplayer.callback

import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import kotlinx.coroutines.flow.Flow

interface PlaybackCallback : LoadingCallback {
    val playback: Flow<Pair<String, Boolean>>
    fun onPlaybackStopped() {}
    fun onEntrySelected(entry: MediaEntry?) {}
}
