package au.com.obvelix.pubapps.podcasts.datasource.remote.graphql

import com.google.gson.annotations.SerializedName

/**
 * This is a helper used in the data query template for
 * [au.com.obvelix.pubapps.podcasts.datasource.remote.graphql]
 *
 * [PodcastId] holds information about the podcast query object
 */
data class PodcastId(
    @SerializedName("externalPodcastId")
    val id: String
)
