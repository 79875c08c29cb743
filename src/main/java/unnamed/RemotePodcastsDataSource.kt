/*
 * Fetches podcast episodes, programs and playlists through a Retrofit PodcastApi that takes
 * GraphQL-style query variables. Each method fills a fresh QueryBuilder, sends it to a network URL
 * derived from baseUrl, and unwraps the nested response body on success. On an unsuccessful
 * response it passes the error body text to ErrorReporter and returns null. The lazily computed
 * URL is the only state shared between calls.
 */
package unnamed

import android.content.Context

import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import au.com.obvelix.pubapps.podcasts.datasource.PodcastsDataSource
import au.com.obvelix.pubapps.podcasts.datasource.remote.graphql.ExternalId
import au.com.obvelix.pubapps.podcasts.datasource.remote.graphql.PlaylistId
import au.com.obvelix.pubapps.podcasts.datasource.remote.graphql.PodcastApi
import au.com.obvelix.pubapps.podcasts.datasource.remote.graphql.PodcastId
import au.com.obvelix.pubapps.podcasts.datasource.remote.graphql.ProgramSlug
import au.com.obvelix.pubapps.podcasts.datasource.remote.graphql.Slugs
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.Program

import okhttp3.Interceptor

import retrofit2.Retrofit

class RemotePodcastsDataSource(
    context: Context,
    private val baseUrl: String,
    private val api: PodcastApi = Retrofit.Builder()
        .configure(baseUrl, context, interceptors = arrayOf<Interceptor>())
        .build()
        .create(PodcastApi::class.java)
) : PodcastsDataSource {
    /**
     * Network.networkUrlFor runs on the first request only, and every method reuses its result.
     */
    private val networkUrl = lazy { Network.networkUrlFor(baseUrl) }

    override suspend fun getPodcastBySlug(slug: String?, slugParams: Array<String>): Episode? {
        val queryBuilder = QueryBuilder()

        // An external id takes precedence; otherwise the episode is looked up by its two slugs
        if (!slug.isNullOrBlank()) {
            queryBuilder.putVariable("input", ExternalId(slug))
        } else {
            // slugParams needs at least two entries here, or indexing throws
            // ArrayIndexOutOfBoundsException.
            queryBuilder.putVariable("input", Slugs.create(slugParams[0], slugParams[1]))
        }

        val response = api.getEpisode(networkUrl.value, queryBuilder)

        if (response.isSuccessful) {
            return response?.body()?.data?.wrapper?.episode
        } else {
            // Plain let rather than ?.let means ErrorReporter.report is still called, with null,
            // when there is no error body.
            response.errorBody()?.string().let {
                ErrorReporter.report(it)
            }
        }
        return null
    }

    override suspend fun getEpisodes(slug: String, after: String?, limit: Int): Episodes? {
        val queryBuilder = QueryBuilder()
            .putVariable("input", PodcastId(slug))
            .putVariable("after", after ?: "")
            .putVariable("first", limit)

        val response = api.getEpisodes(networkUrl.value, queryBuilder)

        if (response.isSuccessful) {
            // Only the program's nodes are returned, as Episodes; a null at any level of the body
            // yields null.
            return response.body()?.data?.program?.nodes
        } else {
            response.errorBody()?.string().let {
                ErrorReporter.report(it)
            }
        }
        return null
    }

    override suspend fun getEpisodesBySlug(slug: String?, after: String?, limit: Int, programSlug: String?): Program? {
        val queryBuilder = QueryBuilder()
        if (!slug.isNullOrBlank()) {
            queryBuilder.putVariable("input", ExternalId(slug))
        } else {
            // With a blank slug and a null programSlug, an empty program slug is sent.
            queryBuilder.putVariable("input", ProgramSlug(programSlug.orEmpty()))
        }
        // The paging variables are added whichever input was chosen above.
        queryBuilder.putVariable("after", after ?: "")
        queryBuilder.putVariable("first", limit)

        val response = api.getPodcast(networkUrl.value, queryBuilder)

        if (response.isSuccessful) {
            return response.body()?.data?.wrapper?.program
        } else {
            response.errorBody()?.string().let {
                ErrorReporter.report(it)
            }
        }
        return null
    }

    override suspend fun getEpisodesSorted(id: String, after: String?, limit: Int, reverse: Boolean): Program? {
        val queryBuilder = QueryBuilder()
            .putVariable("input", PlaylistId(id))
            .putVariable("after", after ?: "")
            .putVariable("first", limit)

        val response = api.getPlaylist(networkUrl.value, queryBuilder)

        if (response.isSuccessful) {
            // The program is read straight from data, not through the wrapper path the other
            // methods use.
            return response.body()?.data?.program
        } else {
            response.errorBody()?.string().let {
                ErrorReporter.report(it)
            }
        }
        return null
    }
}
