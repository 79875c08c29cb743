/*
 * Defines the read contract for podcast episodes and programs, paged by an id, an optional lastId
 * and a pageSize, with null results allowed. The Factory returns the remote implementation bound
 * to a base URL, and the local source also implements this interface.
 */
package au.com.obvelix.pubapps.podcasts.datasource

import android.content.Context
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.Program
import unnamed.RemotePodcastsDataSource

interface PodcastsDataSource {
    suspend fun getEpisodes(id: String, lastId: String?, pageSize: Int): Episodes?

    suspend fun getEpisodesSorted(
        id: String,
        lastId: String?,
        pageSize: Int,
        sortByModified: Boolean
    ): Program?

    suspend fun getPodcastBySlug(id: String?, slug: Array<String> = emptyArray()): Episode?

    suspend fun getEpisodesBySlug(
        id: String?,
        lastId: String?,
        pageSize: Int,
        slug: String?
    ): Program?

    companion object Factory {
        fun create(context: Context, baseUrl: String): PodcastsDataSource =
            RemotePodcastsDataSource(context, baseUrl)
    }
}
