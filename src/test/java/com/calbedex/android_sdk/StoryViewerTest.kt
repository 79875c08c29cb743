package com.calbedex.android_sdk

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.calbedex.android_sdk.ui.slider.StoryPageFragment
import com.calbedex.android_sdk.ui.slider.StoryViewerActivity
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.stories.StoriesServer
import unnamed.BundleKeys
import unnamed.Environment
import unnamed.ResourceIds
import unnamed.StoriesDataSource
import unnamed.Story
import unnamed.ViewedStoriesTracker

/** The story viewer, started as a stories widget starts it (StoriesView.openStoryViewer). */
@RunWith(RobolectricTestRunner::class)
class StoryViewerTest {
    companion object {
        @AfterClass
        @JvmStatic
        fun stopServer() = StoriesServer.stop()
    }

    private lateinit var stories: List<Story>

    @Before
    fun initialize() {
        CalbedexMeSdk.initialize(
            ApplicationProvider.getApplicationContext(), "stories-key", "account",
            Environment(StoriesServer.start().baseUrl())
        )
        stories = runBlocking {
            StoriesDataSource(101, null, CalbedexMeSdk.instance.storiesService).loadStories(1, 50).first().getOrThrow()
        }
    }

    /** The intent of StoriesView.openStoryViewer for the story at [index] of [viewerStories]. */
    private fun open(viewerStories: List<Story>, index: Int): StoryViewerActivity {
        val bundle = Bundle().apply {
            putLong(BundleKeys.widgetId, 101)
            putLong("id", stories[index].data.id)
            putInt(BundleKeys.position, index)
            putLongArray(BundleKeys.storyIds, viewerStories.map { it.data.id }.toLongArray())
        }
        ViewedStoriesTracker.getInstance().setItems(ArrayList(viewerStories))
        val intent = Intent(ApplicationProvider.getApplicationContext(), StoryViewerActivity::class.java)
            .putExtra(BundleKeys.storyBundle, bundle)
        val activity = Robolectric.buildActivity(StoryViewerActivity::class.java, intent).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        return activity
    }

    private fun StoryViewerActivity.pager() = findViewById<ViewPager2>(ResourceIds.viewPager)

    private fun StoryViewerActivity.shownPage() = supportFragmentManager.fragments.single()
        .childFragmentManager.fragments.filterIsInstance<StoryPageFragment>()
        .single { it.position == pager().currentItem }

    @Test
    fun theTappedStoryOpensOnItsPage() {
        val viewer = open(stories, 1)

        assertEquals(1, viewer.pager().currentItem)
        val page = viewer.shownPage()
        assertEquals("Weekend sport", page.story.data.name)
        val url = shadowOf(page.view as WebView).lastLoadedUrl
        assertEquals(CalbedexMeSdk.instance.baseUrl.trimEnd('/') + "/stories/account/weekend-sport", url)
    }

    @Test
    fun keysPageThroughTheStoriesAndCloseTheViewerPastTheLast() {
        val viewer = open(stories, 1)

        viewer.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        viewer.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertEquals(2, viewer.pager().currentItem)
        assertEquals("Market close", viewer.shownPage().story.data.name)

        viewer.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun aViewerWithoutStoriesCloses() {
        assertTrue(open(emptyList(), 0).isFinishing)
    }
}
