package au.com.obvelix.pubapps.podcasts.datasource

import android.content.Context
import au.com.obvelix.pubapps.podcasts.models.Episode
import unnamed.PodcastsDataSourceImpl

interface PodcastsDataSource {
    /**
     * A null lastId requests the first page; pageSize bounds the number of episodes returned.
     */
    suspend fun getEpisodes(id: String, lastId: String?, pageSize: Int): List<Episode>?

    suspend fun getEpisodesSorted(
        id: String,
        lastId: String?,
        pageSize: Int,
        sortByModified: Boolean
    ): List<Episode>?

    suspend fun getPodcastBySlug(id: String, slug: Array<String>): Podcast?

    suspend fun getEpisodesBySlug(
        id: String,
        lastId: String?,
        pageSize: Int,
        slug: String
    ): List<Episode>?

    companion object Factory {
        // The base URL is passed straight to the implementation; no default is applied here.
        fun create(context: Context, baseUrl: String): PodcastsDataSource =
            PodcastsDataSourceImpl(context, baseUrl)
    }
}
