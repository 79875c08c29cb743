package au.com.obvelix.pubapps.podcasts.datasource.remote.graphql

import com.google.gson.annotations.SerializedName

/**
 * This is a helper used to unwrap the response of
 * [au.com.obvelix.pubapps.podcasts.datasource.remote.graphql]
 *
 * [PodcastResponse] holds a [PodcastWrapper]
 */
data class PodcastResponse(
    @SerializedName("podcast")
    val wrapper: PodcastWrapper?
)
