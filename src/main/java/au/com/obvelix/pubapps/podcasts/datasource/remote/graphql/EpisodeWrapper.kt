package au.com.obvelix.pubapps.podcasts.datasource.remote.graphql

import au.com.obvelix.pubapps.podcasts.models.Episode

import com.google.gson.annotations.SerializedName

/**
 * This is a helper used in the data query template for
 * [au.com.obvelix.pubapps.podcasts.datasource.remote.graphql]
 *
 * [EpisodeWrapper] holds information about the episode query object
 */
data class EpisodeWrapper(
    @SerializedName("episode")
    val episode: Episode?
)
