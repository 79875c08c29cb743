package com.calbevel.ink.metro.module.search

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.module.article.ui.ArticlePagerActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule

/**
 * The search screen, started from the main screen as the browse tab starts it, finds articles in the
 * content stand-in, opens a tapped result, keeps the query among the recent searches, and does nothing with an empty query.
 */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stopAudio() {
        stopKoin()
    }

    @Test
    fun searchShowsTheArticlesFoundOpensOneAndKeepsTheQueryAsARecentSearch() {
        // The app starts twice: a start with a stored config stores the meter rules with the
        // headlines, and the tap on a result waits on them.
        StartFlow.run()
        val screen = searchScreen()
        compose.onNodeWithText("Search articles by keyword").assertExists()

        compose.onNodeWithTag("search_tag").performTextInput("Home")
        compose.onNodeWithTag("search_tag").performImeAction()
        await { compose.onAllText("3 results").takeIf { it } }
        compose.onNodeWithText("Home side wins the final in extra time").assertExists()

        // A tap on a result opens it in the article pager, which shows the article and offers to share it.
        compose.onNodeWithText("Home side wins the final in extra time").performClick()
        val opened = await { shadowOf(screen).nextStartedActivity }
        assertEquals(ArticlePagerActivity::class.java.name, opened.component!!.className)
        val pager = Robolectric.buildActivity(ArticlePagerActivity::class.java, opened).setup().get()
        await { StartFlow.visibleText(pager).takeIf { "Home side wins the final in extra time" in it } }
        await { pager.findViewById<View>(R.id.articleToolbarShareButton).takeIf { it.visibility == View.VISIBLE } }

        // The next visit offers the query among the recent searches.
        searchScreen()
        await { compose.onAllText("Home").takeIf { it } }
    }

    @Test
    fun anEmptyQuerySearchesNothing() {
        val screen = searchScreen()
        compose.onNodeWithTag("search_tag").performImeAction()
        settle()

        compose.onNodeWithText("Search articles by keyword").assertExists()
        assertTrue(compose.onAllNodesWithTag("search_list_tag").isEmpty())
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    private val main by lazy { StartFlow.run().last() }

    /** The search screen, started from the main screen as its browse tab starts it. */
    private fun searchScreen(): Activity {
        val host = main
        SearchActivity.start(host)
        val intent: Intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        settle()
        return screen
    }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllText(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTag(tag: String) =
        onAllNodes(androidx.compose.ui.test.hasTestTag(tag)).fetchSemanticsNodes()

    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun <T : Any> await(value: () -> T?): T {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing arrived in 30 s")
    }
}
