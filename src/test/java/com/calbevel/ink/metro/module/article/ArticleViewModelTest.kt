/*
 * Checks, under Robolectric with the content stub held for the whole class, that the article view
 * model fills its content flow with a known article's body and reports a failed status for an
 * unknown id. Both view models are obtained from the same main activity. The second one uses its
 * own key so that the provider builds a fresh instance.
 */
package com.calbevel.ink.metro.module.article

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel
import com.calbevel.ink.metro.module.main.ui.MainActivity
import org.joda.time.DateTime
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ArticleViewModelTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    /**
     * Each round idles the main looper for 50 ms and returns the first non-null value. The 5 ms
     * sleep lets background work move on between rounds. After 30 seconds it returns null, which
     * the callers' assertNotNull turns into a failure.
     */
    private fun <T> await(value: () -> T?): T? {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            Thread.sleep(5)
        }
        return null
    }

    @Test
    fun anArticleLoadsItsBodyByIdAndAnUnknownIdShowsTheErrorState() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val article = ViewModelProvider(activity)[ArticleViewModel::class.java]
        article.fetchArticle("a1001", null, DateTime.now())
        // Returns the content once it arrives. If the status flow fills first, it throws with that
        // status and its throwable, so a load error fails at once with its cause instead of
        // running out the 30-second wait.
        val content = await { article.contentFlow.value ?: article.onResultStatusFlow.value?.let { throw AssertionError(it.toString(), it.throwable) } }
        assertNotNull(content)
        assertTrue(content!!.first.elements.toString().contains("Passenger trains returned to the line"))

        // The distinct key makes the provider create a second view model. The plain class key
        // would return the instance already holding a1001's content, and its status would not
        // reflect the unknown id.
        val missing = ViewModelProvider(activity)[ArticleViewModel::class.java.name + ":missing", ArticleViewModel::class.java]
        missing.fetchArticle("a9999", null, DateTime.now())
        val status = await { missing.onResultStatusFlow.value }
        assertNotNull(status)
        assertFalse(status!!.success)
    }
}
