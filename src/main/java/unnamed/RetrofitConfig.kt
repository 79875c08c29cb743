package unnamed

import android.content.Context
import au.com.obvelix.pubapps.core.network.Network.Companion.ensureTrailingSlash
import au.com.obvelix.pubapps.core.network.graphql.ConverterFactory
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Sets up a builder for the GraphQL APIs: the base URL, an OkHttp client with the given
 * interceptors, and the GraphQL converters that read the queries from the assets.
 */
fun Retrofit.Builder.configure(baseUrl: String, context: Context, interceptors: Array<Interceptor>): Retrofit.Builder {
    val client = OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()
    return baseUrl(baseUrl.ensureTrailingSlash())
        .client(client)
        .addConverterFactory(ConverterFactory.create(Gson(), context.applicationContext))
}
