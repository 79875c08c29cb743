/*
 * Shows a card-style mini player for one media entry, with a thumbnail, a scrolling title, a
 * one-line description, play and close buttons, and a progress slider. The playing flag comes from
 * the playback callback's flow, and it drives two things: the marquee state of the title and a
 * counter that restarts the title's marquee. The two remembered values are saveable, so they
 * survive recreation. MarqueeText picks its text effects from that flag and from the result of its
 * last layout. The fadingEdge modifier masks the trailing part of the text.
 */
package unnamed

import androidx.compose.foundation.MarqueeAnimationMode
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import au.com.obvelix.pubapps.compose.theme.NineTheme
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.callback.SliderCallback
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import coil3.compose.AsyncImage

/**
 * Mini player showing the current media with its playback controls and progress.
 *
 * @param entry the current media to be showed on the mini player.
 * @param playbackCallback the playback callback to playback control the media.
 * @param sliderCallback the slider callback to slide the progress of the media.
 * @param onPlayerClick callback invoked when the player is clicked.
 * @param onCloseClick callback invoked when the player is closed.
 * @param modifier the modifier applied to the view.
 */
@Composable
fun MiniPlayer(
    entry: MediaEntry,
    playbackCallback: PlaybackCallback,
    sliderCallback: SliderCallback,
    onPlayerClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Until the flow emits, the collected value is null, so the player counts as not playing; only
    // a second component that is exactly true counts as playing.
    val playback by playbackCallback.playback.collectAsState(null)
    val playing = playback?.second == true
    // Starts with the playing value of the first composition, so a player that is already playing
    // when it appears, or after recreation, does not bump the trigger.
    var previousStatus by rememberSaveable { mutableStateOf(playing) }
    var marqueeAnimationTrigger by rememberSaveable { mutableIntStateOf(0) }

    // Re-runs only when playing changes, and the trigger grows only on a false to true change. For
    // example, paused then resumed moves the trigger from 0 to 1, while a pause leaves it at 1.
    LaunchedEffect(playing) {
        if (playing && !previousStatus) {
            marqueeAnimationTrigger += 1
        }
        previousStatus = playing
    }

    // Elevation and shape come from resources and the theme, so the card's look is set outside
    // this function.
    Card(
        modifier = modifier,
        shape = NineTheme.shapes.card,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = dimensionResource(R.dimen.mini_player_elevation)),
    ) {
        // The click target covers the whole content area, including the slider row, and the
        // padding is applied only at the start.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onPlayerClick)
                .testTag("mini_player_root")
                .padding(start = dimensionResource(R.dimen.podcast_unit_small_spacing)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Vertical padding here keeps the thumbnail and buttons off the card edges without
            // padding the slider below.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(R.dimen.podcast_unit_small_spacing)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The image is cropped to a fixed square size and then clipped to rounded corners.
                AsyncImage(
                    model = entry.thumbnailUrl,
                    contentDescription = stringResource(R.string.episode_image),
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.thumbnail_image_size))
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.mini_player_thumbnail_corner_radius))),
                    contentScale = ContentScale.Crop,
                )
                Spacer(Modifier.width(dimensionResource(R.dimen.podcast_unit_small_spacing)))
                // Weight 1f gives the text column whatever width is left after the thumbnail and
                // the two buttons, so long titles overflow within it.
                Column(
                    Modifier
                        .weight(1f)
                        .padding(end = dimensionResource(R.dimen.podcast_unit_large_spacing)),
                    verticalArrangement = Arrangement.Center,
                ) {
                    // A new key restarts the marquee each time playback resumes.
                    key(marqueeAnimationTrigger) {
                        // The title sits inside the key block, so a new trigger value disposes
                        // this call, together with its saved overflow state, and creates it again,
                        // which starts the single marquee pass over.
                        MarqueeText(
                            text = entry.title,
                            playing = playing,
                        )
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.podcast_unit_small_spacing)))
                    // A null description is shown as empty text, and the line is cut with an
                    // ellipsis.
                    Text(
                        text = entry.description ?: "",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = NineTheme.typography.bodyMedium.copy(color = NineTheme.colorScheme.textSecondary),
                    )
                }
                // The same playback callback that feeds the playing flag is also handed to the
                // button, and a spinner is supplied for its loading state.
                PlaybackButton(
                    callback = playbackCallback,
                    modifier =
                    Modifier
                        .size(dimensionResource(R.dimen.podcast_play_button_size))
                        .testTag("mini_player_playback_button"),
                    paddingValues = PaddingValues(dimensionResource(R.dimen.podcast_unit_extra_small_spacing)),
                    tint = NineTheme.colorScheme.accent,
                    loadingContent = { CircularProgressIndicator() },
                )
                Spacer(Modifier.width(dimensionResource(R.dimen.podcast_unit_extra_small_spacing)))
                // Closing is left to the caller through onCloseClick; this function keeps no state
                // for it.
                IconButton(
                    onClick = onCloseClick,
                    Modifier
                        .size(dimensionResource(R.dimen.podcast_play_button_size)),
                ) {
                    // The icon has no content description, so screen readers get no label from it.
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
            // Sits outside the padded row, at full width, as a thin progress bar along the bottom
            // of the card.
            MediaSlider(
                callback = sliderCallback,
                modifier =
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.mini_player_progress_height)),
                colors = SliderDefaults.colors(
                    activeTrackColor = NineTheme.colorScheme.progressActive,
                    inactiveTrackColor = NineTheme.colorScheme.progressInactive,
                ),
            )
        }
    }
}

