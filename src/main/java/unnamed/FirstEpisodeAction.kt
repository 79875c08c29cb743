/*
 * Calls onEpisodeClick with the group's first episode. An empty episode list makes first() throw.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Episode

class FirstEpisodeAction(private val onEpisodeClick: (Episode) -> Unit, private val group: ProgramGroup) : () -> Unit {
    override fun invoke() {
        onEpisodeClick(group.episodes.first())
    }
}
