/*
 * Shows a program page with pull-to-refresh, an optional podcast header, a paged episode list and
 * an error view with retry. ProgramScreen gets its view model and URL delegate from Koin, collects
 * the view model's UI state and passes the program into ProgramContent. ProgramContent builds a
 * LazyColumn with an optional PodcastContent header and one EpisodeItem per episode, and it
 * watches scrolling to ask the view model for the next page. The view model also serves as the
 * playback and time callback for every row. Link taps from the sponsor line and the description go
 * to the URL delegate, which needs a FragmentActivity context.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate
import au.com.obvelix.pubapps.compose.theme.NineTheme
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.EpisodeNode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.Program
import au.com.obvelix.pubapps.podcasts.models.Sponsor
import au.com.obvelix.pubapps.podcasts.models.Urls
import coil3.compose.AsyncImage
import java.util.Calendar
import java.util.UUID
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * The refreshing flag has three states: null starts a load through the effect below and shows the
 * pull indicator as active, while true or false is passed straight to the indicator. The caller
 * gets onRefreshing through each reload call, and the SnackbarResult returned by onShowError is
 * never read here.
 */
@Composable
fun ProgramScreen(
    id: String,
    appLink: String?,
    refreshing: Boolean?,
    onRefreshing: (Boolean) -> Unit = {},
    listState: LazyListState = rememberLazyListState(),
    nestedScrollEnabled: Boolean = true,
    onEpisodeClick: ((Episode) -> Unit)? = null,
    onShowError: suspend (ErrorState) -> SnackbarResult? = { null },
) {
    val viewModel: ProgramPlayerViewModel = koinViewModel()
    val urlDelegate: UrlDelegate = koinInject()

    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Keyed on refreshing, so this runs again on every change of the flag, but only a change to
    // null starts a load; this call passes false as the third argument, where pull-to-refresh and
    // retry pass true.
    LaunchedEffect(refreshing) {
        if (refreshing == null) viewModel.reload(id, appLink, false, onRefreshing)
    }

    val onLoadMore = { viewModel.loadNextPage() }
    val context = LocalContext.current
    // Links can only be opened from a FragmentActivity context
    val onUrlClick: (String) -> Unit = { url ->
        (context as? FragmentActivity)?.let { urlDelegate.openUrl(it, url) }
    }
    val onAddToPlaylist: (String) -> Unit = {
        viewModel.addMediaToPlaylist(it)
    }

    // Treats a null flag as refreshing, so the indicator stays visible until the caller supplies a
    // Boolean.
    PullToRefreshLayout(
        refreshing ?: true,
        { viewModel.reload(id, appLink, true, onRefreshing) },
    ) {
        // Content needs a program with at least one episode. A null program or an empty episode
        // list falls to the error branch, and that branch draws nothing when there is no usable
        // message, which leaves only the pull-to-refresh gesture.
        if (!uiState.program?.episodes.isNullOrEmpty()) {
            ProgramContent(
                program = uiState.program,
                listState = listState,
                playbackCallback = viewModel,
                timeCallback = viewModel,
                onLoadMore = onLoadMore,
                isLoadingMore = uiState.isLoadingMore,
                onUrlClick = onUrlClick,
                nestedScrollEnabled = nestedScrollEnabled,
                onEpisodeClick = onEpisodeClick,
                onAddToPlaylist = onAddToPlaylist,
            )
        } else {
            // Blank messages count as no message, so no retry view is drawn for them.
            val errMsg = uiState.errMsg?.takeIf { it.isNotBlank() }

            errMsg?.let {
                // Display error with option to retry
                ErrorRetryComponent(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.xxlarge_margin))
                        .verticalScroll(rememberScrollState()),
                    uiState.errTitle,
                    it,
                    {
                        // The retry view stays on screen even when canRefresh is false; tapping it
                        // then does nothing.
                        if (uiState.canRefresh) {
                            viewModel.reload(id, appLink, true, onRefreshing)
                        }
                    },
                )
            }
        }
    }

    // Keyed on the whole state object, so every new state that still holds snackbarData calls
    // onShowError again. A change of state cancels a call that is still suspended, for example one
    // waiting on a snackbar.
    LaunchedEffect(uiState) {
        uiState.snackbarData?.let {
            onShowError(it)
        }
    }
}