/**
 * Renders the title on one line: while playing it scrolls once with a fade, and while paused it is
 * ellipsized, with the fade kept only if the last layout overflowed.
 */
@Composable
private fun MarqueeText(
    text: String,
    playing: Boolean,
    color: Color = NineTheme.colorScheme.accent,
    fadeFraction: Float = 0.2f,
) {
    // Written from each text layout, so the paused branch relies on the overflow seen in the
    // previous layout.
    var wasOverflowing by rememberSaveable { mutableStateOf(false) }
    val textStyle = NineTheme.typography.titleMedium.copy(color = color, fontWeight = FontWeight.Medium)

    // Visible overflow while playing lets the marquee measure and scroll the full text instead of
    // an ellipsized one.
    val overflow = if (playing) TextOverflow.Visible else TextOverflow.Ellipsis
    val effectModifier =
        if (playing) {
            Modifier
                .fadingEdge(color, fadeFraction)
                .basicMarquee(iterations = 1, animationMode = MarqueeAnimationMode.Immediately)
        } else if (wasOverflowing) {
            // Paused but overflowing text keeps the fade, so the cut end still fades out.
            Modifier.fadingEdge(color, fadeFraction)
        } else {
            // Text that fits gets no effect at all.
            Modifier
        }

    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .then(effectModifier),
        overflow = overflow,
        maxLines = 1,
        onTextLayout = { result -> wasOverflowing = result.hasVisualOverflow },
        style = textStyle,
    )
}

// Fades the trailing part of the content out to transparent.
private fun Modifier.fadingEdge(color: Color, fadeFraction: Float): Modifier =
    // An alpha below 1 draws into an offscreen layer, so the DstIn blend only masks this content.
    graphicsLayer(alpha = 0.99f)
        .drawWithContent {
            // Content is drawn first, so the following DstIn rectangle can keep it only where the
            // gradient is opaque.
            drawContent()
            // With a width of 200 and a fadeFraction of 0.2, the fade runs from x 160 to 200, and
            // everything left of 160 stays fully visible.
            val width = size.width
            // DstIn uses only the source alpha, so the gradient's alpha, not its hue, sets how
            // much of the text survives at each x.
            drawRect(
                brush = Brush.horizontalGradient(
                    colors = listOf(color, Color.Transparent),
                    startX = width * (1 - fadeFraction),
                    endX = width,
                ),
                size = size,
                blendMode = BlendMode.DstIn,
            )
        }
