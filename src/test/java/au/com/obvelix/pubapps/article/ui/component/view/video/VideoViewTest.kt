/*
 * Drives VideoView under Robolectric from binding to playback. `bind` marks the device online,
 * hosts the view in a `Host` activity that hands it an account and policy key through
 * `VideoView.Coordinator`, and binds an `Item` carrying the video id. `idleUntil` then runs the
 * main looper until the view shows the looked-up video or its error. The tests check the view's
 * text, its playing flag and what it reported back through the `Item`.
 */
package au.com.obvelix.pubapps.article.ui.component.view.video

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stub.content.ContentStubRule
import unnamed.R
import java.time.Duration

/**
 * The article's video: the video view looks the video up through the Brightcove client (the catalog stand-in
 * asks the content stand-in's playback API) and plays it in the player stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class VideoViewTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    /** The article screen's part: it hands its account and policy key to the videos it shows. */
    class Host : ComponentActivity(), VideoView.Coordinator by VideoView.Coordinator.from("6300000000001" to "article-policy")

    /**
     * Records what the view reports: `setPlaying` flips `reportedPlaying`, and the view writes its
     * playhead into `position`, which starts at 0.
     */
    private class Item(override val videoId: String) : VideoView.Data {
        var reportedPlaying = false
        override var position = 0
        override fun hasAds() = false
        override fun setPlaying(isPlaying: Boolean) {
            reportedPlaying = isPlaying
        }
    }

    private fun bind(videoId: String): Pair<VideoView, Item> {
        // the device is online
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // The active network gains the internet capability, so the view's connectivity check sees
        // the device as online.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // `setup()` takes the activity through create, start and resume before the view is
        // attached to it.
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val view = VideoView(activity)
        activity.setContentView(view)
        val item = Item(videoId)
        view.bindData(item, null, null)
        return view to item
    }

    /**
     * Polls for up to 30 s of wall time, and the sleep lets background loading finish between
     * idles. On timeout it returns quietly, so the assertion that follows reports the text
     * actually shown.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anArticleVideoLoadsAndPlays() {
        val (view, item) = bind("6301234567001")
        val name = view.findViewById<TextView>(R.id.videoNameText)
        idleUntil { name.text.isNotEmpty() }
        assertEquals("Harbour bridge reopens", name.text.toString())

        view.findViewById<TextView>(R.id.videoPlayLayout).performClick()
        // This advances two seconds of main-looper time. A playhead of at least 1000 ms shows that
        // playback covered at least half of it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(view.playing)
        assertTrue(item.reportedPlaying)
        assertTrue("playhead ${item.position}", item.position >= 1000)
    }

    @Test
    fun aVideoTheCatalogDoesNotHoldShowsTheError() {
        // This id is one the content server does not hold, so the lookup fails and the loading
        // text becomes the download error.
        val (view, _) = bind("6309999999999")
        val message = view.findViewById<TextView>(R.id.videoLoadingText)
        val error = view.context.getString(R.string.error_download_video)
        idleUntil { message.text.toString() == error }
        assertEquals(error, message.text.toString())
        assertTrue(!view.playing)
    }
}
