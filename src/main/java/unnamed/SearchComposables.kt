/*
 * Compose UI for a search screen: searchRoute connects SearchViewModel's uiState flow, paging flow
 * and text field state to searchScreen, which draws a search bar and then one of five bodies
 * chosen by the SearchUiState subtype. The bodies are a recent-search list, empty and initial
 * placeholders, a loading spinner, or paged results with a sort bar and a sort bottom sheet. Query
 * and sort callbacks scroll one shared LazyListState back to item 0 before calling the view model,
 * so the list and the new results stay in step. An error carried by the current state is shown as
 * a snackbar whose action calls paging retry or refresh, and every paging load-state change is
 * passed back to the view model.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import uicomponents.model.feeditem.NewsItemInfo
import uicomponents.model.feeditem.SearchFeedItemModel

// --- Recent Searches screen ---

@Composable
private fun recentSearchScreen(
    uiState: SearchUiState.RecentSearches,
    onRecentSearchClick: (String) -> Unit = {},
    onDeleteRecentSearch: (String) -> Unit = {},
) {
    // imePadding keeps the last rows above the soft keyboard, which is usually open while recent
    // searches are shown; the test tags are how UI tests find this list and its rows.
    LazyColumn(
        modifier = Modifier.imePadding().testTag("recent_search_list_tag"),
    ) {
        // The top and bottom margins (this spacer and the one at the end) are list items of their
        // own, so they scroll with the rows instead of staying fixed.
        item { Spacer(modifier = Modifier.height(dimensionResource(R.dimen.medium_margin))) }
        // One row per stored query; each click lambda reads recentSearches[index] when the tap
        // happens, from the uiState this list was composed with.
        items(uiState.recentSearches.size) { index ->
            Surface(modifier = Modifier.clickable { onRecentSearchClick(uiState.recentSearches[index]) }) {
                // The text between the two icons gets weight(1f), so it takes whatever width is
                // left and a long query is cut to one line with an ellipsis.
                Row(
                    modifier = Modifier
                        .background(AppTheme.colors.background)
                        .padding(dimensionResource(R.dimen.xxlarge_padding))
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The magnifier icon is only decorative and has no click handler; a tap on it
                    // falls through to the row's Surface and runs the search.
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = stringResource(R.string.browse_screen_search_btn_content_desc),
                        tint = AppTheme.colors.icon,
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.xxlarge_padding)))
                    Text(
                        text = uiState.recentSearches[index],
                        modifier = Modifier.weight(1f).testTag("recent_search_query_tag"),
                        color = AppTheme.colors.secondaryText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.recentSearchQuery,
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.xxlarge_padding)))
                    // The close icon has its own clickable nested inside the Surface's clickable;
                    // the inner handler takes the tap, so deleting an entry does not also run it
                    // as a search.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = stringResource(R.string.search_screen_delete_recent_desc),
                        modifier = Modifier
                            .testTag("recent_search_delete_tag")
                            .clickable { onDeleteRecentSearch(uiState.recentSearches[index]) },
                        tint = AppTheme.colors.icon,
                    )
                }
            }
            // Drawn after every row, including the last, and inset on both sides by the same
            // padding the row uses.
            HorizontalDivider(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.xxlarge_padding),
                    end = dimensionResource(R.dimen.xxlarge_padding),
                ),
                thickness = dimensionResource(R.dimen.divider_height),
                color = AppTheme.colors.divider,
            )
        }
        item { Spacer(modifier = Modifier.height(dimensionResource(R.dimen.medium_margin))) }
    }
}

// --- Empty state ---

@Composable
fun searchEmptyStateScreen(modifier: Modifier = Modifier) {
    // No container is declared, so the spacer and both texts become direct children of the
    // caller's Column, which stacks and centres them horizontally.
    Spacer(modifier = modifier.height(dimensionResource(R.dimen.search_initial_placeholder_top_margin)))
    Text(
        text = stringResource(R.string.search_screen_placeholder_empty_list_title),
        modifier = modifier
            .requiredWidth(dimensionResource(R.dimen.search_placeholder_message_width))
            .background(AppTheme.colors.background)
            .wrapContentHeight(),
        color = AppTheme.colors.primaryText,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.placeholderTitle,
    )
    // Uses the same requiredWidth as the title so both texts wrap to one column width; the top
    // padding separates it from the title.
    Text(
        text = stringResource(R.string.search_screen_placeholder_empty_list_message),
        modifier = modifier
            .requiredWidth(dimensionResource(R.dimen.search_placeholder_message_width))
            .background(Color.Transparent)
            .wrapContentHeight()
            .padding(top = dimensionResource(R.dimen.medium_margin)),
        color = AppTheme.colors.secondaryText,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.placeholderMessage,
    )
}

// --- Initial state ---

@Composable
fun searchInitialStateScreen() {
    // Shown before any query has been made; like the empty state, it emits straight into the
    // caller's Column.
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.search_initial_placeholder_top_margin)))
    Text(
        text = stringResource(R.string.search_screen_placeholder_message),
        modifier = Modifier
            .requiredWidth(dimensionResource(R.dimen.search_initial_placeholder_width))
            .background(AppTheme.colors.background)
            .wrapContentHeight(),
        color = AppTheme.colors.placeholderText,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.initialPlaceholder,
    )
}

// --- Route ---

@Composable
fun searchRoute(
    viewModel: SearchViewModel = hiltViewModel(),
    onItemClick: (Int, SearchFeedItemModel) -> Unit,
    onBackPressed: () -> Unit,
) {
    // Passed down so showErrorSnackbar can resolve the retry label from resources.
    val context = LocalContext.current
    // remember keeps the same pagingData flow across recompositions, so collectAsLazyPagingItems
    // does not restart collection on every recomposition.
    val searchResults = remember { viewModel.pagingData }.collectAsLazyPagingItems()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    // Created here rather than inside searchScreen so the query and sort callbacks below can
    // scroll the list that the results screen draws.
    val lazyListState = rememberLazyListState()
    val snackbarHostState = remember { SnackbarHostState() }

    // Zero contentWindowInsets means the Scaffold adds no system-bar padding to contentPadding;
    // consumeWindowInsets then marks whatever padding it does give as already used for
    // descendants.
    Scaffold(
        snackbarHost = {
            SnackbarHost(snackbarHostState, snackbar = { data -> Snackbar(snackbarData = data) })
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { contentPadding ->
        searchScreen(
            modifier = Modifier.consumeWindowInsets(contentPadding),
            searchResults = searchResults,
            uiState = uiState,
            onBackPressed = onBackPressed,
            onQueryChange = { query, isRecentSearch ->
                // A new search starts at the top of the list.
                coroutineScope.launch { lazyListState.scrollToItem(0) }
                viewModel.search(query, isRecentSearch)
            },
            onQueryCallback = { query -> viewModel.removeRecentSearch(query) },
            onItemClick = onItemClick,
            onSortSelected = { sortType ->
                coroutineScope.launch { lazyListState.scrollToItem(0) }
                viewModel.setSortType(sortType)
            },
            onDismiss = {
                viewModel.clearSearchField()
                viewModel.trackClearSearchClick()
            },
            coroutineScope = coroutineScope,
            lazyListState = lazyListState,
            snackbarHostState = snackbarHostState,
            textFieldState = viewModel.searchFieldState,
            contentPadding = contentPadding,
            context = context,
        )
        // Restarts whenever loadState changes by equality and passes each new value to the view
        // model; it sits beside searchScreen in the Scaffold content, not inside it.
        LaunchedEffect(searchResults.loadState) {
            viewModel.onLoadStatesChanged(searchResults.loadState)
        }
    }
}

// --- Search screen ---

@Composable
fun searchScreen(
    modifier: Modifier = Modifier,
    searchResults: LazyPagingItems<SearchFeedItemModel>,
    uiState: SearchUiState,
    onBackPressed: () -> Unit = {},
    onQueryChange: (String, Boolean) -> Unit = { _, _ -> },
    onQueryCallback: (String) -> Unit = {},
    onItemClick: (Int, SearchFeedItemModel) -> Unit = { _, _ -> },
    onSortSelected: (SortType) -> Unit = {},
    onDismiss: () -> Unit = {},
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    lazyListState: LazyListState = rememberLazyListState(),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    textFieldState: TextFieldState = rememberTextFieldState(),
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
    context: Context = LocalContext.current,
) {
    // Both are used only when a recent search is tapped, to drop focus and hide the keyboard
    // before the query runs.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // CenterHorizontally here is what centres the placeholder texts, since those screens emit into
    // this Column without a container of their own.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(contentPadding)
            .background(Color.Transparent),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The band behind the search field, with its own background and padding.
        Box(
            modifier = modifier
                .background(AppTheme.colors.searchBarBackground)
                .padding(dimensionResource(R.dimen.medium_padding)),
        ) {
            // Typing reports the query with isRecentSearch = false, the keyboard search action
            // calls onBackPressed, and clearing calls onDismiss, which in searchRoute clears the
            // field and records the click.
            SearchTextField(
                state = textFieldState,
                onValueChange = { query -> onQueryChange(query, false) },
                onSearch = { onBackPressed() },
                onClear = { onDismiss() },
            )
        }

        // Shows the error of the current state, if any, with a retry action.
        LaunchedEffect(uiState) {
            // The effect is keyed on uiState, so a new state cancels a snackbar still showing from
            // the previous state, while an equal state does not show the same error again; Loading
            // never carries an error.
            when (uiState) {
                is SearchUiState.Success ->
                    uiState.error?.let { showErrorSnackbar(context, snackbarHostState, it, searchResults) }
                is SearchUiState.Empty ->
                    uiState.error?.let { showErrorSnackbar(context, snackbarHostState, it, searchResults) }
                is SearchUiState.Initial ->
                    uiState.error?.let { showErrorSnackbar(context, snackbarHostState, it, searchResults) }
                is SearchUiState.RecentSearches ->
                    uiState.error?.let { showErrorSnackbar(context, snackbarHostState, it, searchResults) }
                SearchUiState.Loading -> Unit
            }
        }

        // The when covers all five states, so adding a SearchUiState subtype makes this fail to
        // compile until a body is chosen for it.
        when (uiState) {
            is SearchUiState.Empty -> searchEmptyStateScreen()
            is SearchUiState.Initial -> searchInitialStateScreen()
            // Full-body progress indicator, given the progress colour and the background colour.
            SearchUiState.Loading -> LoadingScreen(
                AppTheme.colors.progressIndicator,
                AppTheme.colors.background,
            )
            is SearchUiState.Success -> searchSuccessStateScreen(
                searchResults = searchResults,
                uiState = uiState,
                onItemClick = onItemClick,
                onSortTypeSelected = onSortSelected,
                coroutineScope = coroutineScope,
                lazyListState = lazyListState,
            )
            is SearchUiState.RecentSearches -> recentSearchScreen(
                uiState = uiState,
                onRecentSearchClick = { query ->
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    onQueryChange(query, true)
                },
                onDeleteRecentSearch = { query -> onQueryCallback(query) },
            )
        }
    }
}

/**
 * Suspends until the snackbar closes, either by timeout or swipe or by the retry action, so it
 * only returns after the user's choice is known.
 */
