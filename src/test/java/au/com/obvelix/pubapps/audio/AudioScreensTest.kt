/*
 * Runs the audio screens under Robolectric with Compose semantics queries. Before each test the
 * audio bridge starts against the content server, and after it Koin is stopped. Playback tests
 * bind `MediaService` in-process and swap in `ClockedAudioTrack`, so audio plays only as the
 * looper clock moves. With the Compose clock's auto-advance off, every poll steps one frame and
 * some looper time. Each wait then checks the player's last status together with what the screens
 * show.
 */
package au.com.obvelix.pubapps.audio

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import au.com.obvelix.pubapps.audio.episode.ui.EpisodeFragment
import au.com.obvelix.pubapps.audio.podcasts.ui.PodcastsFragment
import au.com.obvelix.pubapps.audio.program.ui.ProgramFragment
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.service.MediaService
import com.calbevel.ink.metro.StartFlow
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ServiceController
import stub.content.ContentStubRule

/**
 * The audio screens as the app shows them: the podcasts tab's fragment in the audio activity, which
 * opens programs and episodes, and the activity started by the app's own launch intents.
 */
@RunWith(RobolectricTestRunner::class)
class AudioScreensTest {

    /**
     * A static class rule, so one content server serves all tests in the class.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    /**
     * An empty compose rule launches no activity itself; it finds the Compose content of whatever
     * activity the test builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The application context, which the bridge, the service binding and resource lookups share.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startBridge() {
        AudioTestBridge.start(app, stub)
    }

    /**
     * Clears the global Koin context that `GlobalContext.get()` reads, so the next test's bridge
     * starts it afresh.
     */
    @After
    fun stopBridge() {
        stopKoin()
    }

    /**
     * Each poll advances the main looper by 50 ms.
     */
    private fun <T> await(what: String, value: () -> T?): T = AudioTestBridge.await(what, 50, value)

    /**
     * True when at least one node, merged or not, carries exactly this text.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * `takeIf` turns false into null, so `await` keeps polling until the text appears.
     */
    private fun awaitText(text: String) = await(text) { true.takeIf { shows(text) } }

    /** The activity that the app's launch intent (started from the host) opens. */
    private fun launchedBy(start: (Activity) -> Unit): AudioActivity {
        // The host only supplies a context to the start call; Robolectric records the intent
        // instead of opening the activity.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(host)
        // The recorded intent is replayed into a real `AudioActivity`, as the system would deliver
        // it.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(AudioActivity::class.java, intent).setup().get()
    }

