/*
 * Tests `MediaPlayer` against a `MediaService` bound in-process, playing a WAV file written to a
 * temp file. A callback appends each status and entry to lists. `awaitStatus` advances the main
 * looper in 5 ms steps until the newest status passes a check. Each test releases the player
 * before destroying the service.
 */
package au.com.obvelix.pubapps.mediaplayer

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import au.com.obvelix.pubapps.mediaplayer.service.MediaService
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaPlayerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Thirty seconds of 8 kHz mono PCM: raw audio that ExoPlayer plays without a codec. */
    private fun wavFile(): File {
        // At 8000 samples per second, 30 seconds is 240 000 samples. At 2 bytes each, that is 480
        // 000 bytes of data.
        val samples = 8000 * 30
        val data = samples * 2
        // WAV fields are little-endian, and the header is 44 bytes long.
        val buffer = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size covers everything after its own field: 36 header bytes plus the data.
        buffer.put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
        // A 16-byte fmt chunk: format 1 (PCM), 1 channel, 8000 Hz, 16000 bytes per second (8000 ×
        // 2), block align 2, 16 bits per sample.
        buffer.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000)
            .putShort(2).putShort(16)
        buffer.put("data".toByteArray()).putInt(data)
        // The temp file's URI becomes the entry's media URL.
        return File.createTempFile("episode", ".wav").apply { writeBytes(buffer.array()) }
    }

    /** The main looper's clock drives playback: it steps 5 ms a poll, so a slow pause cannot miss a 30-second episode's end. */
    private fun awaitStatus(statuses: List<MediaStatus?>, condition: (MediaStatus) -> Boolean): MediaStatus {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MILLISECONDS)
            // Only the newest status counts, so an earlier status that matched does not satisfy
            // the wait.
            statuses.lastOrNull()?.takeIf(condition)?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("no such status; last: ${statuses.lastOrNull()}")
    }

    /** Creates the media service and lets the app bind to its session, as the player does. */
    private fun bindMediaService() = Robolectric.buildService(MediaService::class.java).create().also {
        // Makes `bindService` for `MediaService` return the session binder, standing in for the
        // system's binding.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MediaService::class.java),
            it.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        )
    }

    @Test
    fun playsAnEpisodeThroughTheMediaSessionThenPausesAndSeeks() {
        val serviceController = bindMediaService()
        val statuses = mutableListOf<MediaStatus?>()
        val entries = mutableListOf<MediaEntry>()
        val callback = object : MediaPlayer.Callback {
            override fun onStatusChanged(mediaEntry: MediaEntry, mediaState: MediaStatus?) {
                entries += mediaEntry
                statuses += mediaState
            }
        }
        val player = MediaPlayer(app)
        player.addCallback(callback)
        try {
            player.setPlaylist(listOf(MediaEntry("episode-1", "First episode", wavFile().toURI().toString())))
            // The duration is expected only once playing: 240 000 samples at 8000 Hz give 30 000
            // ms.
            val playing = awaitStatus(statuses) { it.isPlaying }
            assertEquals("episode-1", entries.last().id)
            assertEquals("First episode", player.currentEntry?.title)
            assertEquals(30_000L, playing.duration)

            player.pause()
            // `playOnReady` false shows the pause reached the controller, not just a buffering
            // stall.
            awaitStatus(statuses) { !it.isPlaying && !it.playOnReady }

            player.seekTo(20_000L)
            // The seek lands at or past 20 000 ms. The checks below confirm it stayed paused and
            // did not run on a full second.
            val seeked = awaitStatus(statuses) { it.position >= 20_000L }
            assertFalse(seeked.isPlaying)
            assertTrue(seeked.position < 21_000L)
        } finally {
            // The player is released before its service is destroyed.
            player.release()
            serviceController.destroy()
        }
    }

    @Test
    fun aSecondEpisodeChosenBeforeThePlayerConnectsIsPlayed() {
        val serviceController = bindMediaService()
        val statuses = mutableListOf<MediaStatus?>()
        val callback = object : MediaPlayer.Callback {
            override fun onStatusChanged(mediaEntry: MediaEntry, mediaState: MediaStatus?) {
                statuses += mediaState
            }
        }
        val player = MediaPlayer(app)
        player.addCallback(callback)
        try {
            // Both calls run before the looper is idled, so the controller has not yet connected.
            // The second playlist must replace the first, not queue behind it.
            player.setPlaylist(listOf(MediaEntry("episode-1", "First episode", wavFile().toURI().toString())))
            player.setPlaylist(listOf(MediaEntry("episode-2", "Second episode", wavFile().toURI().toString())))
            awaitStatus(statuses) { it.isPlaying }
            assertEquals("episode-2", player.currentEntry?.id)
        } finally {
            player.release()
            serviceController.destroy()
        }
    }
}
