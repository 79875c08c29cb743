package au.com.obvelix.pubapps.audio.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import au.com.obvelix.pubapps.audio.R
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import unnamed.BaseComposeFragment
import unnamed.NavTab
import unnamed.ErrorState
import unnamed.PodcastsState
import unnamed.findNavHostFragment

object AudioUi {
  /**
   * Represents top-level sections in the audio module.
   */
  enum class Screen {
    /**
     * The `Podcasts` screen.
     */
    Podcasts,

    /**
     * The `Program` section.
     */
    Program,

    /**
     * The `Episode` section.
     */
    Episode,
  }

  fun getPodcastsTab(): NavTab = NavTab.create(R.string.podcasts)

  /**
   * Find first view that matches the predicate in [View] hierarchy.
   */
  internal fun findFirstMatchingView(view: View, predicate: (View) -> Boolean): View? {
    // See if the current view matches predicate
    if (predicate(view)) {
      return view
    }

    // If it's a view group, traverse through its children
    if (view is ViewGroup) {
      // Searches depth-first in child order and returns the first view that matches, so a parent
      // is checked before any of its children.
      for (i in 0 until view.childCount) {
        findFirstMatchingView(view.getChildAt(i), predicate)?.let {
          return it
        }
      }
    }
    return null
  }

  /**
   * Find audio fragment that implements [BaseComposeFragment].
   */
  fun Fragment.findAudioFragment(): Fragment? =
    findNavHostFragment()?.childFragmentManager?.fragments?.firstOrNull()?.let { fragment ->
      when (fragment) {
        is BaseComposeFragment -> {
          // Finding the fragment also notifies it that it was selected, so calling this has a side
          // effect. Only the first child of the nav host is checked, and any other type gives
          // null.
          fragment.onFragmentSelected()
          fragment
        }
        else -> null
      }
    }

  interface Ui {
    val uiState: MutableState<PodcastsState>
    val snackbarHost: SnackbarHostState?

    fun setUp(context: Context) {}

    fun resetTransient() {
      // Setting refreshing to null makes the screen load again, without changing its name or
      // expansion.
      uiState.value = uiState.value.copy(refreshing = null)
    }

    /**
     * Defaults to null, which makes the ProgramUi argument getters fall back to empty strings.
     */
    val parameters: Bundle? get() = null

    /**
     * Show a snackbar.
     *
     * @param snackbarState the state containing snackbar's message and action label.
     */
    suspend fun showSnackbar(snackbarState: ErrorState): SnackbarResult? =
      when (val snackbarHost = snackbarHost) {
        // With no snackbar host, nothing is shown and the caller gets null instead of a result.
        null -> null
        else -> snackbarHost.showSnackbar(
          message = snackbarState.message,
          actionLabel = snackbarState.actionLabel,
          duration = SnackbarDuration.Short,
        )
      }
  }
}
