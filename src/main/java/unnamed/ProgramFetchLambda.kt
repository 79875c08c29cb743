/*
 * Reads a page of episodes from the repository's local source only, and gives null when there is
 * no local source. Podcasts are looked up by id and slug. Otherwise the query, with null treated
 * as empty, selects sorted episodes, and the unknown-podcast check on that same query is passed as
 * the last argument.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program

class ProgramFetchLambda(private val isPodcast: Boolean,
                                    private val repo: PodcastsRepositoryImpl,
                                    private val id: String?,
                                    private val lastId: String?,
                                    private val pageSize: Int,
                                    private val slug: String?,
                                    private val query: String?
): suspend () -> Program? {
    override suspend fun invoke(): Program? {
        if (isPodcast) {
            return repo.localSource?.getEpisodesBySlug(id, lastId, pageSize, slug)
        }
        else {
            return repo.localSource?.getEpisodesSorted(
                query.orEmpty(),
                lastId,
                pageSize,
                repo.isUnknownPodcast(query.orEmpty())
            )
        }
    }
}
