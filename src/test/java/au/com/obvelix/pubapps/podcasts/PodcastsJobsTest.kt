/*
 * Exercises the podcast view models fetched from Koin against the content server. The bridge is
 * started before each test and Koin stopped after it. `await` polls a view model's state flow
 * while stepping the main looper by 5 ms. The playback test also binds `MediaService` and records
 * the `PlayerViewModel`'s flows on the main dispatcher.
 */
package au.com.obvelix.pubapps.podcasts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.obvelix.pubapps.audio.AudioTestBridge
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
import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaSessionService
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.service.MediaService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import au.com.obvelix.pubapps.audio.ClockedAudioTrack
import unnamed.EpisodeViewModel
import unnamed.MediaEntryUtils
import unnamed.PlayerViewModel
import unnamed.PodcastsViewModel
import unnamed.ProgramPlayerViewModel

@RunWith(RobolectricTestRunner::class)
class PodcastsJobsTest {

    /**
     * A static class rule, so the content server runs once for the class.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * This is the program id the content server answers for "Morning Briefing", as
     * `programOpensWithItsDetailsAndEpisodes` checks.
     */
    private val morningBriefing = "5d0c4a3e-1f0b-4c55-9b7e-2a6f0e1c9a01"

    @Before
    fun startBridge() {
        AudioTestBridge.start(app, stub)
    }

    /**
     * Stops the global Koin context so the next test's bridge can start it again.
     */
    @After
    fun stopBridge() {
        stopKoin()
    }

    /**
     * A 5 ms step per poll keeps the looper's clock close to the flows' emissions.
     */
    private fun <T> await(what: String, value: () -> T?): T = AudioTestBridge.await(what, 5, value)

    @Test
    fun podcastsTabListsTheProgramsWithTheirEpisodes() {
        val viewModel = GlobalContext.get().get<PodcastsViewModel>()
        viewModel.refreshPodcasts(null, false) {}
        // Waits for the first non-empty list of rows.
        val rows = await("rows") { viewModel.uiStateFlow.value.rows.takeIf { it.isNotEmpty() } }

        // The programs in their order, with the sections' app link at its (1-based) position 3
        assertEquals(listOf("Editors' Picks", "Morning Briefing", "", "The Culture Desk"), rows.map { it.title })
        assertEquals("All our podcasts", rows[2].appLink?.title)
        val briefing = rows[1].programs.single()
        assertEquals(
            listOf("Council votes on the new tram line", "Heatwave warnings across the state", "The budget in ten minutes"),
            briefing.episodes.map { it.title }
        )
        // Episode audio must point at the content server's `/podcasts/audio/` path.
        assertTrue(briefing.episodes.all { it.audioUrl!!.startsWith(stub.server.url("/podcasts/audio/")) })
        assertEquals(2, rows[0].programs.single().episodes.size)
    }

    /**
     * The wait ends only once the loaded program has episodes, so callers can index into them.
     */
    private fun openProgram(id: String): ProgramPlayerViewModel {
        val viewModel = GlobalContext.get().get<ProgramPlayerViewModel>()
        viewModel.reload(id, null, true) {}
        await("program $id") { viewModel.uiStateFlow.value.program?.takeIf { it.episodes.isNotEmpty() } }
        return viewModel
    }

    @Test
    fun programOpensWithItsDetailsAndEpisodes() {
        val program = openProgram(morningBriefing).uiStateFlow.value.program!!

        assertEquals("Morning Briefing", program.name)
        assertEquals("The Metro newsroom", program.author)
        assertEquals("Harbour Bank", program.sponsor?.name)
        assertEquals(3, program.episodes.size)
        assertEquals("Council votes on the new tram line", program.episodes.first().title)
        // All three episodes come on one page, with no further page to fetch.
        assertEquals(false, program.pageInfo?.hasNext)
    }

    @Test
    @Config(shadows = [ClockedAudioTrack::class])
    fun episodePlaysInThePlayer() {
        val serviceController = Robolectric.buildService(MediaService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MediaService::class.java),
            serviceController.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        )
        try {
            val programViewModel = openProgram(morningBriefing)
            // Index 1 is "Heatwave warnings across the state", the second of the program's three
            // episodes.
            val episode = programViewModel.uiStateFlow.value.program!!.episodes[1]
            val player = GlobalContext.get().get<PlayerViewModel>()
            val playback = mutableListOf<Pair<String, Boolean>>()
            val times = mutableListOf<Triple<String, Long, Long>>()
            // On Robolectric, `Dispatchers.Main` runs on the paused main looper, so these
            // collectors run only as `await` idles it.
            val scope = CoroutineScope(Dispatchers.Main)
            player.playback.onEach { playback += it }.launchIn(scope)
            player.currentTime.onEach { times += it }.launchIn(scope)

            programViewModel.onEntrySelected(MediaEntryUtils.toMediaEntry(episode, morningBriefing))
            // The player's controller must see it playing too: MediaPlayer.pause() skips a controller that does not
            await("playing") {
                // The wait requires both the view model's playback pair for this episode id and
                // the controller's own playing status.
                playback.lastOrNull()?.takeIf {
                    it == (episode.id to true) && GlobalContext.get().get<MediaPlayer>().lastEntryStatus?.second?.isPlaying == true
                }
            }
            assertEquals("Heatwave warnings across the state", player.uiStateFlow.value.entry.title)

            // The collectors are cancelled first, so no emission lands in the lists while the
            // player stops.
            scope.cancel()
            player.stop()
        } finally {
            serviceController.destroy()
        }
    }

    @Test
    fun standaloneEpisodeScreenLoadsTheEpisodeByItsIdOrItsLink() {
        // The loads are by id and by episode link; each asserts only on the view model it called.
        val byId = GlobalContext.get().get<EpisodeViewModel>()
        byId.loadEpisode("c2b1f803-0002-4b5c-9d22-6f3e4e5d0002", null, forceRefresh = true) {}
        val episode = await("episode") { byId.uiStateFlow.value.episode }
        assertEquals("Summer reading list", episode.title)
        assertEquals("The Culture Desk", episode.podcastName)

        val byLink = GlobalContext.get().get<EpisodeViewModel>()
        byLink.loadEpisode("http://127.0.0.1/shows/morning-briefing/heatwave-warnings", null, forceRefresh = true) {}
        // A link naming the show and episode resolves to the episode's id.
        assertEquals("b1a0e7f2-0002-4a4b-8c11-5e2f3d4c0002", await("linked episode") { byLink.uiStateFlow.value.episode }.id)
    }
}
