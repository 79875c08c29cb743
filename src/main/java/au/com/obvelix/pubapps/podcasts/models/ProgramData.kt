/*
 * Wraps one Program, read from whichever of the three JSON keys is present.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class ProgramData(
    @SerializedName(alternate = ["podcastEpisodes", "podcastPlaylistEpisodes"], value = "podcast")
    val program: Program
)
