/*
 * Sends a single HTTPS request and returns the response body as one string. request builds the URL
 * from baseUrl, the path and up to three query sources in the config. It opens an instrumented
 * connection using the instance timeouts and maps failures to exceptions. The companion helpers do
 * the query appending and can also be called on their own.
 */
package unnamed

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.calbedex.android_sdk.repository.exceptions.NoInternetConnectionException
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.HttpsURLConnection

/**
 * Instances come only from create(). The three vars below are read again on each call.
 */
class ApiClient private constructor() {

    /**
     * baseUrl is joined to path with no separator added, so one of them must supply the slash.
     */
    var baseUrl = ""
    /**
     * Both timeouts are in milliseconds, as URLConnection expects.
     */
    var readTimeout = 10_000
    var connectTimeout = 10_000

    @Throws(NoInternetConnectionException::class, IOException::class)
    fun request(
        httpMethod: HttpMethod,
        path: String,
        config: WidgetConfig? = null,
        contentType: String? = "application/json"
    ): String {
        var connection: HttpsURLConnection? = null
        val stringBuilder = StringBuffer()
        try {
            // Appends config.queryParam, then config.apiKey, each as a raw query fragment, then
            // the queryParams map. For example, path /ads with q=1 and key=x gives /ads?q=1&key=x.
            val url = URL(
                appendQueryMap(
                    appendQueryParam(
                        appendQueryParam(baseUrl + path, config?.queryParam),
                        config?.apiKey
                    ),
                    config?.queryParams
                )
            ).also {
                Logger.log("URL:$it")
            }
            val urlConnection = url.openConnection()
            // The cast needs an https URL, because a plain http connection is not an
            // HttpsURLConnection.
            connection = FirebasePerfUrlConnection.instrument(urlConnection) as HttpsURLConnection
            connection.apply {
                readTimeout = this@ApiClient.readTimeout
                connectTimeout = this@ApiClient.connectTimeout
                requestMethod = httpMethod.value
                setRequestProperty("Accept", "*/*")
            }.setRequestProperty("Content-Type", contentType)
            // Reading responseCode sends the request.
            val respCode = connection.responseCode
            val respMessage = connection.responseMessage
            Logger.log("HTTP RESPONSE - URL: $url - Response code: $respCode message: $respMessage")

            // 4xx and 5xx codes throw IOException without reading the body. All other codes, 3xx
            // included, have their body read.
            when {
                respCode in 400..499 -> throw IOException("Invalid request")
                respCode >= 500 -> throw IOException("Server error")
                else -> BufferedReader(
                    InputStreamReader(connection.inputStream)
                )
            }.apply {
                var line: String?
                while (readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }.close()
        } catch (e: UnknownHostException) {
            // An unresolvable host is reported as no connection, while other IOExceptions
            // propagate unchanged.
            throw NoInternetConnectionException(e)
        } finally {
            connection?.disconnect()
        }
        return stringBuilder.toString()
    }

    companion object {
        fun create() = ApiClient()

        fun appendQueryParam(url: String, queryParam: String?): String {
            val resultUrl: String = if (!queryParam.isNullOrEmpty()) {
                if (url.contains("?")) {
                    "$url&$queryParam"
                } else {
                    "$url?$queryParam"
                }
            } else {
                url
            }
            return resultUrl
        }

        /**
         * Entries are joined verbatim as key=value pairs, in the map's iteration order. A null or
         * empty map leaves the URL unchanged.
         */
        fun appendQueryMap(url: String, queryParams: MutableMap<String, String>?): String {
            val resultUrl: String = queryParams?.takeIf { it.isNotEmpty() }?.entries?.joinToString("&") {
                "${it.key}=${it.value}"
            }?.let {
                if (url.contains("?")) "$url&$it" else "$url?$it"
            } ?: url
            return resultUrl
        }

    }
}
