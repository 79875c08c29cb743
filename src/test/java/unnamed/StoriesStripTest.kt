/*
 * Drives the app from its start: each test runs StartFlow, takes the last activity it gives as the
 * main screen, and finds the stories strip through storiesStrip. Tests that need stories start
 * StoriesServer first and stop it in finally, so a failed assertion does not leave it running for
 * the next test. Each await block returns null until what it waits for is ready.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calbedex.android_sdk.CalbedexMeSdk
import com.calbedex.android_sdk.ui.slider.StoryViewerActivity
import com.calbedex.android_sdk.ui.view.StoriesView
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.StartFlow.await
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.content.ContentStubRule
import stub.stories.StoriesServer

/**
 * The home feed's stories strip, from the app's start: the config's stories insertion puts the
 * stories tile in the feed, the tile loads the configured widget's stories from the stories
 * service, and a tapped story opens in the story viewer; stories that cannot be loaded are told.
 */
@RunWith(RobolectricTestRunner::class)
class StoriesStripTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @Test
    fun theStoriesTileShowsTheWidgetsStoriesAndATapOpensTheViewer() {
        StoriesServer.start()
        try {
            val main = StartFlow.run().last() as AppCompatActivity
            val strip = storiesStrip(main)
            // Gives the names only once the adapter has items and every position has a bound view
            // holder with a content description. Otherwise it gives null, so the wait goes on.
            val names = await {
                val count = strip.adapter?.itemCount ?: 0
                (0 until count).map { strip.findViewHolderForAdapterPosition(it)?.itemView?.contentDescription }
                    .takeIf { count > 0 && null !in it }
            }
            assertEquals(listOf("Morning briefing", "Weekend sport", "Market close"), names)

            // Position 1 is Weekend sport, whose story is expected to carry id 5002 in the
            // viewer's bundle.
            strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            val viewer = shadowOf(main).nextStartedActivity
            assertEquals(StoryViewerActivity::class.java.name, viewer.component!!.className)
            assertEquals(5002L, viewer.getBundleExtra(BundleKeys.storyBundle)!!.getLong("id"))
        } finally {
            StoriesServer.stop()
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun theWidgetsListIsOneStoryTallWithItsBorderSpacingAndTitle() {
        StoriesServer.start()
        try {
            val main = StartFlow.run().last() as AppCompatActivity
            // The stories widget is found through the strip's parent, as a sibling of the strip in
            // the tile.
            val widget = (storiesStrip(main).parent as View).findViewById<StoriesView>(R.id.storiesView)
            val style = StyleResolver()
            // One story: its height, its border and spacing above and below, and its title (dp made pixels once).
            val expected = style.itemImgHeight + (style.itemBorderWidth + style.verticalSpacing) * 2 +
                DimensionResolver.toPx(main, style.storyTitleHeight)!!
            assertEquals(expected, await { widget.storiesAdapter.itemHeight })
        } finally {
            StoriesServer.stop()
        }
    }

    @Test
    fun storiesThatCannotBeLoadedLeaveTheStripEmptyAndSaySo() {
        // The stories service is not running.
        val main = StartFlow.run().last() as AppCompatActivity
        val strip = storiesStrip(main)
        val error = main.getString(R.string.calbedex_me_error)
        // Waits until the latest toast shows the error text, and only then checks that no story
        // was bound.
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == error } }
        assertEquals(0, strip.adapter?.itemCount ?: 0)
    }

    @Test
    fun aStoryLinkThatIsNotADeepLinkIsLeftToOpenTheDefaultWayOnly() {
        val main = StartFlow.run().last() as AppCompatActivity
        // Called only for its waits: it returns once the stories tile is bound in the feed, before
        // the SDK's story state is used.
        storiesStrip(main)
        val actions = mutableListOf<LinkAction>()
        // The !! fails if the SDK holds no story state. The callback collects each action it is
        // given.
        CalbedexMeSdk.instance.storyState!!.onOpenLink("https://news.example/weekend-sport") { actions += it }
        assertEquals(listOf(LinkAction.OPEN_LINK_BY_DEFAULT), actions)
    }

    /** The home feed's stories tile's strip. */
    private fun storiesStrip(main: AppCompatActivity): RecyclerView {
        val list = await { main.findViewById<RecyclerView>(R.id.recyclerView) }
        val position = await {
            // Null until the adapter is set, so the wait goes on.
            val adapter = list.adapter ?: return@await null
            (0 until adapter.itemCount).firstOrNull {
                // The feed's view types are matched against StoryTileType ordinals to find the
                // first stories tile.
                adapter.getItemViewType(it) == StoryTileType.CALBEDEX_ME.ordinal
            }
        }
        // A position off screen has no view holder, so the list scrolls to it before waiting for
        // the tile to be bound.
        list.scrollToPosition(position)
        val tile = await { list.findViewHolderForAdapterPosition(position) }
        return tile.itemView.findViewById(R.id.rv_stories)
    }
}
