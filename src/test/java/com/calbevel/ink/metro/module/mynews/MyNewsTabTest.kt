package com.calbevel.ink.metro.module.mynews

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.StartFlow.await
import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The My News tab: with no topic picked it offers the topic picker; a topic picked there (Sport)
 * fills the tab with that section's stories from the content stand-in's headlines, headed by the
 * section's name; a new pick's stories are headed by their own section.
 */
@RunWith(RobolectricTestRunner::class)
class MyNewsTabTest {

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
    fun pickedTopicsFillTheMyNewsFeed() {
        val main = StartFlow.run().last()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_my_news
        val emptyState = await { main.findViewById<View>(R.id.mynews_empty_state)?.takeIf { it.isShown } }

        emptyState.findViewById<View>(R.id.mynews_panel_button).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MyNewsSelectorActivity::class.java.name, intent.component?.className)
        val picker = Robolectric.buildActivity(MyNewsSelectorActivity::class.java, intent).setup().get()
        val rows = rows(picker)
        assertEquals(listOf("News", "Sport"), rows.map { it.findViewById<TextView>(R.id.myNewsSelectorSectionText).text.toString() })
        rows[1].findViewById<View>(R.id.myNewsSelectorItemLayout).performClick()
        picker.findViewById<View>(R.id.done_button).performClick()
        assertTrue(picker.isFinishing)

        // Until the pick's page arrives, the list shows the page it loaded hidden, with no topic picked: every topic's stories.
        val list = shownSection(main, "Sport")
        val headlines = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.headline_text).text.toString() }
        assertTrue(headlines.toString(), headlines.all { it.isNotBlank() })
        assertEquals(2, list.adapter?.itemCount)
        assertEquals(listOf("Sport"), drawnSectionNames(list))

        // A new pick (News instead of Sport) comes as item changes; its stories are headed by their own section.
        main.findViewById<View>(R.id.mynews_banner).findViewById<View>(R.id.mynews_panel_button).performClick()
        val again = Robolectric.buildActivity(MyNewsSelectorActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        rows(again).forEach { it.findViewById<View>(R.id.myNewsSelectorItemLayout).performClick() }
        again.findViewById<View>(R.id.done_button).performClick()
        assertEquals(listOf("News"), drawnSectionNames(shownSection(main, "News")))
    }

    @Test
    fun everyOfManyNewPicksFillsTheMyNewsFeed() {
        val main = StartFlow.run().last()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_my_news
        await { main.findViewById<View>(R.id.mynews_empty_state)?.takeIf { it.isShown } }
            .findViewById<View>(R.id.mynews_panel_button).performClick()
        val picker = Robolectric.buildActivity(MyNewsSelectorActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        rows(picker)[1].findViewById<View>(R.id.myNewsSelectorItemLayout).performClick()
        picker.findViewById<View>(R.id.done_button).performClick()
        shownSection(main, "Sport")

        // Each pick flips both topics, so the feed swaps between News and Sport, more often than a merge runs pagers at once.
        for (round in 1..20) {
            main.findViewById<View>(R.id.mynews_banner).findViewById<View>(R.id.mynews_panel_button).performClick()
            val again = Robolectric.buildActivity(MyNewsSelectorActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            rows(again).forEach { it.findViewById<View>(R.id.myNewsSelectorItemLayout).performClick() }
            again.findViewById<View>(R.id.done_button).performClick()
            shownSection(main, if (round % 2 == 1) "News" else "Sport")
        }
    }

    /** The My News list once it shows the stories of [section] alone. */
    private fun shownSection(main: Activity, section: String): RecyclerView = await {
        main.findViewById<RecyclerView>(R.id.news_list)?.takeIf {
            val items = (it.adapter as FeedAdapter).snapshot()
            it.isShown && it.childCount > 0 && items.all { item -> item?.sectionName == section } &&
                it.getChildAt(0).findViewById<TextView>(R.id.headline_text).text.toString() == items[0]?.headline
        }
    }

    /** The section names that the list's section decoration draws over it. */
    private fun drawnSectionNames(list: RecyclerView): List<String> {
        val drawn = ArrayList<String>()
        val canvas = object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += text
            }
        }
        list.getItemDecorationAt(0).onDraw(canvas, list, RecyclerView.State())
        return drawn
    }

    /** The topic rows of the picker (its header row left out), once they are shown. */
    private fun rows(picker: Activity): List<View> = await {
        val list = picker.findViewById<RecyclerView>(R.id.selector_list)
        (1 until list.childCount).map { list.getChildAt(it) }.takeIf { it.isNotEmpty() }
    }
}
