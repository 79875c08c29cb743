/*
 * Top-level response holding podcast and playlist lists plus two optional numeric limits. Any
 * field absent from the JSON stays null.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class Programs(
    @SerializedName("maxEpisodesPerRow") internal val maxRowLimit: Int? = null,
    @SerializedName("episodesPageSize") internal val paginationLimit: Int? = null,
    @SerializedName("podcasts") val podcasts: List<Program>? = null,
    @SerializedName("playlists") val playlists: List<Program>? = null
)