/**
 * Draws nothing when the sponsor or its name is null or blank. With a URL, the formatted prefix is
 * followed by the name as a link. Without a URL, the name is formatted into the same string as
 * plain text.
 */
@Composable
private fun SponsorText(sponsor: Sponsor?, onUrlClick: ((String) -> Unit)?) {
    val name = sponsor?.name?.takeIf { it.isNotBlank() }
    if (name != null) {
        Spacer(Modifier.height(dimensionResource(R.dimen.small_margin)))
        val textStyle = NineTheme.typography.bodySmall
        val url = sponsor?.url?.takeIf { it.isNotBlank() }

        url?.let {
            val text = buildAnnotatedString {
                withStyle(textStyle.copy(color = NineTheme.colorScheme.textPrimary).toSpanStyle()) {
                    // The string is formatted with an empty argument and the name is appended
                    // afterwards, so the linked form reads correctly only if the placeholder sits
                    // at the end of the string.
                    append(stringResource(R.string.sponsored_by, ""))
                }
                // Giving a listener means the link does not open the URL by itself; the tap only
                // reaches onUrlClick, and nothing happens when that is null.
                withLink(
                    LinkAnnotation.Url(
                        url = url,
                        styles = TextLinkStyles(
                            style = textStyle.copy(color = NineTheme.colorScheme.textLink).toSpanStyle()
                        ),
                        linkInteractionListener = {
                            onUrlClick?.invoke(url)
                        }
                    )
                ) {
                    append(name)
                }
            }
            Text(text = text)
        } ?: Text(
            text = stringResource(R.string.sponsored_by, name),
            style = textStyle.copy(color = NineTheme.colorScheme.textPrimary)
        )
    }
}

/**
 * Builds a fixed sample Program with three episodes and a long description. A new random podcastId
 * is made on each call, and the Episodes wrapper gets null as its second argument.
 */
private fun getMockProgram(): Program {
    return Program(
        podcastId = UUID.randomUUID().toString(),
        named = "Mock playlist",
        descriptionHtml = "This is a very very very very very very very very very very very very very very very very very very very very very very very very long description",
        nodes = Episodes(
            edges = listOf(
                EpisodeNode(
                    episode = Episode.mock(
                        title = "AI Trends",
                        date = Calendar.getInstance().apply { set(2025, 3, 1) }.time,
                        imageUrl = "https://picsum.photos/600/400",
                        duration = 1800,
                        podcastName = "Tech",
                    )
                ),
                EpisodeNode(
                    episode = Episode.mock(
                        title = "Understanding the Complex Interplay Between Hardware and Software in the Age of AI",
                        date = Calendar.getInstance().apply { set(2025, 2, 28) }.time,
                        // 10 second delay on image
                        imageUrl = "https://deelay.me/10000/https://via.placeholder.com/600",
                        duration = 5400,
                        podcastName = "Daily Dose of Tech and Innovation Around the World",
                    )
                ),
                EpisodeNode(
                    episode = Episode.mock(
                        title = "Focus",
                        date = Calendar.getInstance().apply { set(2025, 2, 20) }.time,
                        // Invalid URL
                        imageUrl = "https://invalid.url/404",
                        duration = 15 * 60_000L,
                        podcastName = "Mindcast",
                    )
                )
            ),
            null
        ),
        imageUrls = Urls(
            square = "https://www.omnycontent.com/d/programs/88b564ea-a9a6-4751-910a-a5d800019396/ceb16ab1-2433-4ebb-8972-af2c004e22a9/image.jpg?t=1665552313&size=Large"
        )
    )
}

/**
 * Draws the podcast header: a square image beside the title and sponsor, then a spacer and the
 * HTML description. Links in both the sponsor line and the description go to onUrlClick.
 */
