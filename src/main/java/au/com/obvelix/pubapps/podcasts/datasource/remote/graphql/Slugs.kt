package au.com.obvelix.pubapps.podcasts.datasource.remote.graphql

import com.google.gson.annotations.SerializedName

/**
 * This is a helper used in the data query template for
 * [au.com.obvelix.pubapps.podcasts.datasource.remote.graphql]
 *
 * [Slugs] holds a root value of [EpisodeSlug]
 */
data class Slugs(
    @SerializedName("slugs")
    val slug: EpisodeSlug
) {
    companion object {
        /**
         * Nests the pair under "slugs" so Gson writes {"slugs":{"podcast":…,"episode":…}}, the
         * shape the episode query expects.
         */
        fun create(podcast: String, episode: String): Slugs {
            return Slugs(EpisodeSlug(podcast, episode))
        }
    }
}
