/*
 * For GraphQL requests, sends the request and, when the body holds a retryable error, closes that
 * response and sends the request once more.
 */
package uicomponents.core.network

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor @Inject constructor(): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        if (isGraphQLRequest(chain)) {
            retryOnceOnRetryableError(chain)
        } else {
            chain.proceed(chain.request())
        }

    private fun retryOnceOnRetryableError(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        response.body!!.let {
            it.source().request(Long.MAX_VALUE)
            // Reads a clone of the fully buffered body, so the returned response still carries its
            // whole body unread.
            return if (isRetryableError(it.source().buffer.clone().readUtf8())) {
                response.close()
                chain.proceed(request)
            } else {
                response
            }
        }
    }
}
