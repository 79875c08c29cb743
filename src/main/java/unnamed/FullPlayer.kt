/*
 * Draws the expanded audio player screen as a Compose tree. FullPlayer layers a blurred copy of
 * the artwork under a column of header, square artwork, info and controls, and hands each section
 * only the callbacks it uses. Playback state is not held here: the slider, the time row, the speed
 * label and the play button read it from the callbacks passed in, and the time and speed texts
 * follow their flows through collectAsState. Each of the two menus keeps its own open flag in
 * remember, and picking an item closes the menu before its action runs.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import au.com.obvelix.pubapps.compose.theme.NineTheme
import au.com.obvelix.pubapps.mediaplayer.callback.ForwardCallback
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.callback.RewindCallback
import au.com.obvelix.pubapps.mediaplayer.callback.SliderCallback
import au.com.obvelix.pubapps.mediaplayer.callback.SpeedCallback
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import coil3.compose.AsyncImage

/*
 * The full player, as the decompiled FullPlayerKt.java lays it out: a header (minimise, "now
 * playing", the episode's actions), the artwork over its blurred copy, the title, description and
 * seek slider with the time, and the controls. A control whose callback is null is left out.
 */

/**
 * @param sleepTimer the time left on the sleep timer, shown while positive.
 * @param speed the player's speed, shown until the speed callback reports one.
 */
@Composable
fun FullPlayer(
    entry: MediaEntry,
    playbackCallback: PlaybackCallback,
    sliderCallback: SliderCallback,
    sleepTimer: Long?,
    modifier: Modifier = Modifier,
    timeCallback: TimeCallback? = null,
    rewindCallback: RewindCallback? = null,
    forwardCallback: ForwardCallback? = null,
    speedCallback: SpeedCallback? = null,
    speed: Float = 1f,
    onSleepSelected: (Long?) -> Unit = {},
    onMinimise: () -> Unit = {},
    onMarkAsPlayed: () -> Unit = {},
    onPodcastClick: () -> Unit = {},
    onEpisodeClick: () -> Unit = {},
) {
    // One dimension serves both the column's top and bottom padding and the artwork's inset on
    // every side, so changing it moves both.
    val padding = dimensionResource(R.dimen.full_screen_player_horizontal_padding)
    // The caller's modifier comes first, so the full size, background and test tag are added after
    // whatever it already sets.
    Box(
        modifier
            .fillMaxSize()
            .background(NineTheme.colorScheme.background)
            .testTag("full_player_root"),
    ) {
        // With no thumbnail URL the blurred backdrop is skipped and the theme background shows
        // through; being drawn first in the Box, it sits under the column.
        entry.thumbnailUrl?.let { BlurredImage(it, Modifier.fillMaxSize()) }
        // SpaceBetween pins the header to the top and the controls to the bottom, and spreads any
        // spare height between the four children.
        Column(
            Modifier
                .fillMaxSize()
                .padding(vertical = padding),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HeaderSection(onMinimise, onMarkAsPlayed, onPodcastClick, onEpisodeClick)
            // The artwork takes what the other sections leave, and stays square.
            AsyncImage(
                model = entry.thumbnailUrl,
                contentDescription = stringResource(R.string.episode_image),
                modifier = Modifier
                    .weight(1f, fill = false)
                    .aspectRatio(1f)
                    .padding(padding)
                    .clip(NineTheme.shapes.artwork),
                contentScale = ContentScale.Crop,
            )
            // The info section gets the whole entry because it matches the time stream against
            // entry.id.
            InfoSection(entry, sliderCallback, timeCallback, sleepTimer)
            // The nullable callbacks pass straight through; ControlsSection decides which buttons
            // appear.
            ControlsSection(speedCallback, rewindCallback, playbackCallback, forwardCallback, speed, onSleepSelected)
        }
    }
}

