/*
 * Shows one podcast episode: a view model obtained from Koin loads it, and a pull-to-refresh
 * layout shows either its details or an error with a retry button. A refresh started by pull or by
 * retry calls loadEpisode with forceRefresh set to true. Any snackbar data in the UI state is
 * passed to onShowError. Links tapped in the HTML description go through openLink: http and https
 * URLs are handed to the UrlDelegate, and any other scheme is sent to the system as a view intent.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate
import au.com.obvelix.pubapps.compose.theme.NineTheme
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback
import au.com.obvelix.pubapps.podcasts.models.Episode
import coil3.compose.AsyncImage
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Accepts a null episode: each field then falls back to an empty string, a zero duration or no
 * media entry, so the layout can still be drawn.
 */
@Composable
private fun EpisodeDetails(
    episode: Episode?,
    callback: PlaybackCallback,
    callback2: TimeCallback,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    onLinkClick: ((String) -> Unit)? = null,
) {
    // Scrolling is applied before padding, so the horizontal margin sits inside the scrollable
    // area.
    Column(
        modifier = modifier
            .verticalScroll(scrollState)
            .padding(horizontal = dimensionResource(R.dimen.default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(dimensionResource(R.dimen.header_padding_bottom)))

        // Artwork sized to 60% of the smaller available dimension
        BoxWithConstraints(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Inside a vertically scrolling column the height constraint has no upper bound, so in
            // practice the width decides: at 400dp wide the artwork is 240dp square.
            val imageSize = minOf(maxWidth, maxHeight) * 0.6f
            AsyncImage(
                model = episode?.imageUrl ?: "",
                contentDescription = null,
                modifier = Modifier
                    .width(imageSize)
                    .aspectRatio(1f)
                    .clip(NineTheme.shapes.artwork),
                contentScale = ContentScale.Crop,
                error = painterResource(R.drawable.podcast_image_broken),
                placeholder = painterResource(R.drawable.podcast_image_placeholder),
            )
        }

        Spacer(Modifier.height(dimensionResource(R.dimen.default_margin)))

        // Podcast
        Row(verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(
                model = episode?.podcastImageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.episode_podcast_image_size))
                    .clip(NineTheme.shapes.thumbnail)
                    .background(MaterialTheme.colorScheme.surfaceVariant),
                error = painterResource(R.drawable.podcast_image_broken),
                placeholder = painterResource(R.drawable.podcast_image_placeholder),
            )
            // The text stays on one line only if the available width allows it; no maxLines is set
            // here, so the ellipsis takes effect only when wrapping is limited.
            Spacer(Modifier.width(dimensionResource(R.dimen.podcast_unit_small_spacing)))
            Text(
                text = episode?.podcastName ?: "",
                style = NineTheme.typography.labelMedium.copy(color = NineTheme.colorScheme.textSecondary),
                overflow = TextOverflow.Ellipsis,
            )
        }

        Spacer(Modifier.height(dimensionResource(R.dimen.default_margin)))

        // Title
        Text(
            text = episode?.title ?: "",
            style = NineTheme.typography.titleLarge.copy(
                color = NineTheme.colorScheme.textPrimary,
                fontSize = NineTheme.typography.headlineSmall.fontSize,
                lineHeight = NineTheme.typography.headlineSmall.lineHeight,
            ),
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.default_margin)))

        // Date
        episode?.dates?.getLastPublished()?.let {
            Text(
                text = it.toDisplayDate(),
                style = NineTheme.typography.labelSmall.copy(
                    color = NineTheme.colorScheme.textSecondary,
                    fontWeight = FontWeight.ExtraLight,
                    letterSpacing = 0.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        HorizontalDivider(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.podcast_unit_large_spacing)),
            thickness = dimensionResource(R.dimen.podcast_episode_divider_thickness),
            color = NineTheme.colorScheme.divider,
        )

        // Audio Controls
        AudioControls(
            callback,
            callback2,
            duration = episode?.duration ?: 0L,
            mediaEntry = episode?.let { MediaEntryUtils.toMediaEntry(it) },
            modifier = Modifier.padding(top = dimensionResource(R.dimen.podcast_unit_large_spacing)),
            position = episode?.lastPlayedPosition(),
        )

        HorizontalDivider(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.podcast_unit_large_spacing)),
            thickness = dimensionResource(R.dimen.podcast_episode_divider_thickness),
            color = NineTheme.colorScheme.divider,
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.default_margin)))

        // Description
        HtmlText(
            episode?.descriptionHtml ?: "",
            style = NineTheme.typography.bodyMedium.copy(
                color = NineTheme.colorScheme.textSecondary,
                lineHeight = dimensionResource(R.dimen.episode_description_line_height).value.sp,
            ),
            onLinkClick = onLinkClick,
            cleanContent = ::cleanDescription
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.default_margin)))
    }
}

