package au.com.obvelix.pubapps.audio.episode.ui

import androidx.compose.runtime.Composable
import au.com.obvelix.pubapps.audio.ui.AudioUi
import unnamed.EpisodeScreen
import unnamed.EpisodeUiState
import unnamed.LaunchedKeyEffect
import unnamed.rememberScrollPosition

interface EpisodeUi : AudioUi.Ui {

    val episodeId: String
        get() = parameters?.getString("id", "") ?: ""

    val appLink: String
        get() = parameters?.getString("app_link", "") ?: ""

    val composable: @Composable () -> Unit
        get() = {
            val state = uiState.value as EpisodeUiState
            val listState = rememberScrollPosition()
            // Scroll back to the top once, then clear the flag
            LaunchedKeyEffect(state.isFirstPage) {
                // The key can change back to false, so it is checked again before scrolling.
                if (state.isFirstPage) {
                    listState.animateScrollTo(0)
                    // Resetting the flag stops a later recomposition from scrolling to the top
                    // again.
                    uiState.value = state.shallowCopy(
                        isFirstPage = false,
                    )
                }
            }

            EpisodeScreen(
                episodeId = episodeId,
                appLink = appLink,
                showDescription = state.isDescExpanded,
                onShowDescription = { expanded: Boolean ->
                    uiState.value = state.shallowCopy(
                        isDescExpanded = expanded,
                    )
                },
                state = listState,
                checkForError = { stateData ->
                    showSnackbar(
                        snackbarData = stateData,
                    )
                },
            )
        }
}
