/*
 * URL-decodes GET requests whose URL contains "graphql?query" and rebuilds them with the decoded
 * URL, so %7B in the query becomes {; every other request goes on unchanged.
 */
package uicomponents.core.network

import java.net.URLDecoder
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import uicomponents.core.UiComponents

class OkHttpInterceptor @Inject constructor() : Interceptor {

    @Volatile
    var baseUrl: String = UiComponents.uicConfig.endpointName

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        var request: Request? = null
        if (original.method == "GET") {
            val originalHttpUrl = original.url.toString()
            if (originalHttpUrl.contains("graphql?query")) {
                // URLDecoder also turns each + into a space.
                val query = URLDecoder.decode(originalHttpUrl, "UTF-8")

                request = original.newBuilder()
                    .url(query)
                    .build()

            }
        }

        return chain.proceed(request ?: original)
    }
}
