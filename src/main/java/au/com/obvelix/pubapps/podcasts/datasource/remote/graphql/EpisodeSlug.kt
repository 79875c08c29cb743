package au.com.obvelix.pubapps.podcasts.datasource.remote.graphql

import com.google.gson.annotations.SerializedName

/**
 * This data model is a helper for
 * [au.com.obvelix.pubapps.podcasts.datasource.remote.graphql]
 *
 * [EpisodeSlug] holds information about the data query object
 */
data class EpisodeSlug(
    @SerializedName("podcast")
    val podcastSlug: String,
    @SerializedName("episode")
    val episodeSlug: String
)
