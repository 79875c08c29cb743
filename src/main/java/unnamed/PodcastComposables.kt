/*
 * Composables and helpers for the podcast screens. ProgramItem and EpisodeList walk programs and
 * hand each episode to EpisodeItem. EpisodeItem builds a MediaEntry from the episode, plays it
 * through PlaybackButton, and follows its time with AudioControls. Every row shares the caller's
 * PlaybackCallback and TimeCallback. AudioControls shows the player's live time only for a
 * matching entry and otherwise the episode's saved position. The onPlay hooks run before
 * PlaybackButton selects the entry, so callers can act on a play before it starts.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow
import au.com.obvelix.pubapps.compose.theme.NineTheme
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.StateFlow

/*
 * The podcast screens' building blocks that their callers name (PodcastsScreen, ProgramScreen,
 * EpisodeScreen), in their plainest working form.
 */

/** The list's own modifier: it fills the space it is given. */
fun Modifier.scrollableListStyle(): Modifier = fillMaxSize()

/** The episode's saved position in milliseconds. */
fun Episode.lastPlayedPosition(): Long = lastPosition

/** The date as the screens show it, e.g. "4 Mar 2025". */
fun Date.toDisplayDate(): String = SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(this)

/**
 * The refresh indicator follows isRefreshing alone, so the caller sets it when onRefresh starts
 * work and clears it when done.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullToRefreshLayout(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // fillMaxSize is chained after the caller's modifier, so the box always takes all the space it
    // is given.
    PullToRefreshBox(isRefreshing = isRefreshing, onRefresh = onRefresh, modifier = modifier.fillMaxSize()) {
        content()
    }
}

/** An error's title and message with a button that retries. */
@Composable
fun ErrorRetryComponent(
    modifier: Modifier = Modifier,
    title: String? = null,
    message: String,
    onRetry: () -> Unit,
) {
    // The spacer keeps the error away from the top. A null or blank title is skipped, so only the
    // message and the button show.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(dimensionResource(R.dimen.xxlarge_margin)))
        title?.takeIf { it.isNotBlank() }?.let {
            Text(text = it, style = NineTheme.typography.titleMedium.copy(color = NineTheme.colorScheme.textPrimary))
        }
        Text(text = message, style = NineTheme.typography.bodyMedium.copy(color = NineTheme.colorScheme.textSecondary))
        TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
    }
}

/** HTML text whose links go to onLinkClick; cleanContent prepares the markup first. */
@Composable
fun HtmlText(
    html: String,
    style: TextStyle,
    onLinkClick: ((String) -> Unit)? = null,
    cleanContent: (String) -> String = { it },
) {
    // cleanContent runs before parsing. Only URL annotations reach onLinkClick, and a click on any
    // other link kind is ignored. Links take the given style recoloured with the theme's link
    // colour.
    val text = AnnotatedString.fromHtml(
        htmlString = cleanContent(html),
        linkStyles = TextLinkStyles(style = style.copy(color = NineTheme.colorScheme.textLink).toSpanStyle()),
        linkInteractionListener = { link -> (link as? LinkAnnotation.Url)?.let { onLinkClick?.invoke(it.url) } },
    )
    Text(text = text, style = style)
}

/**
 * Plays or pauses the entry: it shows pause while the player plays this entry.
 */
@Composable
private fun PlayPauseButton(entry: MediaEntry, callback: PlaybackCallback, onPlay: () -> Unit = {}) = PlaybackButton(
    callback,
    Modifier.size(dimensionResource(R.dimen.podcast_play_button_size)),
    mediaEntry = entry,
    tint = NineTheme.colorScheme.accent,
    onPlay = onPlay,
)

/**
 * Negative input is clamped to 0, and sub-second parts are dropped. Minutes are not wrapped into
 * hours: 3,725,000 ms is 3725 s, which shows as "62:05", and 59,999 ms shows as "0:59".
 */
internal fun formatTime(millis: Long): String {
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis.coerceAtLeast(0L))
    return "%d:%02d".format(seconds / 60, seconds % 60)
}

