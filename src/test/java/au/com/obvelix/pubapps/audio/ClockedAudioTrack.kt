package au.com.obvelix.pubapps.audio

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * An audio output that plays what it is given at its sample rate, by the main looper's clock, as a
 * device's does. Robolectric's own counts every written frame as played at once, so the player
 * plays an episode out in one pass as soon as it has loaded, and its controller reports it ended
 * (neither playing nor loading, which MediaPlayer.pause() then skips) before a screen can act on it.
 */
@Implements(AudioTrack::class)
class ClockedAudioTrack : ShadowAudioTrack() {

    @RealObject
    private lateinit var track: AudioTrack

    private var writtenFrames = 0L
    private var playedFrames = 0L
    private var lastMillis = SystemClock.uptimeMillis()

    private val frameSize: Int
        get() = track.channelCount * when (track.audioFormat) {
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_24BIT_PACKED -> 3
            AudioFormat.ENCODING_PCM_FLOAT, AudioFormat.ENCODING_PCM_32BIT -> 4
            else -> 2
        }

    @Implementation
    override fun native_write_byte(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean): Int =
        super.native_write_byte(audioData, offsetInBytes, sizeInBytes, format, isBlocking).also { written(it) }

    @Implementation
    override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
        super.native_write_native_bytes(audioData, positionInBytes, sizeInBytes, format, blocking).also { written(it) }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        advance()
        return playedFrames.toInt()
    }

    @Implementation
    override fun flush() {
        super.flush()
        writtenFrames = 0
        playedFrames = 0
    }

    private fun written(bytes: Int) {
        advance()
        if (bytes > 0) writtenFrames += bytes / frameSize
    }

    /** While it plays, the time since the last look plays that many frames of what was written. */
    private fun advance() {
        val now = SystemClock.uptimeMillis()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) {
            playedFrames = (playedFrames + (now - lastMillis) * track.sampleRate / 1000).coerceAtMost(writtenFrames)
        }
        lastMillis = now
    }
}
