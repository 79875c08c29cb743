package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

/**
 * Image and audio links of a podcast, playlist or episode.
 */
data class Urls(
    @SerializedName("image") val image: String? = null,
    @SerializedName("audio") val audio: String? = null,
    @SerializedName("square") val square: String? = null,
)