/**
 * The episode's play button with its elapsed and total time: the player's time while it plays the
 * entry (liveEntry, by default the button's), else the saved position. duration is in seconds.
 */
@Composable
fun AudioControls(
    playbackCallback: PlaybackCallback,
    timeCallback: TimeCallback,
    duration: Long,
    mediaEntry: MediaEntry?,
    modifier: Modifier = Modifier,
    position: Long? = null,
    liveEntry: MediaEntry? = mediaEntry,
) {
    // Null until the first value, so the line starts on the saved position.
    val time by timeCallback.currentTime.collectAsState(null)
    // The triple counts only when its first item matches liveEntry's id, ignoring case; with no
    // liveEntry, the player's time is never used.
    val current = time?.takeIf { liveEntry != null && it.first.equals(liveEntry.id, ignoreCase = true) }
    // The elapsed time falls back from the player's position to the given position and then to 0.
    val elapsed = current?.second ?: position ?: 0L
    // A player duration of 0 or less is ignored for the duration argument, converted from seconds:
    // 1800 becomes 1,800,000 ms, shown as "30:00".
    val total = current?.third?.takeIf { it > 0L } ?: TimeUnit.SECONDS.toMillis(duration)
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The button shows only when a mediaEntry is given; the time line still shows without it.
        mediaEntry?.let { PlayPauseButton(it, playbackCallback) }
        Spacer(Modifier.size(dimensionResource(R.dimen.podcast_unit_small_spacing)))
        Text(
            text = "${formatTime(elapsed)} / ${formatTime(total)}",
            style = NineTheme.typography.labelMedium.copy(color = NineTheme.colorScheme.textSecondary),
            modifier = Modifier.testTag("audio_controls_time"),
        )
    }
}

/**
 * One episode of a list: its title, program and date open it; its button plays it.
 */
@Composable
fun EpisodeItem(
    episode: Episode,
    isPodcast: Boolean,
    playbackCallback: PlaybackCallback,
    timeCallback: TimeCallback,
    onEpisodeClick: ((Episode) -> Unit)? = null,
    curated: Boolean = false,
    onAddToPlaylist: ((String) -> Unit)? = null,
    isLast: Boolean = false,
    isLoadingMore: Boolean = false,
    onPlay: () -> Unit = {},
) {
    // The MediaEntry is rebuilt from the episode on each composition, and both the play button and
    // the time line compare against it.
    val entry = MediaEntryUtils.toMediaEntry(episode)
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(R.dimen.podcast_episodes_padding))) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The text column takes the space the play button leaves, and it is clickable only
            // when onEpisodeClick is given.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable(enabled = onEpisodeClick != null) { onEpisodeClick?.invoke(episode) },
            ) {
                // A playlist mixes programs, so its rows name each episode's program.
                if (!isPodcast || curated) {
                    episode.podcastName?.let {
                        Text(text = it, style = NineTheme.typography.labelSmall.copy(color = NineTheme.colorScheme.textSecondary))
                    }
                }
                Text(
                    text = episode.title,
                    style = NineTheme.typography.titleSmall.copy(color = NineTheme.colorScheme.textPrimary),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // A missing dates object or last-published date leaves the row without a date
                // line.
                episode.dates?.getLastPublished()?.let {
                    Text(text = it.toDisplayDate(), style = NineTheme.typography.labelSmall.copy(color = NineTheme.colorScheme.textSecondary))
                }
            }
            // The caller's onPlay runs first, then onAddToPlaylist with the episode id. Both run
            // before PlaybackButton hands the entry to onEntrySelected.
            PlayPauseButton(entry, playbackCallback, onPlay = {
                onPlay()
                onAddToPlaylist?.invoke(episode.id)
            })
        }
        // The row's own button plays it, so its time line draws none: it only follows the entry's time.
        AudioControls(playbackCallback, timeCallback, episode.duration, null, position = episode.lastPlayedPosition(), liveEntry = entry)
        // The ellipsis marks only the last row, and only while more episodes load.
        if (isLast && isLoadingMore) {
            Text(text = "…", modifier = Modifier.align(Alignment.CenterHorizontally))
        }
    }
}

