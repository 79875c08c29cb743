package com.calbevel.ink.metro.module.article

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.preference.PreferenceManager
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stub.content.ContentStubRule
import uicomponents.core.repository.local.DB_NAME
import java.util.concurrent.TimeUnit

/**
 * The meter from the article screen: an article scrolled through counts as read, and once the stand-in's
 * limit (5 articles a period) is read the next article opens the paywall instead. On the articles that the
 * stand-in's meters mark (the first and the third of the period) the meter bar counts the articles left down.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h240dp")
class ArticleMeterTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    private fun <T> await(value: () -> T?): T? {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            Thread.sleep(5)
        }
        return null
    }

    private fun open(articleId: String): ActivityController<StandardArticleActivity> {
        val intent = StandardArticleActivity.createIntent(ApplicationProvider.getApplicationContext(), articleId, null, null, null, null)
        return Robolectric.buildActivity(StandardArticleActivity::class.java, intent).setup()
    }

    /** The articles the app holds as read (their status rows in the app's database). */
    private fun readArticles(): Set<String> {
        val path = ApplicationProvider.getApplicationContext<android.content.Context>().getDatabasePath(DB_NAME)
        if (!path.exists()) return emptySet()
        return SQLiteDatabase.openDatabase(path.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT articleId FROM article_status WHERE readTime > 0", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
            }
        }
    }

    private fun paywallStarted(activity: Activity) =
        shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == PremiumPaywallActivity::class.java.name }

    /** The count of articles left that the meter bar shows, while it shows. */
    private fun meterCount(activity: Activity): String? =
        activity.findViewById<TextView>(R.id.metering_count_text)?.takeIf { it.isShown }?.text?.toString()

    /** Opens the article, waits for its text and scrolls down through it, as a reader does. */
    private fun read(articleId: String, readBefore: Int) {
        val controller = open(articleId)
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.articleRecyclerView)
        assertNotNull("$articleId not shown", await { list.takeIf { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 } })
        val metered = readBefore == 0 || readBefore == 2
        if (metered) assertEquals("${5 - readBefore}", await { meterCount(activity) })
        assertEquals("opened, not yet scrolled", readBefore, readArticles().size)
        val read = await {
            list.scrollBy(0, 40)
            readArticles().takeIf { articleId in it }
        }
        assertNotNull("$articleId not counted (read: ${readArticles()})", read)
        assertEquals(readBefore + 1, read!!.size)
        assertEquals(if (metered) "${4 - readBefore}" else null, meterCount(activity))
        assertNull("the meter stopped $articleId", paywallStarted(activity))
        controller.pause().stop().destroy()
    }

    @Test
    fun readingTheLimitInTheArticleScreenStopsTheNextArticle() {
        // The app starts twice as a launcher does: a start with a stored config fetches the headlines,
        // and with them the meter rules, which start the period.
        StartFlow.run()
        val screens = StartFlow.run()
        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        assertNotNull("no meter rules stored (${screens.map { it.javaClass.simpleName }}, ${prefs.all.keys})", await { prefs.getString("meterRules", null) })
        listOf("a1001", "a1002", "a1003", "a1004", "a1005").forEachIndexed { i, id -> read(id, i) }

        val activity = open("a1006").get()
        val paywall = await { paywallStarted(activity) }
        assertNotNull("the sixth article was not stopped", paywall)
        assertTrue(activity.isFinishing)
        assertEquals(5, readArticles().size)
    }
}
