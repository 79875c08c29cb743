package au.com.obvelix.pubapps.podcasts.datasource.remote.graphql

import au.com.obvelix.pubapps.core.network.graphql.GraphQuery
import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import au.com.obvelix.pubapps.podcasts.models.PodcastEpisode
import au.com.obvelix.pubapps.podcasts.models.ProgramData

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * GraphQL API
 * Interface that declares calls / endpoints that can be called to perform requests
 */
interface PodcastApi {
    /**
     * Retrieve a specific episode
     * */
    @GraphQuery("PodcastEpisode")
    @POST
    suspend fun getEpisode(
        @Url endpoint: String,
        @Body template: QueryBuilder
    ): Response<GraphResult<PodcastEpisode>>

    /**
     * Retrieve a set of episodes
     * */
    @GraphQuery("PodcastEpisodes")
    @POST
    suspend fun getEpisodes(
        @Url endpoint: String,
        @Body template: QueryBuilder
    ): Response<GraphResult<ProgramData>>

    /**
     * Retrieve a podcast
     * */
    @GraphQuery("PodcastQuery")
    @POST
    suspend fun getPodcast(
        @Url endpoint: String,
        @Body template: QueryBuilder
    ): Response<GraphResult<PodcastResponse>>

    /**
     * Retrieve a set of playlist items
     * */
    @GraphQuery("PlaylistQuery")
    @POST
    suspend fun getPlaylist(
        @Url endpoint: String,
        @Body template: QueryBuilder
    ): Response<GraphResult<ProgramData>>
}
