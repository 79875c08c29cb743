/*
 * Builds the episode screen from the shared uiState. It reads the episode id and app link from
 * parameters, falling back to "" for either one. It passes the refreshing state to EpisodeScreen
 * and writes changes back into uiState, and it forwards errors to the snackbar.
 */
package au.com.obvelix.pubapps.audio.episode.ui

import androidx.compose.runtime.Composable
import au.com.obvelix.pubapps.audio.ui.AudioUi
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.LaunchedEffect
import unnamed.EpisodeScreen

interface EpisodeUi : AudioUi.Ui {

    /**
     * Gives "" when parameters is null, so EpisodeScreen always receives a non-null id.
     */
    val episodeId: String
        get() = parameters?.getString("id", "") ?: ""

    val appLink: String
        get() = parameters?.getString("app_link", "") ?: ""

    val composable: @Composable () -> Unit
        get() = {
            val state = uiState.value
            val listState = rememberScrollState()
            // Scroll back to the top once, then clear the flag
            LaunchedEffect(state.scrollToTop) {
                // The effect is keyed on the flag, so it runs again when the flag changes. After
                // the scroll, writing false triggers one more run, and that run does nothing.
                if (state.scrollToTop) {
                    listState.animateScrollTo(0)
                    uiState.value = state.copy(
                        scrollToTop = false,
                    )
                }
            }

            EpisodeScreen(
                id = episodeId,
                appLink = appLink,
                refreshing = state.refreshing,
                onRefreshing = { refreshing: Boolean ->
                    uiState.value = uiState.value.copy(
                        refreshing = refreshing,
                    )
                },
                scrollState = listState,
                onShowError = { stateData ->
                    showSnackbar(
                        snackbarState = stateData,
                    )
                },
            )
        }
}
