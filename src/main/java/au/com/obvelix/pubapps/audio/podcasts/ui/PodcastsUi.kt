/*
 * Supplies default podcasts-screen behaviour to any AudioUi.Ui implementer. setUp sets the screen
 * title, and composable renders PodcastsScreen from the shared uiState and parameters. Rendering
 * holds two effects: one scrolls the list to the top and resets scrollToTop, the other blanks the
 * stored app link after it is read. Clicks go to showProgram and showEpisode, which do nothing
 * unless an implementer overrides them.
 */
package au.com.obvelix.pubapps.audio.podcasts.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import au.com.obvelix.pubapps.audio.R
import au.com.obvelix.pubapps.audio.ui.AudioUi
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program
import unnamed.PodcastsScreen
import unnamed.PodcastsState

interface PodcastsUi : AudioUi.Ui {

    val composable: @Composable () -> Unit
        get() = { renderContent() }

    override fun setUp(context: Context) {
        super.setUp(context)
        // Copies the current state so only the title changes.
        uiState.value = uiState.value.copy(title = context.getString(R.string.podcasts))
    }

    fun showProgram(program: Program, appLink: String? = null) {}
    fun showEpisode(episode: Episode, appLink: String? = null) {}

    private fun updateState(currentState: PodcastsState, newRefreshValue: Boolean) {
        // Rebuilds uiState from the passed state with only refreshing replaced.
        uiState.value = currentState.copy(refreshing = newRefreshValue)
    }

    @Composable
    private fun renderContent() {
        val currentState = uiState.value
        val listState = rememberLazyListState()
        // This is null when there are no parameters or no "app_link" entry.
        val currentAppLink = parameters?.getString("app_link", null)
        // Scrolls back to the top when requested, then clears the request
        LaunchedEffect(currentState.scrollToTop) {
            if (currentState.scrollToTop) {
                listState.scrollToItem(0)
                uiState.value = currentState.copy(scrollToTop = false)
            }
        }
        // Clears the app link once it has been passed on
        LaunchedEffect(currentAppLink) {
            // Runs once for each distinct app link value. After the link is blanked, later reads
            // return an empty string rather than null.
            parameters?.putString("app_link", "")
        }

        PodcastsScreen(
            appLink = currentAppLink,
            refreshing = currentState.refreshing,
            onRefreshing = { updateState(currentState, it) },
            listState = listState,
            onProgramClick = ::showProgram,
            onEpisodeClick = ::showEpisode,
            onShowError = ::showSnackbar
        )
    }
}
