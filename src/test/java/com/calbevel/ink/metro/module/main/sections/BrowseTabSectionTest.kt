package com.calbevel.ink.metro.module.main.sections

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.StartFlow.await
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import com.calbevel.ink.metro.module.main.sections.ui.SectionsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule
import unnamed.FeedAdapter

/**
 * The browse tab lists the config's sections; a tap on one opens its page, which lists the
 * section's stories from the content stand-in (a REST section's feed asked by its path) with its ad slot, and a tap
 * on a story opens the article screen.
 * (Needs MoreFragment in the build, which waits for SollaRioActivity.)
 */
@RunWith(RobolectricTestRunner::class)
class BrowseTabSectionTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @After
    fun stopAudio() {
        stopKoin()
    }

    @Test
    fun browseTabOpensASectionAndItsStory() {
        val (screen, list) = openSection("Sport")
        // The page's ad slot, from the section ad manager: after the first story (the config's offset is past the page's
        // two stories), for the section's ad unit under the app's brand.
        assertEquals("/metro/sport", (list.adapter as FeedAdapter).snapshot()[1]?.newsFeedAd?.adUnitId)
        list.getChildAt(0).performClick()
        assertEquals(StandardArticleActivity::class.java.name, await { shadowOf(screen).nextStartedActivity }.component?.className)
    }

    @Test
    fun aRestSectionListsItsOwnFeed() {
        // News is asked by its encoded path (feeds/%2Fnews); the home feed's cached News unit holds two of its three stories.
        // The page's ad slot stands among them.
        val (_, list) = openSection("News")
        assertEquals(
            listOf("Rail line reopens after winter works", "City plants ten thousand street trees", "Heatwave warning for the weekend"),
            (list.adapter as FeedAdapter).snapshot().filter { it?.newsFeedAd == null }.map { it?.headline })
    }

    /** The section page of the browse tab's section [name], once its list shows stories. */
    private fun openSection(name: String): Pair<SectionsActivity, RecyclerView> {
        val main = StartFlow.run().last()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_browse
        val sections = await { main.window.decorView.findViewWithTag<RecyclerView>("sections")?.takeIf { it.childCount > 0 } }
        (0 until sections.childCount).map { sections.getChildAt(it) as TextView }.first { it.text == name }.performClick()

        val intent = await { shadowOf(main).nextStartedActivity }
        assertEquals(SectionsActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(SectionsActivity::class.java, intent).setup().get()
        return screen to await {
            screen.findViewById<RecyclerView>(R.id.news_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 }
        }
    }
}
