/*
 * Gson target that unwraps the program details under a response's "data" key.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

internal data class PodcastData(
    @SerializedName("data")
    val details: ProgramData
)
