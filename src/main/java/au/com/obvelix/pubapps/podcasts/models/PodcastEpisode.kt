/*
 * Gson target for a "podcastEpisode" field; its wrapper is nullable, so readers must handle it
 * missing.
 */
package au.com.obvelix.pubapps.podcasts.models

import au.com.obvelix.pubapps.podcasts.datasource.remote.graphql.EpisodeWrapper

import com.google.gson.annotations.SerializedName

data class PodcastEpisode(
        @SerializedName("podcastEpisode")
        val wrapper: EpisodeWrapper?
)
