package unnamed

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.StartFlow.await
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stub.content.ContentServer
import stub.content.ContentStubRule
import uicomponents.model.feeditem.StackedNewsFeedItemModel

/**
 * The home tab after the app's start: the feed's tiles from the content stand-in, pull to refresh,
 * a tap on a story that opens the article screen, and the survey that the home page asks for.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @Test
    fun homeTabShowsTheFeedRefreshesItAndOpensATappedStory() {
        val main = StartFlow.run().last() as AppCompatActivity
        assertEquals(MainActivity::class.java, main.javaClass)
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomepageFragment>().single()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        val story = "Rail line reopens after winter works"
        await { list.findViewWithText(story) }
        // The lead story as an image-led tile, and the next section under its header.
        val texts = StartFlow.visibleText(main)
        assertTrue(texts.toString(), texts.indexOf(story) in 0 until texts.indexOf("News"))
        val lead = list.findViewWithText(story)!!
        assertTrue(list.getChildViewHolder(lead) is OneStoryTileViewHolder)

        // Pull to refresh builds the feed again: a new result stops the spinner.
        val results = home.viewModel.results.test()
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refresh.isRefreshing = true
        listenerOf(refresh).onRefresh()
        await { results.values().takeIf { it.size > 1 } }
        await { true.takeIf { !refresh.isRefreshing } }

        // A tap on the story opens it in the article screen, by its id.
        val item = (results.values().last().first.filterIsInstance<StackedNewsFeedItemModel>())
            .map { it.firstFeedItem }.first { it.headline == story }
        list.findViewWithText(story)!!.performClick()
        val opened = await { shadowOf(main).nextStartedActivity }
        assertEquals(StandardArticleActivity::class.java.name, opened.component!!.className)
        assertEquals(item.id, opened.getStringExtra("param.article_id"))
    }

    @Test
    fun refreshWithoutTheServerKeepsTheStoredFeed() {
        val main = StartFlow.run().last() as AppCompatActivity
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomepageFragment>().single()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        val story = "Rail line reopens after winter works"
        await { list.findViewWithText(story) }

        // The headlines call fails: the feed is built again from the headlines stored by the first load.
        ContentServer.stop()
        try {
            val results = home.viewModel.results.test()
            val refresh = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            refresh.isRefreshing = true
            listenerOf(refresh).onRefresh()
            val stored = await { results.values().drop(1).lastOrNull() }.first.filterIsInstance<StackedNewsFeedItemModel>()
            assertTrue(stored.any { it.firstFeedItem.headline == story })
            await { true.takeIf { !refresh.isRefreshing } }
        } finally {
            ContentServer.start()
        }
    }

    @Test
    fun homeFeedShowsItsCarouselStackedDomainBoardInsertionAndCustomComponentTiles() {
        val main = StartFlow.run().last() as AppCompatActivity
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        await { list.findViewWithText("Rail line reopens after winter works") }
        // The whole feed laid out at once, so that each tile has its holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 40000)
        val holders = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }

        // The lifestyle section as a carousel of its four stories; a tap on one opens it.
        val carousel = holders.filterIsInstance<CarouselViewHolder>().single().itemView
        val cards = carousel.findViewById<ViewGroup>(R.id.listItemView).let { row -> (0 until row.childCount).map { row.getChildAt(it) } }
        assertEquals(
            listOf("City plants ten thousand street trees", "Small lenders cut their home loan rates", "Heatwave warning for the weekend", "Rail line reopens after winter works"),
            cards.map { it.findViewById<TextView>(R.id.headline_text).text.toString() }
        )
        cards[2].performClick()
        assertEquals("a1006", await { shadowOf(main).nextStartedActivity }.getStringExtra("param.article_id"))

        // The business section as four stacked stories, led by its first.
        val stacked = holders.filterIsInstance<StackedNewsFeedViewHolder>().single().itemView
        assertEquals("Small lenders cut their home loan rates",
            stacked.findViewById<View>(R.id.item_one).findViewById<TextView>(R.id.headline_text).text.toString())
        assertEquals(View.VISIBLE, stacked.findViewById<View>(R.id.item_four).visibility)
        // Bound again to a block of only its first two stories, the tile shows no third or fourth slot.
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomepageFragment>().single()
        val block = home.viewModel.results.test().values().last().first.filterIsInstance<StackedNewsFeedItemModel>()
            .single { it.feedItemType == StoryTileType.FOUR_LEAD_LARGE_STACKED.ordinal }
        holders.filterIsInstance<StackedNewsFeedViewHolder>().single().bind(StackedNewsFeedItemModel(newsFeeds = block.newsFeeds.take(2)), "Home")
        assertEquals(View.GONE, stacked.findViewById<View>(R.id.item_three).visibility)
        assertEquals(View.GONE, stacked.findViewById<View>(R.id.item_four).visibility)

        // The culture section: its first story on its own tile, the next four in the domain stack.
        val domain = holders.filterIsInstance<DomainStackViewHolder>().single().itemView.findViewById<ViewGroup>(R.id.gl_domain)
        assertEquals(
            listOf("City plants ten thousand street trees", "Young bowler takes five wickets on debut", "Heatwave warning for the weekend", "Small lenders cut their home loan rates"),
            (0 until 4).map { domain.getChildAt(it).findViewById<TextView>(R.id.headline_text).text.toString() }
        )
        assertEquals(View.GONE, domain.getChildAt(4).visibility)

        // The board after the sport section, and today's paper inserted before the lifestyle section.
        val navigation = holders.filterIsInstance<QuickNavigationViewHolder>().single()
        assertEquals("Medal table", navigation.itemView.findViewById<TextView>(R.id.quick_navigation_title).text.toString())
        val paper = holders.indexOfFirst { it is TodaysPaperViewHolder }
        assertTrue(paper in holders.indexOf(navigation) + 1 until holders.indexOfFirst { it is CarouselViewHolder })
        // The sponsored stories before the business section (the ad stand-in loads none, so the slot collapses),
        // and the medal tally's web page after it.
        val sponsored = holders.filterIsInstance<CustomNativeAdViewHolder>().single()
        assertEquals(View.GONE, sponsored.itemView.findViewById<View>(R.id.customNativeAdParentLayout).visibility)
        assertTrue(holders.indexOf(sponsored) < holders.indexOfFirst { it is StackedNewsFeedViewHolder })
        assertTrue(holders.indexOfFirst { it is MedalTallyViewHolder } > holders.indexOfFirst { it is StackedNewsFeedViewHolder })
    }

    @Test
    fun homePageHasTheSurveyServiceDisplayTheInterceptOfTheSurveyConfig() {
        // A run's own data, in which the survey service holds an intercept whose targeting passes
        val data = stub.copyOfData()
        File(data, "qualtrics/intercepts.json").writeText("""{"SI_home": true}""")
        stub.serve(data)
        try {
            // Without the survey config the home page asks for nothing
            ShadowLog.clear()
            StartFlow.run()
            assertEquals(emptyList<String>(), displayed())

            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("android_qualtrics_configuration", """{"qualtrics":{"production":[{"screen":"home","interceptId":"SI_home","isEnabled":true}]}}""")
                .apply()
            StartFlow.run()
            // The "home" screen evaluated with the reader's parameters, then its intercept displayed
            val shown = await { displayed().firstOrNull() }
            assertTrue(shown, shown.startsWith("displayIntercept SI_home views=[home"))
            for (param in listOf("os=Android", "osVersion=${Build.VERSION.RELEASE}", "device=${Build.MODEL}")) {
                assertTrue(shown, param in shown)
            }
        } finally {
            stub.serve()
            data.deleteRecursively()
        }
    }

    @Test
    fun afterARefreshEachHeadlineHasTheColourOfItsOwnStorysReadState() {
        val data = stub.copyOfData()
        stub.serve(data)
        try {
            val main = StartFlow.run().last() as AppCompatActivity
            val list = main.findViewById<RecyclerView>(R.id.recyclerView)
            val read = "Home side wins the final in extra time"
            val grey = main.getColor(R.color.color_on_visited_headline)
            fun colour(text: String) = list.findViewWithText(text)?.findViewById<TextView>(R.id.headline_text)?.currentTextColor
            // The reader opens a top story: back on the home tab its headline is grey.
            await { list.findViewWithText(read) }.performClick()
            Robolectric.buildActivity(StandardArticleActivity::class.java, await { shadowOf(main).nextStartedActivity }).setup()
            await { true.takeIf { colour(read) == grey } }

            // The refresh brings a new story into its tile and moves it to the next one.
            File(data, "content/feeds/home.json").apply { writeText(readText().replaceFirst("a1003", "a1002").replaceFirst("a1002", "a1006")) }
            listenerOf(main.findViewById(R.id.swipeRefreshLayout)).onRefresh()
            await { colour("Heatwave warning for the weekend") }
            StartFlow.settle()
            assertEquals(grey, colour(read))
            assertEquals(main.getColor(R.color.color_on_headline), colour("Heatwave warning for the weekend"))
        } finally {
            stub.serve()
            data.deleteRecursively()
        }
    }

    @Test
    fun afterARefreshTheStackedTileColoursEachHeadlineByItsOwnStorysReadState() {
        val data = stub.copyOfData()
        stub.serve(data)
        try {
            val main = StartFlow.run().last() as AppCompatActivity
            val list = main.findViewById<RecyclerView>(R.id.recyclerView)
            val read = "Small lenders cut their home loan rates"
            val grey = main.getColor(R.color.warm_gray)
            fun tile() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { list.getChildViewHolder(it) is StackedNewsFeedViewHolder }
            fun headline(slot: Int) = tile()?.findViewById<View>(slot)?.findViewById<TextView>(R.id.headline_text)
            // The reader scrolls to the business section's four stacked stories and opens the first: it turns grey.
            await { list.findViewWithText("Rail line reopens after winter works") }
            await { tile() ?: null.also { list.scrollBy(0, 200) } }.findViewById<View>(R.id.item_one).performClick()
            Robolectric.buildActivity(StandardArticleActivity::class.java, await { shadowOf(main).nextStartedActivity }).setup()
            await { true.takeIf { headline(R.id.item_one)?.currentTextColor == grey } }

            // The refresh swaps it with the section's last story, which was never opened.
            File(data, "content/feeds/home.json").apply { writeText(readText().replaceFirst("""["a1003", "a1001", "a1006", "a1004"]""", """["a1004", "a1001", "a1006", "a1003"]""")) }
            listenerOf(main.findViewById(R.id.swipeRefreshLayout)).onRefresh()
            await { true.takeIf { headline(R.id.item_one)?.text?.toString() == "City plants ten thousand street trees" } }
            StartFlow.settle()
            assertEquals(main.getColor(R.color.color_on_headline), headline(R.id.item_one)!!.currentTextColor)
            assertEquals(read, headline(R.id.item_four)!!.text.toString())
            assertEquals(grey, headline(R.id.item_four)!!.currentTextColor)
        } finally {
            stub.serve()
            data.deleteRecursively()
        }
    }

    private fun displayed() = ShadowLog.getLogsForTag("Qualtrics").map { it.msg }.filter { it.startsWith("displayIntercept") }

    /** The tile (a direct child of the list) that shows the text. */
    private fun RecyclerView.findViewWithText(text: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { tile ->
            tile.findViewById<TextView>(R.id.headline_text)?.text?.toString() == text
        }

    private fun listenerOf(layout: SwipeRefreshLayout): SwipeRefreshLayout.OnRefreshListener =
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener
}