@Composable
private fun PodcastContent(
    program: Program,
    onUrlClick: ((String) -> Unit)?,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A missing image URL is passed as an empty string; the placeholder painter shows
            // while loading and the broken-image painter shows on failure.
            AsyncImage(
                model = program.imageUrl ?: "",
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(1f)
                    .weight(1f)
                    .clip(NineTheme.shapes.image),
                contentScale = ContentScale.Crop,
                error = painterResource(R.drawable.podcast_image_broken),
                placeholder = painterResource(R.drawable.podcast_image_placeholder),
            )

            // With weights of 1 and 2, the image takes one third of the row width and this column
            // takes two thirds.
            Column(
                modifier = Modifier
                    .weight(2f)
                    .padding(start = dimensionResource(R.dimen.default_margin))
            ) {
                Text(
                    text = program.name,
                    style = NineTheme.typography.headlineSmall.copy(
                        color = NineTheme.colorScheme.textPrimary,
                        fontWeight = FontWeight.Bold
                    )
                )
                SponsorText(program.sponsor, onUrlClick)
            }
        }

        Spacer(Modifier.height(dimensionResource(R.dimen.large_margin)))

        // A null description is drawn as empty HTML, not skipped, so the spacer above still takes
        // room.
        HtmlText(
            html = program.descriptionHtml ?: "",
            style = NineTheme.typography.bodyLarge.copy(color = NineTheme.colorScheme.textPrimary),
            onLinkClick = onUrlClick
        )
    }
}

/**
 * Lays out the scrolling list and starts the page loading. The program can be null; it then gives
 * an empty list, no header and false for both flags.
 */
@Composable
private fun ProgramContent(
    program: Program?,
    listState: LazyListState = rememberLazyListState(),
    playbackCallback: PlaybackCallback,
    timeCallback: TimeCallback,
    onLoadMore: () -> Unit,
    isLoadingMore: Boolean,
    onUrlClick: (String) -> Unit,
    nestedScrollEnabled: Boolean = true,
    onEpisodeClick: ((Episode) -> Unit)? = null,
    onAddToPlaylist: ((String) -> Unit)? = null
) {
    val episodes = program?.episodes.orEmpty()
    val isPodcast = program?.isPodcast ?: false
    val curated = program?.curated ?: false

    // Lets the list cooperate with scrolling parents in the View system
    val scrollModifier = if (nestedScrollEnabled) {
        Modifier.nestedScroll(rememberNestedScrollInteropConnection())
    } else {
        Modifier
    }

    LazyColumn(
        modifier = Modifier
            .then(scrollModifier)
            .clipToBounds()
            .testTag("program_content"),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.podcast_unit_xlarge_spacing)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the header items count toward totalItemsCount in the load check below.
        // For example, a podcast with 10 episodes has 1 + 2 + 10 = 13 items, so a load starts when
        // index 12 becomes visible.
        item { Spacer(Modifier.height(dimensionResource(R.dimen.default_margin))) }

        // The header and the spacer after it are added only for podcast programs.
        program?.takeIf { it.isPodcast }?.let { podcastProgram ->
            item {
                PodcastContent(
                    podcastProgram,
                    onUrlClick,
                    Modifier.padding(horizontal = dimensionResource(R.dimen.podcast_episodes_padding))
                )
            }
            item { Spacer(Modifier.height(dimensionResource(R.dimen.default_margin))) }
        }

        // isLast is true for the row whose episode equals the list's last element. isLoadingMore
        // is passed to every row.
        items(episodes) { episode ->
            EpisodeItem(
                episode = episode,
                isPodcast = isPodcast,
                playbackCallback = playbackCallback,
                timeCallback = timeCallback,
                onEpisodeClick = onEpisodeClick,
                curated = curated,
                onAddToPlaylist = onAddToPlaylist,
                isLast = episode == episodes.last(),
                isLoadingMore = isLoadingMore
            )
        }
    }

    // Requests the next page once the last item becomes visible
    val currentIsLoadingMore by rememberUpdatedState(isLoadingMore)
    // Keyed on listState, so the flow restarts only when a different list state comes in. The
    // updated-state holder lets this long-running flow read the latest loading flag without
    // restarting.
    LaunchedEffect(listState) {
        snapshotFlow {
            // Null when no item is laid out, and null never equals an index, so no load starts
            // before the first layout.
            val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            val totalItems = listState.layoutInfo.totalItemsCount
            // For example, with 13 items the result is true only while index 12 is visible and no
            // load is running.
            lastVisibleIndex == totalItems - 1 && totalItems > 0 && !currentIsLoadingMore
        }.collect { shouldLoad ->
            if (shouldLoad) {
                // The current loading flag is read inside the flow, so a load finishing while the
                // last item is still visible emits again; the flow emits only when the result
                // changes, so each such change triggers at most one call.
                onLoadMore()
            }
        }
    }
}
