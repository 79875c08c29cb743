/*
 * Checks that LatestPostsRepository.fetchLatestPosts pages the posts of asset a1006 newest first
 * using a cursor, and that every page fetched remotely is stored. The final cache-only read
 * returns all three posts from the store.
 */
package uicomponents.homepage.repository

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uicomponents.ContentAnswersServer
import uicomponents.DataLayer
import uicomponents.core.repository.dataprovider.BaseDataProvider.DataProviderType
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.SectionAsset

@RunWith(RobolectricTestRunner::class)
class LatestPostsRepositoryTest {
    private val server = ContentAnswersServer()
    private val layer = DataLayer(server.baseUrl)

    @After
    fun tearDown() {
        server.close()
        layer.database.close()
    }

    /**
     * The cast to DataResult.Success makes any other result fail the test with a
     * ClassCastException.
     */
    private fun posts(first: Int?, after: String?, type: DataProviderType) =
        (layer.latestPostsRepository.fetchLatestPosts("a1006", first = first, after = after, dataProviderType = type)
            .blockingFirst() as DataResult.Success<SectionAsset>).data

    @Test
    fun postsComeNewestFirstPageByPageAndEveryPageIsStored() {
        val firstPage = posts(2, null, DataProviderType.REMOTE_ONLY)
        // The first page's endCursor is passed as after, so this fetches the page that follows
        // those two posts.
        val nextPage = posts(2, firstPage.pageInfo!!.endCursor, DataProviderType.REMOTE_ONLY)

        assertEquals(listOf("Cool change expected on Sunday", "Fire danger raised to extreme"), firstPage.assets.map { it.asset.headline?.headline })
        // hasNextPage must be true because a third post remains after the first two.
        assertEquals(true, firstPage.pageInfo!!.hasNextPage)
        assertEquals(listOf("p1"), nextPage.assets.map { it.id })
        // A cache-only read with no page size returns every stored post, and comparing as a set
        // leaves their order unchecked.
        assertEquals(setOf("p1", "p2", "p3"), posts(null, null, DataProviderType.CACHE_ONLY).assets.map { it.id }.toSet())
    }
}
