/*
 * Declares search operations: reading and saving a list of recent searches, and a paged search
 * whose results arrive as a Flow of PagingData while the result count and any stock match are
 * passed to callbacks.
 */
package uicomponents.homepage.interactor

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import uicomponents.model.FinancialStockSearch
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.SearchFeedItemModel
import unnamed.SortType

interface SearchInteractor {

    fun getRecentSearches(): List<SearchFeedItemModel>
    fun saveRecentSearches(list: List<SearchFeedItemModel>)
    /**
     * The stock callback is nullable, so callers may skip stock matches, but the count callback
     * must always be supplied.
     */
    fun search(
        query: String,
        sortType: SortType,
        visitedList: Set<String>,
        stockResultsCallback: ((FinancialStockSearch?) -> Unit)?,
        resultsCountCallback: (Int) -> Unit
    ): Flow<PagingData<FeedItem>>

}
