/*
 * Saves one loaded program into the local source, skipping ids the repository reports as unknown
 * podcasts.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program

class ProgramSaveLambda (private val repo: PodcastsRepositoryImpl,
                         private val id: String?,
                         private val lastId: String?,
                         private val isPodcast: Boolean): suspend (Program) -> Unit {
    override suspend fun invoke(item: Program) {
        if (id?.let { repo.isUnknownPodcast(it.orEmpty()) } == true) return
        // The purge runs when lastId is null or empty: "" gives isEmpty true, null makes the
        // comparison with false true, and any other text skips it.
        if (lastId?.isEmpty() != false)
            repo.localSource?.purgePodcast(item.id, true)

        val local = repo.localSource ?: return

        if (isPodcast)
            local.savePodcast(item, false)
        else
            local.savePlaylist(item)
    }
}
