/*
 * Wraps one PodcastEpisode found under the JSON key "data", which may be null.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class EpisodeData(
    @SerializedName("data")
    val date: PodcastEpisode?
)
