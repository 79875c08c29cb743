package uicomponents

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import standin.content.ContentStandIn

/**
 * Serves stubs/standin/content/ContentStandIn on 127.0.0.1 for the data-layer tests, until the
 * app's stand-in server (part A) carries these answers. (The app's GET GraphQL requests carry
 * `{`, `}` and `"` unencoded in their query string, which the JDK's HttpServer refuses.)
 */
class ContentStandInServer : AutoCloseable {
    private val content = ContentStandIn()
    private val server = MockWebServer()

    val baseUrl: String get() = server.url("/").toString()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                val query = url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() }
                val answer = content.answer(request.method!!, url.encodedPath, query, request.body.readUtf8(), baseUrl)
                    ?: return MockResponse().setResponseCode(404)
                return MockResponse().setResponseCode(answer.status).setHeader("Content-Type", answer.contentType).setBody(answer.body)
            }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }

    override fun close() = server.shutdown()
}
