package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import au.com.obvelix.pubapps.compose.theme.NineTheme

/**
 * The player sheet's content (the decompiled PlayerScreenKt.java): the mini player while the sheet
 * is below full expansion and the full player while it is above none, so both show while it
 * slides, the full player fading in with the expansion. The mini player's close button dismisses
 * the player.
 */
@Composable
fun PlayerSheet(
    viewModel: PlayerViewModel,
    onCloseFullPlayer: () -> Unit,
    onMiniPlayerClick: () -> Unit,
    onMarkAsPlayed: () -> Unit,
    onPodcastClick: () -> Unit,
    onEpisodeClick: () -> Unit,
) {
    val state by viewModel.uiStateFlow.collectAsState()
    // The state's speed is how far the sheet is expanded: 0 collapsed, 1 expanded.
    val expandProgress = state.speed
    Box(
        Modifier
            .fillMaxSize()
            .then(if (expandProgress < 1f) Modifier.clip(NineTheme.shapes.button) else Modifier),
    ) {
        if (expandProgress < 1f) {
            MiniPlayer(
                entry = state.entry,
                playbackCallback = viewModel,
                sliderCallback = viewModel,
                onPlayerClick = onMiniPlayerClick,
                onCloseClick = { viewModel.hidePlayer(true) },
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.podcast_unit_small_spacing))
                    .padding(top = dimensionResource(R.dimen.mini_player_shadow_top_spacing)),
            )
        }
        if (expandProgress > 0f) {
            FullPlayer(
                entry = state.entry,
                playbackCallback = viewModel,
                sliderCallback = viewModel,
                sleepTimer = state.positionMs,
                modifier = Modifier.alpha(expandProgress),
                timeCallback = viewModel,
                rewindCallback = viewModel,
                forwardCallback = viewModel,
                speedCallback = viewModel,
                speed = viewModel.playbackSpeed,
                onSleepSelected = viewModel::startCountdown,
                onMinimise = onCloseFullPlayer,
                onMarkAsPlayed = onMarkAsPlayed,
                onPodcastClick = onPodcastClick,
                onEpisodeClick = onEpisodeClick,
            )
        }
    }
}

/**
 * The player's own composition under the host's theme: the colours, shapes and type of
 * NineTheme's provider.
 */
@Composable
fun PlayerSurface(content: @Composable () -> Unit) {
    val provider = NineTheme.provider
    CompositionLocalProvider(
        ColorSchemeLocals.LocalColorScheme provides provider.getScheme(isSystemInDarkTheme()),
        ShapeLocals.LocalShapes provides provider.shapes,
        TypographyLocals.LocalTypography provides provider.typography,
        content = content,
    )
}
