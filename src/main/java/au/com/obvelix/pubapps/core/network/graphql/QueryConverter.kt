/*
 * Converts a query parameter to text: strings pass through unchanged, while maps have their query
 * asset read and their variables appended.
 */
package au.com.obvelix.pubapps.core.network.graphql

import android.content.Context
import retrofit2.Converter
import unnamed.AssetReader

class QueryConverter(private val context: Context) : Converter<Any, String> {

    override fun convert(query: Any?): String {
        if (query is String) return query
        val queryParams = query as Map<String, String>
        val params = queryParams["query"]
            ?: throw IllegalStateException("graph query path is missing")

        val gqlString = AssetReader.readAsset(context, params)
        // An asset "query {\n  a\n}" with variables "{}" gives "query { a }&variables={}".
        return (gqlString?.replace("\\s+".toRegex(), " ") ?: "") + "&variables=" + queryParams["variables"]
    }
}
