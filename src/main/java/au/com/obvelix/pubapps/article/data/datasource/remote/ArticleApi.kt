/*
 * Declares a Retrofit call that posts a QueryBuilder body to a URL chosen per call. Wrapping the
 * result in Response lets callers read non-2xx statuses without an exception.
 */
package au.com.obvelix.pubapps.article.data.datasource.remote

import au.com.obvelix.pubapps.core.network.graphql.GraphQuery
import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ArticleApi {

    @POST
    @GraphQuery("paywall")
    suspend fun getRules(
        @Url
        url: String,
        @Body
        builder: QueryBuilder
    ): Response<GraphResult<Any>>
}
