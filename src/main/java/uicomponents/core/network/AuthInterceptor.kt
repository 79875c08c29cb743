package uicomponents.core.network

import android.net.Uri
import javax.inject.Inject
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import uicomponents.core.dependencies.BaseSessionManager
import timber.log.Timber

/**
 * Intercepts requests to check for session authentication and refreshes the session if it has expired.
 */
class AuthInterceptor @Inject constructor(
    private val sessionManager: BaseSessionManager
) : Interceptor {

    /**
     * Checks whether an unsuccessful response followed a 3xx redirect whose location points to the backend domain.
     */
    private fun isBackendRedirectIssue(response: Response): Boolean {
        // Only the response before a redirect carries the location header, so a request without a
        // redirect gives null here.
        val uri = response.priorResponse?.header("location")
        val domain = if (uri != null) Uri.parse(uri).host else null

        return if (!response.isSuccessful && (300 until 400).contains(response.priorResponse?.code) && domain?.contains(
                "publisher-api.example"
            ) == true
        ) {
            true
        } else {
            false
        }
    }

    private fun refreshSessionIfExpiredAndProceed(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url

        var response = chain.proceed(request)
        val body = response.body!!
        // Buffers the whole body without consuming it, so a clone can be read and the body is
        // still readable downstream.
        body.source().request(Long.MAX_VALUE)
        val bodyToken = body.source().buffer.clone().readUtf8()
        // The body is inspected even on HTTP success, because session errors can come back nested
        // in a GraphQL errors payload.
        val isNoEmbeddedSessionError = hasNoEmbeddedSessionError(bodyToken)
        // Check if body contains error due to token expired of nested 'errors' then refresh token
        if (!isNoEmbeddedSessionError) {
            return try {
                // The refresh URL keeps the original scheme, host and port, so it goes to the same
                // server.
                val refreshTokenUrl =
                    HttpUrl.Builder()
                        .host(url.host)
                        .addPathSegments("api/member-auth/v0/member/refresh")
                        .addQueryParameter("response_type", "token")
                        .scheme(url.scheme)
                        .port(url.port)
                        .build()

                // Built from the original request, so it keeps the original headers but switches
                // to a GET.
                val refreshRequest = chain.request().newBuilder().get().url(refreshTokenUrl).build()

                Timber.i("refreshing access token")
                response = chain.proceed(refreshRequest)
                if (!response.isSuccessful) {
                    Timber.e("refreshing access token failed with HTTP status: ${response.code} ${response.message}")
                    response.close()
                    throw InvalidAuthException()
                }
                // The refresh response is closed before the retry, since OkHttp needs each
                // response closed before the chain proceeds again.
                response.close()

                // Retry the original request after we've refreshed the access token so it can use the new refresh token
                response = chain.proceed(request)

                response
            } catch (e: Exception) {
                // Any failure during refresh or retry, including a non-2xx refresh, logs the
                // session out and surfaces as InvalidAuthException.
                sessionManager.setLoggedOutStatus()
                body.close()
                throw InvalidAuthException(e)
            }
        }
        return response
    }

    override fun intercept(chain: Interceptor.Chain): Response = when {
        // Only GraphQL requests are checked for session expiry; other requests pass through
        // unchanged.
        isGraphQLRequest(chain) -> refreshSessionIfExpiredAndProceed(chain)
        else -> chain.proceed(chain.request())
    }
}
