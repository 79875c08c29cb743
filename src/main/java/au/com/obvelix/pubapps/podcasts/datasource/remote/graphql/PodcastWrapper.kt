package au.com.obvelix.pubapps.podcasts.datasource.remote.graphql

import au.com.obvelix.pubapps.podcasts.models.Program

import com.google.gson.annotations.SerializedName

/**
 * This is a helper used in the response data wrapper for
 * [au.com.obvelix.pubapps.podcasts.datasource.remote.graphql]
 *
 * [PodcastWrapper] holds the podcast [Program] of the response
 */
data class PodcastWrapper(
    @SerializedName("podcast")
    val program: Program
)
