/*
 * Tests rules of the podcast view models, with each test starting the audio bridge itself.
 * `contract` builds the bridge contract from an endpoint and an optional paywall. This `await`
 * returns null on timeout instead of throwing, so a test can check that something did not happen.
 * One test fills the store through a working endpoint and then reloads against an unreachable one.
 * The other refuses the paywall and checks that nothing plays.
 */
package au.com.obvelix.pubapps.podcasts

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.EndpointUrls
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate
import au.com.obvelix.pubapps.audio.di.AudioBridge
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.service.MediaService
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule
import unnamed.ErrorState
import unnamed.MediaEntryUtils
import unnamed.PodcastsViewModel
import unnamed.ProgramPlayerViewModel

@RunWith(RobolectricTestRunner::class)
class PodcastsRulesTest {

    /**
     * A static class rule, so one content server serves both tests.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Without a `paywall`, the contract's `paywallDelegate` is null.
     */
    private fun contract(endpoint: String, paywall: PaywallDelegate? = null) = object : AudioBridge.Contract {
        override val urlDelegate = object : UrlDelegate {
            override fun openUrl(activity: FragmentActivity, url: String) = Unit
        }
        override val endpointUrls = object : EndpointUrls {
            override val endpoint = endpoint
        }
        override val analytics = object : AudioAnalytics {}
        override val paywallDelegate = paywall
    }

    @After
    fun stopBridge() {
        stopKoin()
    }

    /**
     * The timeout is in wall-clock seconds, with the looper stepping 50 ms per poll.
     */
    private fun <T> await(what: String, seconds: Long = 20, value: () -> T?): T? {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            Thread.sleep(5)
        }
        return null
    }

    private fun loadTab(): PodcastsViewModel {
        val viewModel = GlobalContext.get().get<PodcastsViewModel>()
        viewModel.refreshPodcasts(null, true) {}
        // Either rows or a title ends the wait, so a load that ends in an error without rows still
        // returns.
        await("rows") { viewModel.uiStateFlow.value.takeIf { it.rows.isNotEmpty() || it.title != null } }
        return viewModel
    }

    @Test
    fun withoutTheApiTheTabShowsTheStoredProgramsWithTheOfflineNotice() {
        // The first start loads through a working endpoint, which fills the store that the offline
        // load reads back.
        AudioBridge.start(app, contract(stub.server.url("/graphql")))
        assertNull(loadTab().uiStateFlow.value.error)
        // Koin is stopped so the bridge can start again with another endpoint.
        stopKoin()

        // The same store, but nothing answers at the podcasts endpoint
        AudioBridge.start(app, contract("http://127.0.0.1:1/graphql"))
        val state = loadTab().uiStateFlow.value

        // Three rows hold programs; the app link row holds none.
        assertEquals(3, state.rows.count { it.programs.isNotEmpty() })
        assertEquals(3, state.rows.first { it.title == "Morning Briefing" }.programs.single().episodes.size)
        // Even though stored programs show, the state carries a retry error with the no-network
        // message.
        assertEquals(ErrorState.Retry(app.getString(au.com.obvelix.pubapps.audio.R.string.no_network_error)), state.error)
    }

    @Test
    fun anEpisodeThatThePaywallRefusesIsNotPlayed() {
        val asked = mutableListOf<String>()
        // Records each page title it is asked about and always refuses access.
        val refusing = object : PaywallDelegate {
            override fun showPaywall(pageTitle: String, onGranted: (Boolean) -> Unit) {
                asked += pageTitle
                onGranted(false)
            }
        }
        AudioBridge.start(app, contract(stub.server.url("/graphql"), refusing))
        val serviceController = Robolectric.buildService(MediaService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MediaService::class.java),
            serviceController.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        )
        try {
            val programViewModel = GlobalContext.get().get<ProgramPlayerViewModel>()
            programViewModel.reload("5d0c4a3e-1f0b-4c55-9b7e-2a6f0e1c9a01", null, true) {}
            // The non-null assertion expects the program's first episode to arrive within 20 s.
            val episode = await("program") { programViewModel.uiStateFlow.value.program?.episodes?.firstOrNull() }!!

            programViewModel.onEntrySelected(MediaEntryUtils.toMediaEntry(episode))
            // This gives the player 2 s to pick up the entry. After a refusal nothing should come,
            // so the wait is expected to end with null.
            await("player", seconds = 2) { GlobalContext.get().get<MediaPlayer>().currentEntry }

            // The paywall is asked exactly once, with "Podcast episode" as the page title.
            assertEquals(listOf("Podcast episode"), asked)
            assertNull(GlobalContext.get().get<MediaPlayer>().currentEntry)
        } finally {
            serviceController.destroy()
        }
    }
}
