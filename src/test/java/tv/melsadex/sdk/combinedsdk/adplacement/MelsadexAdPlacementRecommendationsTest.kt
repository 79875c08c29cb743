package tv.melsadex.sdk.combinedsdk.adplacement

import android.net.Uri
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementRecommendationsConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegateFactory
import tv.melsadex.sdk.internal.RecommendationsClient
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MelsadexAdPlacementRecommendationsTest {
    private lateinit var server: HttpServer
    private val asked = mutableListOf<String>()
    private var status = 200

    @Before
    fun startRecommendationsServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/recommendations") { exchange ->
            asked += exchange.requestURI.query
            val body = """
                {"response": {"status": {"id": 200, "content": "Request Processed Successfully"},
                  "request": {"req_id": "r1"},
                  "documents": {"doc": [
                    {"content": "Ferry timetable changes", "url": "https://news.example/ferry", "source_name": "Metro",
                     "paid": false, "thumbnail": {"url": "https://img.example/ferry.jpg", "width": 300, "height": 200}},
                    {"content": "Sponsored: new cars", "url": "https://ads.example/cars", "source_name": "Cars Co",
                     "paid": true},
                    {"content": "", "url": "https://news.example/empty"}
                  ]}}}
            """.trimIndent().toByteArray()
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty(RecommendationsClient.ENDPOINT_PROPERTY, "http://127.0.0.1:${server.address.port}/recommendations")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty(RecommendationsClient.ENDPOINT_PROPERTY)
    }

    private fun placement(events: MutableList<MelsadexAdPlacementEventName>) = MelsadexAdPlacementRecommendations(
        MelsadexAdPlacementRecommendationsConfig(Uri.parse("https://news.example/article/1"), "SDK_3", 0),
        MelsadexAdPlacementEventsDelegateFactory.create { _, event, _ -> events += event },
    )

    @Test
    fun loadsTheArticlesRecommendationsFromTheNetwork() = runBlocking {
        val events = mutableListOf<MelsadexAdPlacementEventName>()
        val response = placement(events).loadAdSuspend()!!

        assertEquals(listOf("Ferry timetable changes", "Sponsored: new cars"), response.all.map { it.content })
        assertEquals(listOf(false, true), response.all.map { it.isPaid })
        assertEquals("https://img.example/ferry.jpg", response.all[0].thumbnail?.url)
        assertEquals("https://news.example/ferry", MelsadexAdPlacementRecommendations.getUrl(response.all[0]))
        assertTrue(asked.single().contains("widgetJSId=SDK_3"))
        assertEquals(listOf(MelsadexAdPlacementEventName.LOADED, MelsadexAdPlacementEventName.READY), events)
    }

    @Test
    fun aRefusedRequestFailsTheLoad() = runBlocking {
        status = 500
        val events = mutableListOf<MelsadexAdPlacementEventName>()
        try {
            placement(events).loadAdSuspend()
            fail("a refused request gives no recommendations")
        } catch (e: Exception) {
            assertTrue(e.message!!.contains("500"))
        }
        assertEquals(listOf(MelsadexAdPlacementEventName.LOADED, MelsadexAdPlacementEventName.FAILED), events)
    }
}
