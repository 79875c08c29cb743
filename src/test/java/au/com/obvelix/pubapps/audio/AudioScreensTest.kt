package au.com.obvelix.pubapps.audio

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import au.com.obvelix.pubapps.audio.episode.ui.EpisodeFragment
import au.com.obvelix.pubapps.audio.podcasts.ui.PodcastsFragment
import au.com.obvelix.pubapps.audio.program.ui.ProgramFragment
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.service.MediaService
import org.junit.After
import org.junit.Assert.assertEquals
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
import stub.content.ContentStubRule

/**
 * The audio screens as the app shows them: the podcasts tab's fragment in the audio activity, which
 * opens programs and episodes, and the activity started by the app's own launch intents.
 */
@RunWith(RobolectricTestRunner::class)
class AudioScreensTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startBridge() {
        AudioTestBridge.start(app, stub)
    }

    @After
    fun stopBridge() {
        stopKoin()
    }

    private fun <T> await(what: String, value: () -> T?): T = AudioTestBridge.await(what, 50, value)

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun awaitText(text: String) = await(text) { true.takeIf { shows(text) } }

    /** The activity that the app's launch intent (started from the host) opens. */
    private fun launchedBy(start: (Activity) -> Unit): AudioActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(host)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(AudioActivity::class.java, intent).setup().get()
    }

    @Test
    fun podcastsTabOpensAProgramThenAnEpisodeThatPlays() {
        val service = Robolectric.buildService(MediaService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MediaService::class.java),
            service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        )
        try {
            val activity = Robolectric.buildActivity(AudioActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, PodcastsFragment())
                .commitNow()

            awaitText("Editors' Picks")
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Morning Briefing"))
            // The program's own name, not an episode row that names it
            compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Text, listOf(AnnotatedString("Morning Briefing"))))
                .performClick()

            awaitText("Sponsored by Harbour Bank")
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ProgramFragment)
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Heatwave warnings across the state"))
            compose.onNodeWithText("Heatwave warnings across the state").performClick()

            await("episode screen") {
                activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? EpisodeFragment
            }
            awaitText("Morning Briefing")
            compose.onNodeWithContentDescription("Play").performClick()
            // The screen's time moves while it plays: frames advance with the loop below only, so
            // that waiting for the screen does not play the episode through.
            compose.mainClock.autoAdvance = false

            val player = GlobalContext.get().get<MediaPlayer>()
            // While it plays, the button offers to pause (pausing itself: PodcastsJobsTest).
            await("playing") {
                compose.mainClock.advanceTimeByFrame()
                player.lastEntryStatus?.takeIf {
                    it.second?.isPlaying == true &&
                        compose.onAllNodesWithContentDescription("Pause").fetchSemanticsNodes().isNotEmpty()
                }
            }
            assertEquals("Heatwave warnings across the state", player.currentEntry?.title)
            player.stopPlayback()
        } finally {
            service.destroy()
        }
    }

    @Test
    fun playlistScreenListsTheEpisodesOfSeveralPodcasts() {
        val activity = launchedBy { AudioActivity.startProgram(it, "c7e91a52-3d4b-4f6a-8e20-5b1d9f0a7c03", "Editors' Picks") }

        awaitText("The year in film")
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ProgramFragment)
        assertTrue(shows("The budget in ten minutes"))
        // A playlist names each episode's podcast.
        assertTrue(shows("The Culture Desk") && shows("Morning Briefing"))
    }

    @Test
    fun audioScreenStartedForAnEpisodeShowsIt() {
        val activity = launchedBy { AudioActivity.startEpisode(it, "c2b1f803-0002-4b5c-9d22-6f3e4e5d0002") }

        awaitText("Summer reading list")
        assertTrue(shows("The Culture Desk"))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is EpisodeFragment)
    }
}
