/*
 * A Compose-backed fragment for one episode, whose screen is EpisodeUi's composable. The
 * newInstance method stores the episode id and app link under the "id" and "app_link" keys that
 * EpisodeUi looks up.
 */
package au.com.obvelix.pubapps.audio.episode.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import unnamed.BaseComposeFragment

class EpisodeFragment : BaseComposeFragment(), EpisodeUi {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base class has handled the created view.
        setUpContent()
    }

    override val screenContent: @Composable () -> Unit
        get() = composable

    companion object {

        fun newInstance(episodeId: String, appLink: String?): Fragment = EpisodeFragment().apply {
            arguments = Bundle().apply {
                putString("id", episodeId)
                putString("app_link", appLink)
            }
        }
    }
}
