package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

/**
 * The sponsor credited on a podcast, with an optional link.
 */
data class Sponsor(
    @SerializedName("name") val name: String? = null,
    @SerializedName("url") val url: String? = null,
)
