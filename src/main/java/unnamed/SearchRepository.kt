/*
 * Serves paged keyword search over the GraphQL API and keeps a list of recently opened results in
 * memory. search builds a Pager whose factory creates a fresh SearchPagingSource whenever paging
 * starts or is invalidated. Each load fetches one page at an item offset, reports counts and stock
 * results through the callbacks, and returns the assets with offset keys. The recent list lives
 * only in this singleton's field.
 */
package unnamed

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.await
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.remote.Api
import uicomponents.model.Asset
import uicomponents.model.FinancialStockSearch
import uicomponents.model.feeditem.SearchFeedItemModel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keyword search on the content API's GraphQL service, in pages of results (offset and page size), and the
 * search results the user opened lately (kept while the app runs).
 */
@Singleton
class SearchRepository @Inject constructor(
    private val api: Api,
    private val environment: Environment,
    private val queryBuilder: QueryBuilder,
) {
    private var recentSearches: List<SearchFeedItemModel> = emptyList()

    fun getRecentSearches(): List<SearchFeedItemModel> = recentSearches

    fun saveRecentSearches(items: List<SearchFeedItemModel>) {
        // toList copies the items, so later changes to the caller's list don't reach the saved
        // one.
        recentSearches = items.toList()
    }

    /**
     * The assets found for [query], sorted by [sortType]. [resultsCountCallback] gets the number of results with
     * each page, [stockResultsCallback] the stock results that came with the first page.
     */
    fun search(
        query: String,
        pageSize: Int,
        sortType: SortType,
        stockResultsCallback: ((FinancialStockSearch?) -> Unit)?,
        resultsCountCallback: (Int) -> Unit
    ): Flow<PagingData<Asset>> = Pager(PagingConfig(pageSize = pageSize, initialLoadSize = pageSize, enablePlaceholders = false)) {
        SearchPagingSource(query, pageSize, sortType, stockResultsCallback, resultsCountCallback)
    }.flow

    private inner class SearchPagingSource(
        private val query: String,
        private val pageSize: Int,
        private val sortType: SortType,
        private val stockResultsCallback: ((FinancialStockSearch?) -> Unit)?,
        private val resultsCountCallback: (Int) -> Unit
    ) : PagingSource<Int, Asset>() {

        /**
         * Returning null makes a refresh start again from offset 0.
         */
        override fun getRefreshKey(state: PagingState<Int, Asset>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Asset> {
            val offset = params.key ?: 0
            return try {
                val payload = api.searchByKeyword(
                    environment.getGraphQLEndpoint(OPERATION),
                    queryBuilder.searchByKeywordQuery(query, pageSize, offset, sortType.name)
                ).await().data
                val found = payload?.publicSearch
                // Stock results are reported only for the load at offset 0.
                if (offset == 0) stockResultsCallback?.invoke(payload?.financialStockSearch)
                // A missing payload reports 0 results.
                resultsCountCallback(found?.totalCount ?: 0)
                val assets = found?.assets.orEmpty()
                // Keys are item offsets. With pageSize 20, a full page at offset 20 gets prevKey 0
                // and, if hasNextPage, nextKey 40. An empty page ends paging even when hasNextPage
                // is true.
                LoadResult.Page(
                    data = assets,
                    prevKey = if (offset == 0) null else maxOf(0, offset - pageSize),
                    nextKey = if (found?.pageInfo?.hasNextPage == true && assets.isNotEmpty()) offset + assets.size else null
                )
            } catch (e: Exception) {
                // A network or parsing failure becomes an error page that Paging shows and can
                // retry.
                LoadResult.Error(e)
            }
        }
    }
}

private const val OPERATION = "SearchByKeyword"
