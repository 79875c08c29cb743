package au.com.obvelix.pubapps.podcasts.datasource.remote.graphql

import com.google.gson.annotations.SerializedName

/**
 * This is a helper used in the data query template for
 * [au.com.obvelix.pubapps.podcasts.datasource.remote.graphql]
 *
 * [ProgramSlug] holds information about the slug query object
 */
data class ProgramSlug(
    @SerializedName("slug")
    val slug: String
)
