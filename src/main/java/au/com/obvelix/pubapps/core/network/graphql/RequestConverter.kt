/*
 * Serialises a QueryBuilder into a GraphQL request body. The method's GraphQuery annotation names
 * an asset whose text becomes the query, and the built container is then written out as JSON.
 */
package au.com.obvelix.pubapps.core.network.graphql

import android.content.Context
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import unnamed.AssetReader

/**
 * Used by [Converter] on instances of [QueryBuilder] for serialization.
 *
 * Default implementation uses [Gson].
 */
class RequestConverter(
    private val context: Context,
    private val gson: Gson,
    private val methodAnnotations: Array<Annotation>
) : Converter<QueryBuilder, RequestBody> {

    override fun convert(container: QueryBuilder): RequestBody {
        // Requires the method to carry GraphQuery, since the cast needs it; a value of "login"
        // reads graphql/login.gql.
        val queryPath = methodAnnotations
            .find { it is GraphQuery }
            .let { it as GraphQuery }
            .run { "graphql/$value.gql" }
        val query = container.builder.setQuery(AssetReader.readAsset(context, queryPath))
        val graphQuery = query.build()
        val graphVariables = graphQuery.variables.filterValues { it != null }

        // The content type is application/graphql, whose subtype is what isGraphQLRequest checks
        // for.
        return gson.toJson(graphQuery).toRequestBody(
            "application/graphql".toMediaType()
        )
    }
}
