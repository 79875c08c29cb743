/*
 * Gson-mapped playlist that pairs the JSON "playlistID" with its name.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

internal data class Playlist(
    @SerializedName("playlistID")
    val id: String,
    @SerializedName("name")
    val name: String
)
