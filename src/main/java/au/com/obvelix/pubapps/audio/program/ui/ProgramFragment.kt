package au.com.obvelix.pubapps.audio.program.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import au.com.obvelix.pubapps.audio.delegate.internal.NavDelegate
import au.com.obvelix.pubapps.podcasts.models.Episode
import unnamed.BaseComposeFragment
import unnamed.findNavController

/**
 * Implements ProgramUi, so screenContent returns the shared Program composable and episode clicks
 * come back through showEpisode.
 */
internal class ProgramFragment : BaseComposeFragment(), ProgramUi {
  override val screenContent: @Composable () -> Unit
    get() = composable

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpContent()
  }

  override fun showEpisode(episode: Episode) {
    // Prefer the hosting activity's navigation; fall back to the fragment's own nav controller.
    (activity as? NavDelegate)?.openEpisode(view, episode, null) ?: run {
      view?.let {
        // This fallback passes only the id, so the episode destination gets an empty app_link.
        it.findNavController()?.navigate(ProgramDirections.actionToEpisode(id = episode.id))
      }
    }
  }

  companion object {
    fun newInstance(id: String, name: String?, appLink: String?): Fragment =
      ProgramFragment().apply {
        // A null name is stored as an empty string. A null app_link is stored as null, and
        // ProgramUi reads that back as an empty string.
        arguments = bundleOf("id" to id, "name" to (name ?: ""), "app_link" to appLink)
      }
  }
}
