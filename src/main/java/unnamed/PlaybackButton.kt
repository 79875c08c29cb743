/*
 * Collects the callback's playback and loading flows, both null until their first value, and
 * decides from them whether this button offers pause, loading content or play. Without a
 * mediaEntry, whatever the player holds counts as this button's entry.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import au.com.obvelix.pubapps.compose.theme.NineTheme
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry

/**
 * Plays or pauses what the player holds (or [mediaEntry], when given): it offers to pause while
 * that plays, shows [loadingContent] while it loads, and else offers to play, which resumes the
 * player's entry or starts [mediaEntry] (after [onPlay]).
 */
@Composable
fun PlaybackButton(
    callback: PlaybackCallback,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(0.dp),
    mediaEntry: MediaEntry? = null,
    tint: Color = LocalContentColor.current,
    loadingContent: (@Composable () -> Unit)? = null,
    onPlay: () -> Unit = {},
) {
    val playback by callback.playback.collectAsState(null)
    val loading by callback.isLoading.collectAsState(null)
    // With a mediaEntry, a null id never matches, and ids are compared ignoring case.
    fun isThisEntry(id: String?) = mediaEntry == null || id.equals(mediaEntry.id, ignoreCase = true)
    // Null playback, or the player playing another entry, counts as not playing; `== true` turns
    // the null from let into false.
    val playing = playback?.let { (id, isPlaying) -> isPlaying && isThisEntry(id) } == true
    val isLoading = loading?.let { (id, isLoading, _) -> isLoading && isThisEntry(id) } == true
    // The loading content replaces the button only while this entry loads, is not already playing
    // and a loadingContent is given; otherwise the play icon stays during loading. The return
    // skips the IconButton.
    if (isLoading && !playing && loadingContent != null) {
        Box(modifier.padding(paddingValues), contentAlignment = Alignment.Center) { loadingContent() }
        return
    }
    // The label becomes the button's content description, so accessibility services hear play or
    // pause to match the icon.
    val label = stringResource(if (playing) R.string.pause else R.string.play)
    IconButton(
        onClick = {
            if (playing) {
                callback.onPlaybackStopped()
            } else {
                onPlay()
                callback.onEntrySelected(mediaEntry)
            }
        },
        modifier = modifier.semantics { contentDescription = label },
    ) {
        Box(Modifier.padding(paddingValues), contentAlignment = Alignment.Center) {
            if (playing) {
                Text("II", style = NineTheme.typography.titleMedium.copy(color = tint))
            } else {
                // The icon has no description of its own because the button's semantics already
                // carry the label.
                Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null, tint = tint)
            }
        }
    }
}