/**
 * The featured program's rail: its title opens the program, its episodes open or play.
 */
@Composable
fun EpisodeList(
    title: String,
    programFlow: StateFlow<Program?>,
    playbackCallback: PlaybackCallback,
    timeCallback: TimeCallback,
    id: String,
    onProgramClick: () -> Unit,
    onEpisodeClick: (Episode) -> Unit,
    playMedia: (String) -> Unit,
) {
    // While the program is null, the rail shows only its title, with no episodes.
    val program by programFlow.collectAsState()
    Column(modifier = Modifier.fillMaxWidth().testTag("episode_list_$id")) {
        Text(
            text = title,
            style = NineTheme.typography.titleMedium.copy(color = NineTheme.colorScheme.textPrimary),
            modifier = Modifier
                .clickable(onClick = onProgramClick)
                .padding(horizontal = dimensionResource(R.dimen.podcast_episodes_padding)),
        )
        // Each episode's onPlay passes its own id to playMedia before playback is selected.
        program?.episodes.orEmpty().forEach { episode ->
            EpisodeItem(
                episode = episode,
                isPodcast = program?.isPodcast == true,
                playbackCallback = playbackCallback,
                timeCallback = timeCallback,
                onEpisodeClick = onEpisodeClick,
                curated = program?.curated == true,
                onPlay = { playMedia(episode.id) },
            )
        }
    }
}

/**
 * One row of the podcasts tab: a link to a page, or a group of programs, each with its latest
 * episodes.
 */
@Composable
fun ProgramItem(
    item: ProgramGroup,
    onProgramClick: (Program) -> Unit,
    podcastsViewModel: PodcastsViewModel,
    onEpisodeClick: (Episode) -> Unit,
    openUrl: (String) -> Unit,
) {
    val padding = Modifier.padding(horizontal = dimensionResource(R.dimen.podcast_episodes_padding))
    // A group with an appLink shows only the link and returns early, so its programs are never
    // drawn.
    item.appLink?.let { link ->
        Column(modifier = padding.fillMaxWidth().clickable { openUrl(link.url) }) {
            Text(text = link.title, style = NineTheme.typography.titleMedium.copy(color = NineTheme.colorScheme.textLink))
            Text(text = link.description, style = NineTheme.typography.bodySmall.copy(color = NineTheme.colorScheme.textSecondary))
        }
        return
    }
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.podcast_unit_small_spacing))) {
        // The group's title shows, uppercased, only when the group has a category.
        if (item.hasCategory) {
            Text(text = item.title.uppercase(), style = NineTheme.typography.labelLarge.copy(color = NineTheme.colorScheme.textSecondary), modifier = padding)
        }
        item.programs.forEach { program ->
            Text(
                text = program.name,
                style = NineTheme.typography.titleMedium.copy(color = NineTheme.colorScheme.textPrimary),
                modifier = padding.clickable { onProgramClick(program) },
            )
            // Each program shows at most LATEST_EPISODES of its episodes, in list order; a program
            // with fewer shows them all.
            program.episodes.take(LATEST_EPISODES).forEach { episode ->
                EpisodeItem(
                    episode = episode,
                    isPodcast = program.isPodcast,
                    playbackCallback = podcastsViewModel,
                    timeCallback = podcastsViewModel,
                    onEpisodeClick = onEpisodeClick,
                    curated = program.curated,
                    onPlay = { podcastsViewModel.playMedia(episode.id) },
                )
            }
        }
    }
}

private const val LATEST_EPISODES = 2

/** The space below a list's last item. */
@Composable
fun ListFooter() {
    // The empty box adds xxlarge_margin of space so the last item is not flush with the list's
    // end.
    Box(Modifier.fillMaxWidth().height(dimensionResource(R.dimen.xxlarge_margin)))
}
