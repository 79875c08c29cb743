package au.com.obvelix.pubapps.podcasts.datasource.remote.graphql

import com.google.gson.annotations.SerializedName

/**
 * This is a helper used in the data query template for
 * [au.com.obvelix.pubapps.podcasts.datasource.remote.graphql]
 *
 * [PlaylistId] holds information about the playlist query object
 */
data class PlaylistId(
    @SerializedName("externalPlaylistId")
    val id: String
)
