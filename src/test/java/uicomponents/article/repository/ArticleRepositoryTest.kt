/*
 * Checks that the article repository caches articles in Room when run against
 * ContentAnswersServer. The first fetch comes from the network and is stored, and the next one is
 * served from the cache. getArticleFresh fetches again only when the given modified time is later
 * than the stored copy's. Each test has its own server and in-memory database, and tearDown closes
 * both.
 */
package uicomponents.article.repository

import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uicomponents.ContentAnswersServer
import uicomponents.DataLayer
import uicomponents.core.repository.dataprovider.BaseDataProvider.DataProviderType
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.article.Article

@RunWith(RobolectricTestRunner::class)
class ArticleRepositoryTest {
    private val server = ContentAnswersServer()
    private val layer = DataLayer(server.baseUrl)

    @After
    fun tearDown() {
        server.close()
        layer.database.close()
    }

    /**
     * A result that is not Success fails the cast with ClassCastException.
     */
    private fun article(type: DataProviderType) =
        layer.articleRepository.getArticleData("a1001", type).blockingFirst() as DataResult.Success<Article>

    @Test
    fun anArticleIsFetchedOnceAndThenReadFromRoom() {
        // The database starts empty, so CACHE_OR_REMOTE has to go to the server the first time.
        val fetched = article(DataProviderType.CACHE_OR_REMOTE)

        assertFalse(fetched.isFromCache)
        assertEquals("Rail line reopens after winter works", fetched.data.asset.headlines.headline)
        assertTrue(fetched.data.asset.body.startsWith("<p>Passenger trains"))
        // Reading through the DAO proves that the fetch wrote the article, with its categories,
        // into Room.
        assertEquals(listOf("News"), layer.database.articleDao.getArticle("a1001")!!.categories)
        // The second call with the same type is answered from the stored copy.
        assertTrue(article(DataProviderType.CACHE_OR_REMOTE).isFromCache)
    }

    @Test
    fun aStoredCopyOlderThanTheFeedIsFetchedAgain() {
        article(DataProviderType.CACHE_OR_REMOTE)
        // This modified time is the stored copy's own, and it is the reference for both calls
        // below.
        val modified = layer.database.articleDao.getArticle("a1001")!!.dates.modified

        // Passing the stored time itself counts as not newer, so the cache is used. Adding one
        // minute counts as newer, so the article is fetched again.
        val same = layer.articleRepository.getArticleFresh("a1001", modified).blockingFirst() as DataResult.Success
        val newer = layer.articleRepository.getArticleFresh("a1001", modified.plusMinutes(1)).blockingFirst() as DataResult.Success

        assertTrue(same.isFromCache)
        assertFalse(newer.isFromCache)
    }
}