@Composable
private fun HeaderSection(
    onMinimise: () -> Unit,
    onMarkAsPlayed: () -> Unit,
    onPodcastClick: () -> Unit,
    onEpisodeClick: () -> Unit,
) {
    // The icons and the title share this one colour read from the theme.
    val foreground = NineTheme.colorScheme.textPrimary
    // SpaceBetween puts the minimise button at the start, the title between, and the menu at the
    // end; the title is centred on screen only when the two side items are equally wide.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.full_player_icon_padding)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The test tag lets UI tests find the minimise button, and the icon's content description
        // gives it its spoken label.
        IconButton(onClick = onMinimise, modifier = Modifier.testTag("minimise_full_player")) {
            Icon(Icons.Filled.KeyboardArrowDown, stringResource(R.string.minimise_player), tint = foreground)
        }
        Text(stringResource(R.string.now_playing), style = NineTheme.typography.titleMedium.copy(color = foreground))
        HeaderActions(onMarkAsPlayed, onPodcastClick, onEpisodeClick)
    }
}

/** The episode's actions, in a menu. */
@Composable
private fun HeaderActions(onMarkAsPlayed: () -> Unit, onPodcastClick: () -> Unit, onEpisodeClick: () -> Unit) {
    // remember keeps the open flag across recompositions, and it starts closed whenever the header
    // enters the composition.
    var expanded by remember { mutableStateOf(false) }
    // The Box gives the dropdown the button's position as its anchor.
    Box {
        IconButton(onClick = { expanded = true }) {
            Icon(Icons.Filled.MoreVert, stringResource(R.string.more_options), tint = NineTheme.colorScheme.textPrimary)
        }
        // Tapping outside or pressing back calls onDismissRequest, which closes the menu without
        // running any action.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The pairs fix the menu order: mark as played, go to podcast, go to episode. Each
            // item clears the flag before calling its action, so the menu is closed even if the
            // action navigates away.
            listOf(
                R.string.mark_as_played to onMarkAsPlayed,
                R.string.go_to_podcast to onPodcastClick,
                R.string.go_to_episode to onEpisodeClick,
            ).forEach { (label, action) ->
                DropdownMenuItem(text = { Text(stringResource(label)) }, onClick = {
                    expanded = false
                    action()
                })
            }
        }
    }
}

@Composable
private fun InfoSection(entry: MediaEntry, sliderCallback: SliderCallback, timeCallback: TimeCallback?, sleepTimer: Long?) {
    val colors = NineTheme.colorScheme
    val typography = NineTheme.typography
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.full_screen_player_horizontal_padding)),
    ) {
        // The title is cut to one line with an ellipsis, so a long title cannot push the slider
        // and controls down.
        Text(
            text = entry.title,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography.titleLarge.copy(color = colors.textPrimary),
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.podcast_unit_small_spacing)))
        // A null description shows as empty text rather than being left out, so the spacing below
        // stays the same.
        Text(
            text = entry.description ?: "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography.bodyMedium.copy(color = colors.textSecondary),
        )
        // The gap above the slider is the large and the small margin added together as Dp values.
        Spacer(Modifier.height(dimensionResource(R.dimen.large_margin) + dimensionResource(R.dimen.small_margin)))
        // The slider is always enabled here and takes its position and seeking from
        // sliderCallback; the thumb uses the primary text colour.
        MediaSlider(
            callback = sliderCallback,
            modifier = Modifier.fillMaxWidth(),
            height = dimensionResource(R.dimen.full_player_slider_height),
            enabled = true,
            colors = SliderDefaults.colors(
                thumbColor = colors.textPrimary,
                activeTrackColor = colors.progressActive,
                inactiveTrackColor = colors.progressInactive,
            ),
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.small_margin)))
        // Without a time callback the whole time row is left out rather than shown as zeros.
        timeCallback?.let { callback ->
            val time by callback.currentTime.collectAsState(null)
            // The flow starts at null, and a triple counts only when its first item equals this
            // entry's id, ignoring case. For example ("ABC", a, b) for entry id "abc" shows a and
            // b, while a triple for any other id shows zero on both sides.
            val current = time?.takeIf { it.first.equals(entry.id, ignoreCase = true) }
            val style = typography.labelSmall.copy(color = colors.textPrimary)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // The left text, tagged for tests as the elapsed time, shows the triple's second
                // value; the right one shows the third.
                Text(formatTime(current?.second ?: 0L), style = style, modifier = Modifier.testTag("full_player_elapsed"))
                Text(formatTime(current?.third ?: 0L), style = style)
            }
        }
        // Null, zero and negative values hide the line; only a positive time is formatted into the
        // sleep timer string.
        sleepTimer?.takeIf { it > 0L }?.let {
            Text(
                text = stringResource(R.string.sleep_timer_left, formatTime(it)),
                style = typography.labelSmall.copy(color = colors.textSecondary),
            )
        }
    }
}

