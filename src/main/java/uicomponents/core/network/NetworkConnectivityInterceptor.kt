/*
 * Stops each OkHttp request before it is sent when NetworkMonitor reports no connection, throwing
 * NetworkUnavailableException instead; otherwise the request passes down the chain unchanged.
 */
package uicomponents.core.network

import android.content.Context
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import unnamed.StringResourceIds

class NetworkConnectivityInterceptor @Inject constructor(
    val context: Context,
    private val networkMonitor: NetworkMonitor
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (networkMonitor.isConnected()) {
            return chain.proceed(chain.request())
        }
        // The cause carries the localized error_network_unavailable text read through context.
        throw NetworkUnavailableException(context, Exception(context.getString(StringResourceIds.error_network_unavailable)))
    }
}
