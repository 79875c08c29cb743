/*
 * Visibility contract for a player: setters and reset default to no-ops, only visibilityState must
 * be implemented, and the factory wraps a MediaPlayer in MediaPlayerVisibility.
 */
package au.com.obvelix.pubapps.audio.player.viewmodel

import au.com.obvelix.pubapps.mediaplayer.MediaPlayer

import kotlinx.coroutines.flow.StateFlow

import unnamed.MediaPlayerVisibility

interface PlayerVisibility {

    fun setVisible(visible: Boolean) {}

    fun updateLatency(latency: Long) {}

    fun visibilityState(): StateFlow<Boolean>?

    fun reset() {}

    companion object Factory {

        fun create(mediaPlayer: MediaPlayer): PlayerVisibility =
            MediaPlayerVisibility(mediaPlayer)
    }
}
