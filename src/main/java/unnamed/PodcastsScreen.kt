/*
 * Renders a pull-to-refresh podcasts screen from PodcastsViewModel's UI state, which is collected
 * in a lifecycle-aware way. The caller owns the refreshing flag. When it is null, no load has run
 * yet, so the screen starts one and shows the spinner. Every reload goes through refreshPodcasts
 * with onRefreshing passed along. Errors are handed to onShowError. A non-null title swaps the
 * list for a retry view. Otherwise the list shows an optional featured program, one item per row,
 * and then a footer.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import au.com.obvelix.pubapps.audio.R
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PodcastsScreen(
    appLink: String?,
    refreshing: Boolean?,
    onRefreshing: (Boolean) -> Unit = {},
    listState: LazyListState,
    onProgramClick: (Program) -> Unit = {},
    onEpisodeClick: (Episode) -> Unit = {},
    onShowError: suspend (ErrorState) -> SnackbarResult? = { null },
) {
    val podcastsViewModel: PodcastsViewModel = koinViewModel()
    val urlDelegate: UrlDelegate = koinInject()
    val uiState by podcastsViewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Shows the current error, if any, and reloads the data when its action is performed.
    LaunchedEffect(uiState) {
        // This effect is keyed on the whole state, so each new state restarts it and cancels any
        // snackbar still waiting for a result. With the default onShowError, which returns null,
        // nothing is reloaded.
        uiState.error?.let { errorState ->
            onShowError(errorState).let {
                if (it == SnackbarResult.ActionPerformed)
                    podcastsViewModel.refreshPodcasts(appLink, true, onRefreshing)
            }
        }
    }

    /**
     * Listens for updates of [refreshing] and loads the screen data while it is not set.
     */
    LaunchedEffect(refreshing) {
        // Only a null flag triggers a load. It passes false where the user-driven paths pass true.
        // A value of true or false leaves the data as it is.
        if (refreshing == null)
            podcastsViewModel.refreshPodcasts(appLink, false, onRefreshing)
    }

    val context = LocalContext.current
    // The lambda is remembered per context and delegate so that it stays stable across
    // recompositions. If the context is not a FragmentActivity, the URL is not opened.
    val openUrl = remember(context, urlDelegate) {
        { url: String -> (context as? FragmentActivity)?.let { urlDelegate.openUrl(it, url) }; Unit }
    }
    // The trailing Unit gives the lambda the type (String) -> Unit, whatever playMedia returns.
    val playMedia = remember(podcastsViewModel) { { link: String -> podcastsViewModel.playMedia(link); Unit } }
    PullToRefreshLayout(
        isRefreshing = refreshing ?: true,
        onRefresh = remember(podcastsViewModel, appLink, onRefreshing) {
            { podcastsViewModel.refreshPodcasts(appLink, true, onRefreshing) }
        },
        modifier = Modifier
            .fillMaxWidth()
            .testTag("podcasts_screen_pull_to_refresh")
    ) {
        // A non-null title shows only the retry view, and the early return skips the list
        // entirely.
        uiState.title?.let { errorMessage ->
            ErrorRetryComponent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.xxlarge_margin))
                    .padding(bottom = dimensionResource(R.dimen.xxlarge_margin)),
                message = errorMessage,
                onRetry = { podcastsViewModel.refreshPodcasts(appLink, true, onRefreshing) }
            )
            return@PullToRefreshLayout
        }
        // The interop connection lets this list take part in nested scrolling with a View-based
        // parent.
        LazyColumn(
            modifier = Modifier
                .nestedScroll(rememberNestedScrollInteropConnection())
                .scrollableListStyle(),
            state = listState,
            contentPadding = PaddingValues(top = dimensionResource(id = R.dimen.all_sections_default_padding)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.xxlarge_margin))
        ) {
            // When a program is present, it becomes a single header item ahead of the rows, titled
            // with its name in upper case.
            uiState.program?.let { program ->
                item {
                    EpisodeList(
                        program.name.uppercase(),
                        podcastsViewModel.observeProgram(program, false),
                        podcastsViewModel,
                        podcastsViewModel,
                        id = program.id,
                        onProgramClick = { onProgramClick(program) },
                        onEpisodeClick = onEpisodeClick,
                        playMedia = playMedia
                    )
                }
            }
            // No key is given, so rows are identified by their position.
            items(uiState.rows) {
                ProgramItem(item = it, onProgramClick = onProgramClick, podcastsViewModel = podcastsViewModel, onEpisodeClick = onEpisodeClick, openUrl = openUrl)
            }
            // The footer is added even when there are no rows.
            item { ListFooter() }
        }
    }
}
