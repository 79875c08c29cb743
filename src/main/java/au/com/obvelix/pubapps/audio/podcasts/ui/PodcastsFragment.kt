/*
 * Hosts the podcasts screen in a fragment and sends program and episode selections outward. It
 * tries three routes in turn: the hosting activity when it implements NavDelegate, then the
 * navigation controller found from the fragment's view, then AudioActivity's start methods.
 */
package au.com.obvelix.pubapps.audio.podcasts.ui

import androidx.compose.runtime.Composable
import au.com.obvelix.pubapps.audio.AudioActivity
import au.com.obvelix.pubapps.audio.delegate.internal.NavDelegate
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program
import unnamed.BaseComposeFragment
import unnamed.getNavController

class PodcastsFragment : BaseComposeFragment(), PodcastsUi {
    /**
     * Re-read on every access, so it follows the fragment's current activity. It is null while
     * detached or when the activity does not implement NavDelegate.
     */
    private val navDelegate: NavDelegate? get() = activity as? NavDelegate
    override fun showEpisode(episode: Episode, appLink: String?) =
        navDelegate?.openEpisode(view, episode, appLink) ?: run {
            view?.let { getNavController(it) }?.run {
                navigate(
                    PodcastsNavDirections.actionToEpisode(
                        id = episode.id,
                        appLink = appLink ?: ""
                    )
                )
            } ?: AudioActivity.startEpisode(activity, episode.id, appLink)
        }

    override fun showProgram(program: Program, appLink: String?) =
        navDelegate?.openProgram(view, program, appLink) ?: run {
            view?.let { getNavController(it) }?.run {
                navigate(
                    PodcastsNavDirections.actionToProgram(
                        name = program.name.takeIf { !program.isPodcast }.orEmpty(),
                        id = program.id,
                        appLink = appLink ?: ""
                    )
                )
            } ?: AudioActivity.startProgram(activity, program.id, program.name, appLink)
        }

    override val screenContent: @Composable (() -> Unit)
        get() = composable
}