private suspend fun showErrorSnackbar(
    context: Context,
    snackbarHostState: SnackbarHostState,
    error: ErrorState,
    searchResults: LazyPagingItems<SearchFeedItemModel>,
) {
    // The message comes from the error itself; only the action label is read from resources.
    val result = snackbarHostState.showSnackbar(
        message = error.message,
        actionLabel = context.resources.getString(R.string.retry),
        duration = SnackbarDuration.Short,
    )
    when (result) {
        // Paging's retry() re-attempts only the loads that failed, while refresh() reloads the
        // data from the start; the ErrorState subtype decides which of the two is used.
        SnackbarResult.ActionPerformed -> when (error) {
            is ErrorState.Retry -> searchResults.retry()
            is ErrorState.Refresh -> searchResults.refresh()
        }
        // A dismissal without the action does nothing; the error stays in uiState until a new
        // state replaces it.
        SnackbarResult.Dismissed -> Unit
    }
}

// --- Successful data state ---

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun searchSuccessStateScreen(
    modifier: Modifier = Modifier,
    searchResults: LazyPagingItems<SearchFeedItemModel>,
    uiState: SearchUiState.Success,
    onItemClick: (Int, SearchFeedItemModel) -> Unit,
    onSortTypeSelected: (SortType) -> Unit,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    lazyListState: LazyListState,
) {
    // rememberSaveable keeps the open or closed flag across configuration changes, so an open sort
    // sheet is shown again after, for example, a rotation.
    var showSortSheet by rememberSaveable { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()

    LazyColumn(
        modifier = modifier.fillMaxSize().testTag("search_list_tag"),
        state = lazyListState,
    ) {
        // The list order is margin, sort bar, results, then an optional footer, so a result's
        // LazyColumn position is its paging index plus two.
        item { Spacer(modifier = Modifier.height(dimensionResource(R.dimen.medium_margin))) }
        item {
            // Tapping the sort bar only raises the flag; the sheet itself is drawn after the list,
            // further below.
            SearchSortBar(uiState.sortType, uiState.resultCount, { showSortSheet = true })
        }
        // Reading searchResults[index] marks that index as accessed, which is what lets paging
        // load the next page as the user scrolls.
        items(searchResults.itemCount) { index ->
            val model = searchResults[index]
            // A placeholder that is not yet loaded is null and draws nothing, not even a divider.
            if (model != null) {
                // Items whose info is not HomepageItemInfo still show their headline, with null
                // extras and visited false.
                val info = model.itemInfo as? NewsItemInfo.HomepageItemInfo
                SearchListItem(
                    model.headline,
                    info?.lastModified,
                    info?.byline,
                    info?.imageUrl,
                    info?.labelSignifier,
                    info?.visited ?: false,
                    { onItemClick(index, model) },
                )
                HorizontalDivider(
                    thickness = dimensionResource(R.dimen.divider_height),
                    color = AppTheme.colors.divider,
                )
            }
        }
        // The footer spinner is added as the last item only while showFooter is true.
        if (uiState.showFooter) {
            item { CircularProgressIndicator() }
        }
    }

    // The sheet gets the current sort type, the sheet state and the scope; its last argument
    // clears the flag, which removes the sheet from composition.
    if (showSortSheet) {
        SearchSortOptionSheet(
            uiState.sortType,
            sheetState,
            onSortTypeSelected,
            coroutineScope,
            { showSortSheet = false },
        )
    }
}
