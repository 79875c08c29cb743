package au.com.obvelix.pubapps.podcasts

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.EndpointUrls
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate
import au.com.obvelix.pubapps.audio.di.AudioBridge
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule
import unnamed.PodcastsViewModel

@RunWith(RobolectricTestRunner::class)
class PodcastsJobsTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The host's side of the bridge, as the app hands it in: the podcasts API at the stand-in. */
    private val contract = object : AudioBridge.Contract {
        override val urlDelegate = object : UrlDelegate {
            override fun openUrl(activity: FragmentActivity, url: String) = Unit
        }
        override val endpointUrls = object : EndpointUrls {
            override val endpoint = stub.server.url("/graphql")
        }
        override val analytics = object : AudioAnalytics {}
    }

    @Before
    fun startBridge() {
        AudioBridge.start(app, contract)
    }

    @After
    fun stopBridge() {
        stopKoin()
    }

    private fun <T> await(what: String, value: () -> T?): T {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun podcastsTabListsTheProgramsWithTheirEpisodes() {
        val viewModel = GlobalContext.get().get<PodcastsViewModel>()
        viewModel.refreshPodcasts(null, false) {}
        val rows = await("rows") { viewModel.uiStateFlow.value.rows.takeIf { it.isNotEmpty() } }

        // The programs in their order, with the sections' app link at its (1-based) position 3
        assertEquals(listOf("Editors' Picks", "Morning Briefing", "", "The Culture Desk"), rows.map { it.title })
        assertEquals("All our podcasts", rows[2].appLink?.title)
        val briefing = rows[1].programs.single()
        assertEquals(
            listOf("Council votes on the new tram line", "Heatwave warnings across the state", "The budget in ten minutes"),
            briefing.episodes.map { it.title }
        )
        assertTrue(briefing.episodes.all { it.audioUrl!!.startsWith(stub.server.url("/podcasts/audio/")) })
        assertEquals(2, rows[0].programs.single().episodes.size)
    }
}
