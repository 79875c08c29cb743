package au.com.obvelix.pubapps.podcasts.datasource.remote.graphql

import com.google.gson.annotations.SerializedName

/**
 * This helper class holds an external id used with GraphQL
 */
data class ExternalId(
    @SerializedName("externalId")
    val id: String
)
