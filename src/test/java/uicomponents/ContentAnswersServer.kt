package uicomponents

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import stub.content.feed.ContentAnswers

/**
 * Serves the content answers (stubs/stub/content/feed/ContentAnswers, which stub.content.ContentServer
 * also serves through stub.content.routes.ContentRoutes) on a free port of 127.0.0.1. The data-layer
 * tests use it instead of ContentServer because the app's GraphQL GET requests carry `{`, `}` and `"`
 * unencoded in their query string, which the JDK HttpServer under ContentServer refuses with 400.
 */
class ContentAnswersServer : AutoCloseable {
    private val answers = ContentAnswers()
    private val server = MockWebServer()

    val baseUrl: String get() = server.url("/").toString()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                val query = url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() }
                val answer = answers.answer(request.method!!, url.encodedPath, query, request.body.readUtf8(), baseUrl)
                    ?: return MockResponse().setResponseCode(404)
                return MockResponse().setResponseCode(answer.status).setHeader("Content-Type", answer.contentType).setBody(answer.body)
            }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }

    override fun close() = server.shutdown()
}
