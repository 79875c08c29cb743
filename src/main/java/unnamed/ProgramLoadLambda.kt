/*
 * Loads a page of episodes, then fills in program metadata from the repository's programs map.
 * Podcasts always come from the remote source. Other queries use the local source when the query
 * is an unknown podcast and the remote one otherwise.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program

class ProgramLoadLambda (private val isPodcast: Boolean,
                         private val repo: PodcastsRepositoryImpl,
                         private val id: String?,
                         private val lastId: String?,
                         private val pageSize: Int,
                         private val slug: String?,
                         private val query: String?
): suspend () -> Program? {
    override suspend fun invoke(): Program? {
        val program = if (isPodcast) {
            (repo.remoteSource.getEpisodesBySlug(id, lastId, pageSize, slug)
                ?: return null)
            .apply {
                // The return inside apply leaves invoke itself, so a program with a blank name
                // yields null.
                if (name.isBlank())
                    return null
                else {
                    // Metadata is only copied when a lookup key is available
                    (podcastId?.takeIf { it.isNotEmpty() } ?: id)?.let { copyMetadata(it) }
                }
            }
        }
        else {
            // When the chosen source is null, the lambda returns null without a fetch.
            val source = (if (repo.isUnknownPodcast(query.orEmpty())) repo.localSource
                else repo.remoteSource)
                ?: return null

            source.getEpisodesSorted(query.orEmpty(), lastId, pageSize, repo.isUnknownPodcast(query.orEmpty()))
                ?.apply {
                    playlistId = query
                    named = repo.findProgramName(query.orEmpty())
                    copyMetadata(query)
                }
                ?: return null
        }

        return program
    }

    private fun Program.copyMetadata(key: String?) {
        // A null key or a key missing from the map sets category, position and options to null and
        // order to 0, overwriting whatever the program held.
        val matchedEntry = key?.let { repo.getProgramsMap[it] }
        val entry = matchedEntry
        _category = entry?.category
        _position = entry?.position
        _options = entry?.options
        _order = entry?.order ?: 0
    }
}