/**
 * Matches a closing paragraph tag unless it is followed by optional whitespace and one or more br
 * tags, or by optional whitespace and then the end of the input.
 */
private val paragraphEndPattern = "</p>(?!\\s*(?:<br>)+|\\s*$)".toRegex()

// Inserts a line break after each paragraph that is not already followed by one or by the end of the text
private fun cleanDescription(content: String): String {
    // For example, "<p>a</p><p>b</p>" becomes "<p>a</p><br><p>b</p>". The last tag is left alone
    // because only the end of the text follows it, and "</p> <br>" is left alone as well.
    return content.replace(paragraphEndPattern, "</p><br>")
}


@Composable
internal fun EpisodeScreen(
    id: String,
    appLink: String?,
    refreshing: Boolean?,
    onRefreshing: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    onShowError: suspend (ErrorState) -> SnackbarResult? = { null }
) {
    val viewModel = koinViewModel<EpisodeViewModel>()
    val urlDelegate = koinInject<UrlDelegate>()
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Keyed on refreshing, so this runs again whenever the caller changes it. A plain load without
    // a forced refresh starts only while refreshing is null, meaning the first state is not yet
    // known.
    LaunchedEffect(refreshing) {
        if (refreshing == null) {
            viewModel.loadEpisode(id, appLink, forceRefresh = false, onRefreshing)
        }
    }
    val context = LocalContext.current
    // The lambda captures the current Context so the description can open links without knowing
    // about Android.
    val openLink: (String) -> Unit = { url -> openLink(context, urlDelegate, url) }
    // A null refreshing state is shown as refreshing, so the spinner is visible while the first
    // load is pending.
    val refreshState = refreshing ?: true
    PullToRefreshLayout(
        isRefreshing = refreshState,
        onRefresh = { viewModel.loadEpisode(id, appLink, forceRefresh = true, onRefreshing) },
    ) {
        // A loaded episode takes priority over an error message. A blank error shows nothing, so
        // with neither the refresh layout is empty.
        uiState.episode?.let {
            EpisodeDetails(
                episode = it,
                callback = viewModel,
                callback2 = viewModel,
                modifier = modifier,
                scrollState = scrollState,
                onLinkClick = openLink,
            )
        } ?: uiState.errMsg?.takeIf { it.isNotBlank() }?.let { error ->
            ErrorRetryComponent(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = dimensionResource(R.dimen.xxlarge_margin))
                    .verticalScroll(rememberScrollState()),
                message = error,
                onRetry = { viewModel.loadEpisode(id, appLink, forceRefresh = true, onRefreshing) }
            )
        }
    }
    // Keyed on the whole UI state, so any new state that still carries snackbar data calls
    // onShowError again. It also cancels a suspended onShowError call that has not finished yet.
    LaunchedEffect(uiState) {
        uiState.snackbarData?.let { onShowError(it) }
    }
}

/**
 * Does nothing unless the Context is a FragmentActivity, because both the delegate and
 * startActivity are called on that activity.
 */
private fun openLink(context: Context, delegate: UrlDelegate, url: String) {
    (context as? FragmentActivity)?.let { fragmentActivity ->
        val uri = Uri.parse(url)
        // The scheme check is case-sensitive, and a relative URL has no scheme, so both of those
        // go to the intent branch.
        if (uri.scheme in listOf("http", "https")) {
            delegate.openUrl(fragmentActivity, url)
        } else {
            // runCatching absorbs the failure when no installed app can handle the URI, such as
            // ActivityNotFoundException, so the tap silently does nothing.
            runCatching { fragmentActivity.startActivity(Intent(Intent.ACTION_VIEW).apply { data = uri }) }
        }
    }
}
