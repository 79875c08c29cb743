package com.calbevel.ink.metro.module.main.sections

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import com.calbevel.ink.metro.module.main.sections.ui.SectionsActivity
import java.util.concurrent.TimeUnit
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

/**
 * A section of the browse tab, opened from the main screen as the tab opens it: its page lists the
 * section's stories from the content stand-in, and a tap on one opens the article screen.
 */
@RunWith(RobolectricTestRunner::class)
class SectionsScreenTest {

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
    fun aSectionListsItsStoriesAndATapOpensTheArticle() {
        val host = StartFlow.run().last()
        SectionsActivity.start(host, "/sport")
        val screen = Robolectric.buildActivity(SectionsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val list = await {
            screen.findViewById<RecyclerView>(R.id.news_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 }
        }
        assertEquals("Sport", screen.findViewById<TextView>(R.id.title_text).text.toString())
        val headline = list.getChildAt(0).findViewById<TextView>(R.id.headline_text).text.toString()
        assertTrue(headline.isNotBlank())

        list.getChildAt(0).performClick()
        val opened = await { shadowOf(screen).nextStartedActivity }
        assertEquals(StandardArticleActivity::class.java.name, opened.component?.className)
    }

    private fun <T : Any> await(value: () -> T?): T {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing arrived in 30 s")
    }
}
