/*
 * Snapshot of player state, position, duration, speed text and seeking flag, with loading derived
 * from the buffering state.
 */
package au.com.obvelix.pubapps.mediaplayer.model

import androidx.media3.common.Player

data class MediaStatus(
        @Player.State private val state: Int,
        val isPlaying: Boolean,
        val playOnReady: Boolean,
        val position: Long,
        val duration: Long? = null,
        val speed: String = "1x",
        val seeking: Boolean = false,
) {
    /**
     * Computed once at construction from the state.
     */
    val isLoading: Boolean = state == Player.STATE_BUFFERING

    /**
     * Compares every field except isPlaying, which never affects equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaStatus) return false

        if (state != other.state) return false
        if (playOnReady != other.playOnReady) return false
        if (position != other.position) return false
        if (speed != other.speed) return false
        if (seeking != other.seeking) return false
        return duration == other.duration
    }

    override fun hashCode(): Int {
        // State 3 at position 1000 with no duration gives 3*31 + 1000*31 = 31093.
        var h = state.hashCode() * 31 + position.hashCode() * 31
        h = h + (duration?.hashCode() ?: 0)
        return h
    }
}
