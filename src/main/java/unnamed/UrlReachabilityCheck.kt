/*
 * Sends one GET to the given URL through a Firebase Performance-instrumented connection and logs
 * any failure under the reporter's tag instead of throwing.
 */
package unnamed

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

class UrlReachabilityCheck(private val url: String, private val loggable: ErrorReporter) {
    suspend fun check() {
        var connection: HttpURLConnection? = null
        try {
            connection = (FirebasePerfUrlConnection.instrument(URL(url).openConnection())) as HttpURLConnection
            connection.requestMethod = "GET"
            // Connecting and reading each wait at most 5000 ms before a SocketTimeoutException.
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.connect()
            connection.responseCode // Force the request to be executed
        } catch (e: SocketTimeoutException) {
            Log.d(loggable.tag, "Connection timed out: ${e.message}")
        } catch (e: IOException) {
            Log.d(loggable.tag, "Network error: ${e.message}")
        } catch (e: Exception) {
            Log.d(loggable.tag, "Unexpected error: ${e.message}")
        } finally {
            // Runs after success and every caught failure, so the connection is always released.
            connection?.disconnect()
        }
    }
}