@Composable
private fun ControlsSection(
    speedCallback: SpeedCallback?,
    rewindCallback: RewindCallback?,
    playbackCallback: PlaybackCallback,
    forwardCallback: ForwardCallback?,
    speed: Float,
    onSleepSelected: (Long?) -> Unit,
) {
    val foreground = NineTheme.colorScheme.textPrimary
    val iconSize = dimensionResource(R.dimen.full_player_icon_size)
    val spacing = dimensionResource(R.dimen.podcast_unit_large_spacing)
    // The two padding calls stack: horizontal padding first, then bottom padding, so the row sits
    // the large margin above the column's own bottom padding.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.full_screen_player_horizontal_padding))
            .padding(bottom = dimensionResource(R.dimen.large_margin)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The two side boxes share the row's rest equally, so the middle controls stay centred.
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // With no speed callback the left box stays empty but keeps its weight, so the middle
            // buttons do not shift. Otherwise the label starts as the formatted speed argument and
            // changes with each value from speedState.
            speedCallback?.let { callback ->
                val label by callback.speedState.collectAsState(ScaleFormatKt.formatScale(speed))
                // The description is read here because stringResource is composable and cannot be
                // called inside the semantics block.
                val description = stringResource(R.string.playback_speed)
                // onClick is a bound reference to onSpeedClick, so the callback decides what
                // happens to the speed; this button only shows the label it gets back.
                TextButton(onClick = callback::onSpeedClick, modifier = Modifier.semantics { contentDescription = description }) {
                    Text(label, style = NineTheme.typography.bodyMedium.copy(color = foreground))
                }
            }
        }
        // A missing rewind button also drops its spacer, and the forward button does the same, so
        // the play button keeps even gaps to whichever skip buttons remain.
        rewindCallback?.let { callback ->
            SkipButton(R.string.rewind, "-15", callback::onRewind, Modifier.size(iconSize))
            Spacer(Modifier.width(spacing))
        }
        // The play button is always shown, sized on its own dimension rather than the skip
        // buttons' icon size.
        PlaybackButton(
            callback = playbackCallback,
            modifier = Modifier.size(dimensionResource(R.dimen.full_player_play_button_size)),
            paddingValues = PaddingValues(dimensionResource(R.dimen.full_player_icon_padding)),
            tint = foreground,
        )
        forwardCallback?.let { callback ->
            Spacer(Modifier.width(spacing))
            SkipButton(R.string.forward, "+15", callback::onForward, Modifier.size(iconSize))
        }
        // This box matches the left box's weight, so the sleep button sits at the end while the
        // middle group stays centred.
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
            SleepButton(onSleepSelected)
        }
    }
}

/**
 * A skip button shows its text as the button face, and the string resource gives its spoken label;
 * for "-15" that label is the rewind string.
 */
@Composable
private fun SkipButton(description: Int, text: String, onClick: () -> Unit, modifier: Modifier) {
    val label = stringResource(description)
    // The caller's modifier carries the size; the semantics added to it give screen readers the
    // label instead of the bare text.
    IconButton(onClick = onClick, modifier = modifier.semantics { contentDescription = label }) {
        Text(text, style = NineTheme.typography.labelLarge.copy(color = NineTheme.colorScheme.textPrimary))
    }
}

/** The sleep timer's options, in a menu; a choice starts (or stops) the timer. */
@Composable
private fun SleepButton(onSleepSelected: (Long?) -> Unit) {
    // As in the header menu, the open flag lives in remember and resets when the button leaves the
    // composition.
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded = true }) {
            Text(
                stringResource(R.string.sleep_timer),
                style = NineTheme.typography.bodyMedium.copy(color = NineTheme.colorScheme.textPrimary),
            )
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Adds one item per SleepOption entry, in declaration order; choosing one closes the
            // menu and then passes that option's millis to onSleepSelected.
            SleepOption.entries.forEach { option ->
                DropdownMenuItem(text = { Text(stringResource(option.label)) }, onClick = {
                    expanded = false
                    onSleepSelected(option.millis)
                })
            }
        }
    }
}
