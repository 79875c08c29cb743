/*
 * Runs the search screen by keeping the query, the requested and applied sort, the result count, a
 * reload toggle and a first-load flag in `SavedStateHandle`, then turning them into a paged result
 * stream and a screen state. `submitSearch` and `setSortType` write these keys, and
 * `searchResults` reacts by starting a search through `searchInteractor`. The interactor reports
 * the total through `setResultsCount`, which stores it and sends analytics once
 * `pendingSearchEvent` is complete. The UI feeds Paging load states back through `onLoadStates`,
 * which commits the pending sort and marks the first load. `uiState` is rebuilt from all of these
 * by `combineState`.
 */
package com.calbevel.ink.metro.module.search.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import uicomponents.core.network.Environment
import uicomponents.model.feeditem.NewsItemInfo
import uicomponents.model.feeditem.SearchFeedItemModel

class SearchViewModel(
    private val searchInteractor: SearchInteractor,
    private val searchHistoryProvider: SearchHistoryProvider,
    private val savedStateHandle: SavedStateHandle,
    articleRepository: ArticleRepository,
    imageUrlFormatter: ImageUrlFormatter,
    environment: Environment,
    analytics: Analytics,
    private val metroErrorUtil: MetroErrorUtil,
) : ArticleListViewModel(
    articleRepository,
    imageUrlFormatter,
    environment,
    analytics,
    metroErrorUtil
) {

    private val queryFlow: StateFlow<String> =
        savedStateHandle.getStateFlow(SearchQueryKey, "")
    /**
     * The sort the user asked for; it drives the search immediately but is shown only after
     * `onLoadStates` copies it into `sortFlow`.
     */
    private val pendingSortFlow: StateFlow<SortType> =
        savedStateHandle.getStateFlow(SearchPendingSortKey, SortType.RELEVANCE)
    private val sortFlow: StateFlow<SortType> =
        savedStateHandle.getStateFlow(SearchSortKey, SortType.RELEVANCE)
    private val resultsCountFlow: StateFlow<Int?> =
        savedStateHandle.getStateFlow(SearchResultsCountKey, null)
    /**
     * Only changes of this value matter: flipping it re-emits the `searchResults` combine for an
     * unchanged query and sort, because a `StateFlow` does not emit a value equal to its current
     * one.
     */
    private val forceReloadFlow: StateFlow<Boolean> =
        savedStateHandle.getStateFlow(SearchForceReloadKey, false)
    /**
     * Set to true once a refresh finishes after a search, and never set back to false here.
     */
    private val firstLoadFlow: StateFlow<Boolean> =
        savedStateHandle.getStateFlow(SearchFirstLoadKey, false)

    /**
     * Stays null until the UI first calls `onLoadStates`, which keeps `uiState` at `Hidden`.
     */
    private val loadStatesFlow: MutableStateFlow<CombinedLoadStates?> = MutableStateFlow(null)

    private var hasSearched: Boolean = false
    /**
     * Written by `submitSearch`, `setSortType`, the `searchResults` combine and `setResultsCount`;
     * it collects the pieces of one analytics event.
     */
    private var pendingSearchEvent = PendingSearchEvent()

    private val recentSearchStore = RecentSearchStore()

    /**
     * Emits nothing but the empty initial value until a non-empty query exists. `flatMapLatest`
     * cancels the running search whenever the query, the pending sort or the reload toggle
     * changes. `WhileSubscribed(5000)` keeps the search alive for 5 seconds after the last
     * collector leaves.
     */
    val searchResults: StateFlow<PagingData<SearchFeedItemModel>> = combine(
        queryFlow.observeQuery(),
        pendingSortFlow,
        forceReloadFlow
    ) { query, sortType, _ ->
        pendingSearchEvent = pendingSearchEvent.copy(
            query = query,
            sortType = sortType
        )
        query to sortType
    }.flatMapLatest { (query, sortType) ->
        searchResultsOf(query, sortType)
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = PagingData.empty()
        )

    val recentSearches get() = recentSearchStore
    val recentSearchList get() = searchInteractor.recentSearches()

    val uiState: StateFlow<SearchUiState> = combine(
        resultsCountFlow,
        sortFlow,
        loadStatesFlow,
        firstLoadFlow,
        searchHistoryProvider.getHistory()
    ) { resultsCount, sortType, loadStates, firstLoad, history ->
        combineState(
            resultsCount,
            sortType,
            loadStates,
            firstLoad,
            history
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = SearchUiState.Hidden
    )

    // Ignores empty queries and records every other one in the search history
    private fun Flow<String>.observeQuery(): Flow<String> {
        // `combine` reuses its last query on a reload toggle or a sort change, so history grows
        // only when the query value itself changes.
        return filter { it.isNotEmpty() }
            .onEach { query ->
                searchHistoryProvider.addToHistory(query)
            }
    }

    /**
     * Restarts the search whenever the base class's article id list emits. `cachedIn` lets a new
     * collector reuse the loaded pages instead of starting the search again.
     */
    private fun searchResultsOf(
        query: String,
        sortType: SortType
    ): Flow<PagingData<SearchFeedItemModel>> =
        articleIdsFlow().flatMapLatest { articleIds ->
            searchInteractor.search(
                query = query,
                sortType = sortType,
                articleIds = articleIds,
                null,
                result = ::setResultsCount,
            ).cachedIn(viewModelScope)
        }

    private fun reportSearchAnalytics() {
        if (pendingSearchEvent.isComplete()) {
            // Any sort other than these two gives a null sub-action.
            val searchSortType = when (pendingSearchEvent.sortType) {
                SortType.RELEVANCE -> "relevance"
                SortType.MOST_RECENT -> "latest"
                else -> null
            }
            // A false or null `isRecent` both give "search hit".
            val searchAction = pendingSearchEvent.isRecent
                .takeIf { it == true }
                ?.let { "recent search hit" }
                ?: "search hit"
            // For example, a recent search sorted by `MOST_RECENT` with 12 results sends action
            // "recent search hit", sub-action "latest" and value 12. A missing count sends 0.
            analytics.trackEvent(
                category = "search",
                action = searchAction,
                label = pendingSearchEvent.query,
                value = pendingSearchEvent.resultsCount?.toLong() ?: 0L,
                subAction = searchSortType
            )
            // Clearing the event here means one search is reported at most once, even if the count
            // arrives again.
            pendingSearchEvent = PendingSearchEvent()
        }
    }

    fun removeRecentSearch(search: String) {
        searchHistoryProvider.removeFromHistory(search)
        analytics.trackEvent(
            category = "search",
            action = "remove recent search",
            label = search
        )
    }

    fun submitSearch(query: String, isRecent: Boolean) {
        if (!hasSearched) hasSearched = true
        // Starts a new event before the query is written, so the combine fills in the query and
        // sort for this search.
        pendingSearchEvent = PendingSearchEvent(isRecent = isRecent)
        val trimmedQuery = query.trim()
        // A recent search replaces the store's contents with just this query.
        if (isRecent) {
            recentSearchStore.clear()
            recentSearchStore.edit { insert(0, trimmedQuery) }
        }
        // For example, with "news" current, submitting "news " trims to the same value, so only
        // the reload toggle flips.
        if (queryFlow.value == trimmedQuery) {
            savedStateHandle[SearchForceReloadKey] = !forceReloadFlow.value
        } else {
            savedStateHandle[SearchQueryKey] = trimmedQuery
        }
    }

    fun setSortType(sortType: SortType) {
        // Sort changes are never counted as recent-search hits.
        pendingSearchEvent = PendingSearchEvent(isRecent = false)
        // The same value would not re-emit, so the toggle forces a fresh search.
        if (pendingSortFlow.value == sortType) {
            savedStateHandle[SearchForceReloadKey] = !forceReloadFlow.value
        } else {
            savedStateHandle[SearchPendingSortKey] = sortType
        }
    }

    /**
     * Passed as the result callback to `searchInteractor.search`; the stored count also feeds
     * `uiState`.
     */
    fun setResultsCount(resultsCount: Int) {
        pendingSearchEvent = pendingSearchEvent.copy(resultsCount = resultsCount)
        savedStateHandle[SearchResultsCountKey] = resultsCount
        reportSearchAnalytics()
    }

    /**
     * Changes the given items in place, setting positions 0 to n-1. Every item's `itemInfo` must
     * be a `HomepageItemInfo`, or the cast throws.
     */
    fun submitArticles(articles: List<SearchFeedItemModel>) {
        val articlesSubmitted = articles.mapIndexed { idx, vm ->
            vm.apply {
                position = idx
                (itemInfo as NewsItemInfo.HomepageItemInfo).setAssetIndex(idx)
            }
        }
        searchInteractor.submit(articlesSubmitted)
    }

    fun trackSearchView() {
        analytics.trackView(
            screenId = "search",
            category = AnalyticsCategory.of()
        )
    }

    fun onLoadStates(loadStates: CombinedLoadStates) {
        // The sort is committed only when a refresh has finished, so the header never shows a sort
        // whose results are not loaded yet.
        if (loadStates.refresh is LoadState.NotLoading) {
            savedStateHandle[SearchSortKey] = pendingSortFlow.value
            // Without a prior search, a finished refresh keeps the history view instead of
            // switching to results.
            if (hasSearched) savedStateHandle[SearchFirstLoadKey] = true
        }
        loadStatesFlow.value = loadStates
    }

    fun trackBackClick() {
        analytics.trackEvent(
            category = "search", action = "click", label = "back"
        )
    }

    fun trackClearClick() {
        analytics.trackEvent(
            category = "search", action = "click", label = "clear_search"
        )
    }

    fun clearRecentSearches() {
        recentSearchStore.clear()
    }

    private fun combineState(
        resultsCount: Int?,
        sortType: SortType,
        loadStates: CombinedLoadStates?,
        firstLoad: Boolean,
        history: List<String>,
    ): SearchUiState {

        if (loadStates == null) return SearchUiState.Hidden

        // Before the first load, a search in progress hides the screen; otherwise the empty view
        // or the history list is shown, carrying any refresh error.
        if (!firstLoad) {
            val error = (loadStates.refresh as? LoadState.Error)?.error?.let {
                SearchError.Page(metroErrorUtil.toUiError(it))
            }
            return if (hasSearched && loadStates.refresh is LoadState.Loading) SearchUiState.Hidden
            else if (history.isEmpty()) SearchUiState.Empty(error)
            else SearchUiState.Results(history, error)
        }

        return when {
            loadStates.refresh is LoadState.Loading -> {
                SearchUiState.Hidden
            }

            loadStates.refresh is LoadState.Error -> {
                val error = SearchError.Page(
                    metroErrorUtil.toUiError((loadStates.refresh as LoadState.Error).error)
                )
                // A null count shows the empty view, zero shows the error view, and any other
                // count keeps the results. For example, a count of 5 gives `Loading(sortType, 5,
                // appending, error)`.
                when {
                    resultsCount == null ->
                        SearchUiState.Empty(error)

                    resultsCount == 0 ->
                        SearchUiState.Error(error)

                    else ->
                        SearchUiState.Loading(
                            sortType,
                            resultsCount,
                            loadStates.append is LoadState.Loading,
                            error
                        )
                }
            }

            // Any count except 0 lands here; a null count is shown as 0, and only append errors
            // are attached.
            resultsCount == null || resultsCount != 0 -> {
                val error = (loadStates.append as? LoadState.Error)?.error?.let {
                    SearchError.Append(metroErrorUtil.toUiError(it))
                }
                SearchUiState.Loading(
                    sortType,
                    resultsCount ?: 0,
                    loadStates.append is LoadState.Loading,
                    error
                )
            }

            else -> SearchUiState.Error()
        }
    }

    /**
     * Keys under which this state is kept in `SavedStateHandle`.
     */
    companion object {
        const val SearchQueryKey = "SearchQueryKey"
        const val SearchPendingSortKey = "SearchPendingSortKey"
        const val SearchSortKey = "SearchSortKey"
        const val SearchResultsCountKey = "SearchResultsCountKey"
        const val SearchForceReloadKey = "SearchForceReloadKey"
        const val SearchFirstLoadKey = "SearchFirstLoadKey"
    }
}
