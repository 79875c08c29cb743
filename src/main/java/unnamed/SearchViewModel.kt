/*
 * Runs a search screen: the query, pending sort, applied sort, result count and first-load flag
 * live in SavedStateHandle, so they outlive process recreation, and every change is a write to a
 * saved-state key rather than to a flow. Non-empty queries, the pending sort and a force-reload
 * toggle feed pagingData, which restarts the paged search on each change. The UI must pass paging
 * load states back through onLoadStatesChanged, which moves the pending sort into the applied sort
 * and marks the first load. uiState merges those values with search history into one screen state,
 * and search-hit analytics collect in searchParams until the result count arrives.
 */
package unnamed

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.insert
import androidx.lifecycle.SavedStateHandle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.calbevel.ink.metro.module.search.viewmodel.ArticleListViewModel
import com.calbevel.ink.metro.module.search.viewmodel.SearchHistoryProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope
import uicomponents.common.base.AbstractAnalytics
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.core.network.Environment
import uicomponents.homepage.interactor.SearchInteractor
import uicomponents.model.feeditem.NewsItemInfo
import uicomponents.model.feeditem.SearchFeedItemModel

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val searchInteractor: SearchInteractor,
    private val historyProvider: SearchHistoryProvider,
    private val savedState: SavedStateHandle,
    articleRepository: ArticleRepository,
    imageUrlFormatter: ImageUrlFormatter,
    environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
) : ArticleListViewModel(
    articleRepository,
    imageUrlFormatter,
    environment,
    analytics,
    metroErrorUtil,
) {

    private val queryState: StateFlow<String> =
        savedState.getStateFlow("SearchQueryKey", initialValue = "")
    /**
     * The pending sort drives the next search, while sortState is what the UI shows; it catches up
     * only when a refresh finishes in onLoadStatesChanged.
     */
    private val pendingSortState: StateFlow<SortType> =
        savedState.getStateFlow("SearchPendingSortKey", initialValue = SortType.RELEVANCE)
    private val sortState: StateFlow<SortType> =
        savedState.getStateFlow("SearchSortKey", initialValue = SortType.RELEVANCE)
    /**
     * Stays null until the interactor's callback reports a count.
     */
    private val resultsCountState: StateFlow<Int?> =
        savedState.getStateFlow("SearchResultsCountKey", initialValue = null)
    /**
     * The stored value has no meaning; only flipping it makes the pagingData combine emit again.
     */
    private val forceReloadState: StateFlow<Boolean> =
        savedState.getStateFlow("SearchForceReloadKey", initialValue = false)
    /**
     * Becomes true on the first finished refresh after search() has been called, and switches
     * buildUiState from history mode to results mode.
     */
    private val firstLoadState: StateFlow<Boolean> =
        savedState.getStateFlow("SearchFirstLoadKey", initialValue = false)
    /**
     * Null until the UI first reports load states, which keeps uiState at Loading.
     */
    private val loadStates: MutableStateFlow<CombinedLoadStates?> = MutableStateFlow(null)

    /**
     * Held in memory only, so it is false again after process recreation, even though the saved
     * query survives.
     */
    private var searchStarted = false
    /**
     * Collects query, sort, result count and the recent-search flag for one analytics event.
     */
    private var searchParams = PendingQueryAnalyticsEvent()

    val searchFieldState = TextFieldState()

    /**
     * WhileSubscribed(5000) keeps the upstream flows running for five seconds after the last
     * collector leaves.
     */
    val uiState: StateFlow<SearchUiState> = combine(
        resultsCountState,
        sortState,
        loadStates,
        firstLoadState,
        historyProvider.getHistory(),
        ::buildUiState,
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SearchUiState.Loading)

    // Toggling the force-reload flag re-runs the search with the same query and sort.
    val pagingData: StateFlow<PagingData<SearchFeedItemModel>> = combine(
        queryHistoryFlow(),
        pendingSortState,
        forceReloadState,
    ) { query, sort, _ ->
        searchParams = searchParams.copy(query = query, sortType = sort)
        // The query and sort are copied into searchParams above because search() and setSortType()
        // replace it with a fresh event. flatMapLatest then cancels the running search whenever
        // any of the three inputs emits.
        query to sort
    }
        .flatMapLatest { (query, sort) -> searchFlow(query, sort) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PagingData.empty())

    /**
     * Example: firstLoad true, refresh NotLoading, resultsCount 12, append Loading gives Success
     * with count 12, footer shown and no error.
     */
    private fun buildUiState(
        resultsCount: Int?,
        currentSortType: SortType,
        loads: CombinedLoadStates?,
        firstLoad: Boolean,
        results: List<String>,
    ): SearchUiState {
        if (loads == null) return SearchUiState.Loading

        var refreshError: ErrorState? = null
        if (firstLoad) {
            when (val refresh: LoadState = loads.refresh) {
                is LoadState.Loading -> return SearchUiState.Loading
                is LoadState.Error -> {
                    val title = metroErrorUtil.getErrorTitle(refresh.error).orEmpty()
                    // A null count and a zero count both give Empty with the refresh error. Only a
                    // positive count keeps the results list with the error shown over it.
                    if (resultsCount == null) {
                        return SearchUiState.Empty(
                            error = ErrorState.Refresh(title),
                        )
                    }
                    if (resultsCount == 0) {
                        return SearchUiState.Empty(
                            error = ErrorState.Refresh(title),
                        )
                    }
                    return SearchUiState.Success(
                        sortType = currentSortType,
                        resultCount = resultsCount,
                        showFooter = loads.append is LoadState.Loading,
                        error = ErrorState.Refresh(title),
                    )
                }

                else -> {}
            }
        } else {
            // loads.refresh belongs to a class from another module, so Kotlin cannot smart-cast it
            // and the cast is written out.
            if (loads.refresh is LoadState.Error) {
                refreshError = ErrorState.Refresh(
                    metroErrorUtil.getErrorTitle((loads.refresh as LoadState.Error).error).orEmpty(),
                )
            }
            if (searchStarted && loads.refresh is LoadState.Loading) {
                return SearchUiState.Loading
            }
            if (results.isEmpty()) return SearchUiState.Initial(error = refreshError)
            return SearchUiState.RecentSearches(recentSearches = results, error = refreshError)
        }

        // Reached only after the first load, with a refresh that is not loading and has no error.
        if (resultsCount == 0) return SearchUiState.Empty()

        val retryError = if (loads.append is LoadState.Error) {
            ErrorState.Retry(metroErrorUtil.getErrorTitle((loads.append as LoadState.Error).error).orEmpty())
        } else {
            null
        }

        // An unknown count is shown as 0.
        return SearchUiState.Success(
            sortType = currentSortType,
            resultCount = resultsCount ?: 0,
            showFooter = loads.append is LoadState.Loading,
            error = retryError,
        )
    }

    /**
     * Because queryState is a StateFlow, each new collector of pagingData gets the current query
     * again, so onEach adds it to history again.
     */
    private fun queryHistoryFlow(): Flow<String> =
        queryState
            .filter(String::isNotEmpty)
            .onEach(historyProvider::addToHistory)

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a new collector of pagingData does not
     * reload them. A new filters value restarts the search.
     */
    private fun searchFlow(
        query: String,
        sortType: SortType,
    ): Flow<PagingData<SearchFeedItemModel>> =
        getFilters().flatMapLatest { filters ->
            searchInteractor
                .search(query, sortType, filters, null, resultsCountCallback = this::setResultsCount)
                .map { page -> page.map { it as SearchFeedItemModel } }
                .cachedIn(viewModelScope)
        }

    /**
     * Does nothing until searchParams reports itself complete, which the count callback makes
     * possible. Sort types other than the two named ones send a null label.
     */
    private fun reportSearchHit() {
        if (!searchParams.isComplete) return

        val label = when (searchParams.sortType) {
            SortType.RELEVANCE -> "relevance"
            SortType.MOST_RECENT -> "latest"
            else -> null
        }
        val action = if (searchParams.isRecentSearch == true) {
            "recent search hit"
        } else {
            "search hit"
        }

        analytics.sendEvent(
            "search",
            action,
            searchParams.query.orEmpty(),
            searchParams.resultsCount?.toLong() ?: 0L,
            label,
        )

        // The reset stops a later count callback from sending this event again.
        searchParams = PendingQueryAnalyticsEvent()
    }

    fun clearSearchField() {
        searchFieldState.clearText()
    }

    fun removeRecentSearch(query: String) {
        historyProvider.removeFromHistory(query)
        analytics.sendEvent(
            "search",
            "remove recent search",
            query,
        )
    }

    fun getSavedArticles(): List<SearchFeedItemModel> = searchInteractor.getRecentSearches()

    /**
     * Example: with the saved query "cats", search(" cats ", false) trims to "cats", matches, and
     * flips the force-reload flag, so the same search runs again instead of being ignored.
     */
    fun search(query: String, isRecentSearch: Boolean) {
        if (!searchStarted) searchStarted = true
        searchParams = PendingQueryAnalyticsEvent(isRecentSearch = isRecentSearch)

        val normalizedQuery = query.trim()
        // A recent search puts the chosen text into the field, since the user did not type it.
        if (isRecentSearch) {
            searchFieldState.clearText()
            searchFieldState.edit { insert(0, normalizedQuery) }
        }

        if (queryState.value == normalizedQuery) {
            savedState["SearchForceReloadKey"] = !forceReloadState.value
            return
        }
        savedState["SearchQueryKey"] = normalizedQuery
    }

    fun setSortType(type: SortType) {
        // Dropping the query here is safe because the pagingData combine copies query and sort
        // back in when it emits.
        searchParams = PendingQueryAnalyticsEvent(isRecentSearch = false)
        // Picking the current sort again reloads the results instead of doing nothing.
        if (pendingSortState.value == type) {
            savedState["SearchForceReloadKey"] = !forceReloadState.value
            return
        }
        savedState["SearchPendingSortKey"] = type
    }

    /**
     * Passed to the interactor as resultsCountCallback, so every count from a search is saved and
     * may complete the pending analytics event.
     */
    fun setResultsCount(count: Int) {
        searchParams = searchParams.copy(resultsCount = count)
        savedState["SearchResultsCountKey"] = count
        reportSearchHit()
    }

    /**
     * Changes the items in place: each gets its list index as position and assetIndex. Every
     * item's itemInfo must be a HomepageItemInfo, or the cast throws.
     */
    fun updateArticlePositions(articlesList: List<SearchFeedItemModel>) {
        val items = mutableListOf<SearchFeedItemModel>()
        articlesList.forEachIndexed { index, item ->
            item.position = index
            (item.itemInfo as NewsItemInfo.HomepageItemInfo).assetIndex = index
            items.add(item)
        }
        searchInteractor.saveRecentSearches(items)
    }

    fun trackBackClick() {
        analytics.sendEvent(
            "search",
            "click",
            "back",
        )
    }

    fun trackClearSearchClick() {
        analytics.sendEvent(
            "search",
            "click",
            "clear_search",
        )
    }

    fun trackSearchClick() {
        analytics.sendView(
            "search",
            HashMap<Analytics.PageDimension, Any?>(AbstractAnalytics.createPageTypeMap()),
        )
    }

    /**
     * When a refresh finishes, the applied sort catches up with the pending one. The first-load
     * flag is set only once a search has started, so the history state survives the initial empty
     * load.
     */
    fun onLoadStatesChanged(loads: CombinedLoadStates) {
        if (loads.refresh is LoadState.NotLoading) {
            savedState["SearchSortKey"] = pendingSortState.value
            if (searchStarted) {
                savedState["SearchFirstLoadKey"] = true
            }
        }
        loadStates.value = loads
    }
}
