/*
 * Gives a fragment the program screen's Compose content. setUp copies the name argument into
 * uiState. The composable turns uiState's refreshing and scrollToTop fields into screen behaviour,
 * and sends episode clicks to showEpisode and errors to showSnackbar. Arguments come from the
 * parameters bundle.
 */
package au.com.obvelix.pubapps.audio.program.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import au.com.obvelix.pubapps.audio.ui.AudioUi
import au.com.obvelix.pubapps.podcasts.models.Episode
import androidx.compose.foundation.lazy.rememberLazyListState
import unnamed.ProgramScreen

internal interface ProgramUi : AudioUi.Ui {
  override fun setUp(context: Context) {
    super.setUp(context)
    // Runs after the base setup, so the name from the arguments replaces whatever name the state
    // held, and an absent name is stored as an empty string.
    uiState.value = uiState.value.copy(name = name)
  }

  val composable: @Composable () -> Unit
    get() = {
      val programState = uiState.value
      val listState = rememberLazyListState()
      LaunchedEffect(programState.scrollToTop) {
        // The effect restarts whenever scrollToTop changes. Clearing the flag restarts it once
        // more, and this check then skips the scroll, so the list jumps to the top once per request.
        if (programState.scrollToTop) {
          listState.scrollToItem(index = 0)
          uiState.value = programState.copy(scrollToTop = false)
        }
      }
      ProgramScreen(
        id = programId,
        appLink = appLink,
        refreshing = programState.refreshing,
        onRefreshing = { uiState.value = programState.copy(refreshing = it) },
        listState = listState,
        onEpisodeClick = ::showEpisode,
        onShowError = ::showSnackbar,
      )
    }

  /**
   * Read again on each access, so a null bundle or a missing key yields an empty string rather
   * than null.
   */
  private val programId: String
    get() = parameters?.getString("id") ?: ""

  private val appLink: String
    get() = parameters?.getString("app_link") ?: ""

  private val name: String
    get() = parameters?.getString("name") ?: ""

  fun showEpisode(episode: Episode)
}
