/*
 * Checks the saved-articles DAO on an in-memory Room database. refreshSavedArticles replaces the
 * whole saved list under the SAVED section key, getSavedArticlesListed orders it newest-saved
 * first, and unSaveArticle clears both the listing and the saved time. save() turns id/time pairs
 * into assets and statuses with zero visit and read times, run through runBlocking.
 */
package uicomponents.core.repository.local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uicomponents.model.Asset
import uicomponents.model.AssetSummary
import uicomponents.model.Headline
import uicomponents.model.SectionAsset
import uicomponents.model.article.ArticleStatus

/**
 * This key is used both as the section's key and as the last field of every saved asset.
 */
private const val SAVED = "/savedArticles"

@RunWith(RobolectricTestRunner::class)
class ArticleActivityDaoTest {
    /**
     * Main-thread queries are allowed because the test calls the DAO directly on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), Database::class.java)
        .allowMainThreadQueries()
        .build()
    private val dao = database.articleActivityDao
    private val statuses = database.articleStatusDao

    @After
    fun tearDown() = database.close()

    /**
     * The id doubles as the headline text; every other optional field is null.
     */
    private fun asset(id: String) = Asset(id, "article", null, null, AssetSummary(null, Headline(id), null), null, null, null, null, null, null, SAVED)

    private fun save(vararg idsAndTimes: Pair<String, Long>) = runBlocking {
        dao.refreshSavedArticles(
            SectionAsset().apply { key = SAVED },
            idsAndTimes.map { asset(it.first) },
            idsAndTimes.map { ArticleStatus(it.first, 0L, 0L, false, savedTime = it.second) }
        )
    }

    @Test
    fun savedArticlesAreListedNewestSavedFirstAndRefreshOrUnsaveReplacesThem() {
        // A read article keeps its read time when it is saved (update before insert).
        statuses.insertArticleStatus(ArticleStatus("b", 5L, 7L, false))
        // With saved times a=100, b=300 and c=200, the newest-first listing is b, c, a.
        save("a" to 100L, "b" to 300L, "c" to 200L)
        assertEquals(listOf("b", "c", "a"), dao.getSavedArticlesListed().map { it.asset.id })
        // The pre-inserted status for "b" had read time 7; saving must keep it rather than
        // overwrite it with the 0 that save() passes.
        assertEquals(7L, statuses.getArticleStatus("b")!!.readTime)

        // A refresh holding only "c" replaces the list, so "a" and "b" drop out of the listing.
        save("c" to 400L)
        assertEquals(listOf("c"), dao.getSavedArticlesListed().map { it.asset.id })

        runBlocking { dao.unSaveArticle("c", SAVED) }
        assertEquals(emptyList<String>(), dao.getSavedArticlesListed().map { it.asset.id })
        // Unsaving resets the saved time to 0 rather than deleting the status row.
        assertEquals(0L, statuses.getSavedTime("c"))
    }
}
