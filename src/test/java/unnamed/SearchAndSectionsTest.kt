/*
 * Checks search and section reading against a content server started for each test instance and
 * closed, with the database, after each test. The config is fetched while the DataLayer is built,
 * before the section repository and search interactor over it are made. Search results arrive as
 * paging data. firstPage drives a paging differ until the first page is applied and the count
 * callback has fired. The section test fetches remotely first, then from the cache alone, and
 * compares the two.
 */
package unnamed

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uicomponents.ContentAnswersServer
import uicomponents.DataLayer
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatterImpl
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.SearchFeedItemModel

/**
 * Searching articles (SearchFeedInteractor over SearchRepository) and reading a section of the app config's
 * menu (SectionMenuRepository), against the content stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SearchAndSectionsTest {
    private val server = ContentAnswersServer()
    private val layer = DataLayer(server.baseUrl).also { it.configRepository.fetchConfig().blockingGet() }
    /**
     * The cast throws ClassCastException unless the layer's news feed repository is this concrete
     * class.
     */
    private val sections = SectionMenuRepository(layer.configRepository, layer.newsFeedRepository as NewsFeedRepository)
    private val searchRepository = SearchRepository(layer.api, layer.environment, layer.queryBuilder)
    private val interactor = SearchFeedInteractor(
        sections, searchRepository, phone, ImageUrlFormatterImpl(layer.environment), NewsFeedItemModelFactoryImpl(),
        layer.environment, layer.configRepository, Dispatchers.Unconfined
    )

    @After
    fun tearDown() {
        server.close()
        layer.database.close()
    }

    @Test
    fun searchFindsTheArticlesThatHoldTheWordAsSearchTiles() {
        var count: Int? = null
        // The set holds ids already read. a1003 is among the results and is the one marked visited
        // below, giving [false, true, false] for a1002, a1003, a1005. The callback receives the
        // result total, which firstPage waits on.
        val found = firstPage(interactor.search("Home", SortType.RELEVANCE, setOf("a1003"), null) { count = it }) { count != null }

        assertEquals(3, count)
        val items = found.map { it as SearchFeedItemModel }
        assertEquals(listOf("a1002", "a1003", "a1005"), items.map { it.id })
        assertEquals("Home side wins the final in extra time", items[0].headline)
        // Articles open in the app; the one already read is marked visited.
        assertEquals(listOf(false, false, false), items.map { it.isExternalArticle })
        assertEquals(listOf(false, true, false), items.map { (it.itemInfo as uicomponents.model.feeditem.NewsItemInfo.HomepageItemInfo).visited })

        // Saving only the first result makes it the single recent search read back.
        interactor.saveRecentSearches(items.take(1))
        assertEquals(listOf("a1002"), interactor.getRecentSearches().map { it.id })
    }

    @Test
    fun anEmptyQueryFindsNothing() {
        var count: Int? = null
        // Even with no results the count callback fires, here with 0, which lets firstPage stop
        // waiting.
        val found = firstPage(interactor.search("", SortType.MOST_RECENT, emptySet(), null) { count = it }) { count != null }

        assertEquals(0, count)
        assertTrue(found.isEmpty())
    }

    @Test
    fun aSectionOfTheMenuIsFetchedAndStoredForItsCache() {
        // filter drops loading and error results. blockingFirst waits for the first success and
        // throws if the stream ends without one.
        val result = sections.fetchSectionAssets("/news", BaseDataProvider.DataProviderType.REMOTE_ONLY, null)
            .filter { it is DataResult.Success }.blockingFirst()

        val section = (result as DataResult.Success).data
        assertEquals(listOf("a1001", "a1004", "a1006"), section.assets.map { it.id })
        // Stored, so the section reads from the cache next time.
        val cached = sections.fetchSectionAssets("/news", BaseDataProvider.DataProviderType.CACHE_ONLY, null)
            .filter { it is DataResult.Success }.blockingFirst()
        assertEquals(section.assets.map { it.id }, (cached as DataResult.Success).data.assets.map { it.id })
        assertEquals(listOf("News", "Sport", "Latest", "Climate"), sections.getMenuObservable().blockingFirst().sections.map { it.name })
    }

    /**
     * The first page of [flow] as a list adapter would show it, once [loaded] holds and the page was applied. The
     * paging runs on a background dispatcher while this thread keeps the main looper going.
     */
    private fun firstPage(flow: Flow<PagingData<FeedItem>>, loaded: () -> Boolean): List<FeedItem> {
        // Both dispatchers are Default, so applying pages never waits on the main thread. The
        // update callbacks are empty because only the final snapshot is read.
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<FeedItem>() {
                override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem) = oldItem.id == newItem.id
                override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem) = oldItem == newItem
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            Dispatchers.Default, Dispatchers.Default
        )
        var states: androidx.paging.CombinedLoadStates? = null
        // Keeps only the latest load states. refresh is null until the first one arrives, and the
        // loop treats that as not loaded.
        differ.addLoadStateListener { states = it }
        val scope = CoroutineScope(Dispatchers.Default)
        // collectLatest cancels a submitData still running when a newer PagingData arrives.
        scope.launch { flow.collectLatest { differ.submitData(it) } }
        try {
            val deadline = System.currentTimeMillis() + 10_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                val refresh = states?.refresh
                // A failed refresh fails the test with its own error rather than with a timeout.
                if (refresh is LoadState.Error) throw refresh.error
                // The count alone is not enough: NotLoading on refresh means the differ has also
                // applied the first page.
                if (loaded() && refresh is LoadState.NotLoading) break
                check(System.currentTimeMillis() < deadline) { "no page within 10s: $refresh" }
                Thread.sleep(10)
            }
        } finally {
            // Cancelling in finally stops the collection even when the wait throws.
            scope.cancel()
        }
        // snapshot().items lists the loaded items without placeholders.
        return differ.snapshot().items
    }

    private companion object {
        /**
         * A fixed phone: 400 px wide, one pixel per dp, never a tablet, and failing every width
         * check.
         */
        val phone = object : DeviceInfo {
            override fun dpToPx(dp: Int) = dp
            override fun pxToDp(px: Int) = px
            override fun isTablet() = false
            override fun isWidthAtLeast(widthInDp: Int) = false
            override fun getDeviceId() = "test"
            override fun getScreenWidth() = 400
        }
    }
}