    /** The media service that the player binds to, as the system would bind it. */
    private fun bindMediaService(): ServiceController<MediaService> {
        // `create()` runs the service's `onCreate`, so its session exists before `onBind` is asked
        // for the binder.
        val service = Robolectric.buildService(MediaService::class.java).create()
        // Robolectric does not bind services by itself. This makes `bindService` for
        // `MediaService`'s component hand back the session binder, so the player's controller can
        // connect.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MediaService::class.java),
            service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        )
        return service
    }

    /** Whether the node is a part of the mini player (composed while the player sheet is hidden too). */
    private fun inMiniPlayer() = hasAnyAncestor(hasTestTag("mini_player_root"))

    /** Whether the node is a part of the full player. */
    private fun inFullPlayer() = hasAnyAncestor(hasTestTag("full_player_root"))

    @Test
    @Config(shadows = [ClockedAudioTrack::class])
    fun podcastsTabOpensAProgramThenAnEpisodeThatPlays() {
        val service = bindMediaService()
        try {
            val activity = Robolectric.buildActivity(AudioActivity::class.java).setup().get()
            // `commitNow` runs the transaction at once, so the fragment's Compose content exists
            // before the first wait.
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, PodcastsFragment())
                .commitNow()

            awaitText("Editors' Picks")
            // Scrolling first matters because a lazy list composes only the rows near the
            // viewport, so a row further down has no node until scrolled to.
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Morning Briefing"))
            // The program's own name, not an episode row that names it
            compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Text, listOf(AnnotatedString("Morning Briefing"))))
                .performClick()

            awaitText("Sponsored by Harbour Bank")
            // The sponsor line only shows that some screen loaded; this checks it is the program
            // screen that replaced the podcasts fragment.
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ProgramFragment)
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Heatwave warnings across the state"))
            compose.onNodeWithText("Heatwave warnings across the state").performClick()

            // The safe cast yields null until the container holds an `EpisodeFragment`, so the
            // wait repeats until then.
            await("episode screen") {
                activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? EpisodeFragment
            }
            awaitText("Morning Briefing")
            // `onNode` fails if more than one node matches, and the mini player, composed even
            // while hidden, has its own Play button.
            compose.onNode(hasContentDescription("Play") and !inMiniPlayer()).performClick()
            // The screen's time moves while it plays: frames advance with the loop below only, so
            // that waiting for the screen does not play the episode through.
            compose.mainClock.autoAdvance = false

            val player = GlobalContext.get().get<MediaPlayer>()
            // While it plays, the button offers to pause (pausing itself: the test below), and
            // the audio screen shows the mini player.
            await("playing") {
                // With auto-advance off, frames move only here: one frame per poll, plus the 50 ms
                // of looper time `await` steps.
                compose.mainClock.advanceTimeByFrame()
                // The wait ends only once the controller's status, the screen's Pause button and
                // the bottom sheet all agree that the episode is playing.
                player.lastEntryStatus?.takeIf {
                    it.second?.isPlaying == true &&
                        compose.onAllNodes(hasContentDescription("Pause") and !inMiniPlayer()).fetchSemanticsNodes().isNotEmpty() &&
                        activity.findViewById<View>(R.id.bottomSheet).isShown
                }
            }
            assertEquals("Heatwave warnings across the state", player.currentEntry?.title)
            // Stops playback while the service still exists; the finally block destroys it
            // afterwards.
            player.stopPlayback()
        } finally {
            service.destroy()
        }
    }

    @Test
    @Config(shadows = [ClockedAudioTrack::class])
    fun fromTheLauncherAnEpisodePlayedOnThePodcastsTabShowsTheMiniPlayerThatOpensTheFullPlayer() {
        val service = bindMediaService()
        try {
            // `main` is the last value `StartFlow.run()` returns; the rest of the test uses it as
            // the activity holding the bottom navigation.
            val main = StartFlow.run().last()
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_podcasts
            awaitText("Editors' Picks")
            val sheet = main.findViewById<View>(R.id.bottomSheet)
            // The sheet stays hidden until something plays.
            assertFalse(sheet.isShown)
            // The first episode row's button
            compose.onAllNodes(hasContentDescription("Play") and !inMiniPlayer())[0].performClick()
            // Auto-advance is turned off only after the tap, so the click itself still gets its
            // frames.
            compose.mainClock.autoAdvance = false
            val player = GlobalContext.get().get<MediaPlayer>()
            // A finer step than `await`'s: 10 ms of looper time and one frame per poll, so
            // short-lived states such as the paused status are not stepped over.
            fun <T> awaitFrames(what: String, value: () -> T?): T =
                AudioTestBridge.await(what, 10) { compose.mainClock.advanceTimeByFrame(); value() }

            // The mini player shows the playing episode, and the episode's row its time as it plays.
            awaitFrames("mini player") {
                val title = player.currentEntry?.title
                true.takeIf {
                    // A time label that no longer starts with "0:00 /" shows the playhead has
                    // moved. `single()` expects exactly one text on each time node.
                    title == "The year in film" && player.lastEntryStatus?.second?.isPlaying == true && sheet.isShown &&
                        compose.onAllNodes(hasTestTag("mini_player_root") and hasText(title)).fetchSemanticsNodes().isNotEmpty() &&
                        compose.onAllNodesWithTag("audio_controls_time", useUnmergedTree = true).fetchSemanticsNodes()
                            .any { !it.config[SemanticsProperties.Text].single().text.startsWith("0:00 /") }
                }
            }

            // A tap opens the full player over the tab; its button pauses, its slider seeks.
            compose.onNodeWithTag("mini_player_root").performClick()
            awaitFrames("full player") {
                true.takeIf {
                    // The mini player's nodes disappear once the full player covers the tab, so
                    // its absence marks the switch.
                    compose.onAllNodes(hasTestTag("mini_player_root")).fetchSemanticsNodes().isEmpty() &&
                        compose.onAllNodes(hasText(player.currentEntry!!.title) and inFullPlayer()).fetchSemanticsNodes().isNotEmpty() &&
                        compose.onAllNodes(hasContentDescription("Pause") and inFullPlayer()).fetchSemanticsNodes().isNotEmpty()
                }
            }
            // The full player hides the bottom navigation while it is open.
            assertEquals(View.GONE, main.findViewById<View>(R.id.bottomNavigation).visibility)
            compose.onNode(hasContentDescription("Pause") and inFullPlayer()).performClick()
            // Waits until the player is neither playing nor set to play when ready; its duration
            // is the basis for the seek check below.
            val paused = awaitFrames("paused") { player.lastEntryStatus?.second?.takeIf { !it.isPlaying && !it.playOnReady } }
            // `SetProgress` at 0.5 asks the slider to seek to half the duration.
            compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress) and inFullPlayer())
                .performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
            // The position must land within 1000 ms of the midpoint. For a duration of 600 000 ms,
            // any position from 299 001 to 300 999 passes.
            val seeked = awaitFrames("seek") { player.lastEntryStatus?.second?.takeIf { abs(it.position - paused.duration!! / 2) < 1000 } }
            // Seeking while paused must not restart playback.
            assertFalse(seeked.isPlaying)
            // Its speed button steps up through the speeds, and from the fastest back to the slowest.
            for (speed in listOf("1.5x", "2x", "0.5x")) {
                compose.onNode(hasContentDescription("Playback speed") and inFullPlayer()).performClick()
                awaitFrames(speed) { true.takeIf { compose.onAllNodes(hasText(speed) and inFullPlayer()).fetchSemanticsNodes().isNotEmpty() } }
            }
            // Three taps leave the player itself at the slowest speed, not just the label.
            assertEquals(0.5f, player.playbackSpeed)
            player.stopPlayback()
        } finally {
            service.destroy()
        }
    }

    @Test
    fun playlistScreenListsTheEpisodesOfSeveralPodcasts() {
        // The intent carries a program id and a title; the program's episodes come from several
        // podcasts.
        val activity = launchedBy { AudioActivity.startProgram(it, "c7e91a52-3d4b-4f6a-8e20-5b1d9f0a7c03", "Editors' Picks") }

        awaitText("The year in film")
        // The launch intent must put the program screen in the container.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ProgramFragment)
        assertTrue(shows("The budget in ten minutes"))
        // A playlist names each episode's podcast.
        assertTrue(shows("The Culture Desk") && shows("Morning Briefing"))
    }

    @Test
    fun audioScreenStartedForAnEpisodeShowsIt() {
        // Starting from an episode id opens the episode screen directly, with no podcasts or
        // program screen first.
        val activity = launchedBy { AudioActivity.startEpisode(it, "c2b1f803-0002-4b5c-9d22-6f3e4e5d0002") }

        awaitText("Summer reading list")
        // The episode screen names the podcast the episode belongs to.
        assertTrue(shows("The Culture Desk"))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is EpisodeFragment)
    }
}
