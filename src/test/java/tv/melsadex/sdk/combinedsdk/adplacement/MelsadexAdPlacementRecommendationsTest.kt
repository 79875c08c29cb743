/*
 * Tests the recommendations ad placement against the content server that the class rule starts,
 * and two media placements that are used without loading from the network. Each test gathers the
 * event names the delegate receives into a list and compares the whole list, so an extra event or
 * a change in order fails the test. The recommendation loads run through loadAdSuspend inside
 * runBlocking. The native test reads a private field by reflection to check the request that
 * loadAd built.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.content.ContentStubRule
import tv.melsadex.sdk.NativeAdPlacement
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementMediaConfig
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementMediaNativeConfig
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementRecommendationsConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegateFactory

@RunWith(RobolectricTestRunner::class)
class MelsadexAdPlacementRecommendationsTest {
    /**
     * The ClassRule starts ContentServer before the first test and stops it after the last, so all
     * four tests share one server and its data.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    /**
     * The delegate ignores the first and third callback arguments and appends only the event name,
     * so [events] holds every event in the order the placement reports it.
     */
    private fun placement(widgetId: String, events: MutableList<MelsadexAdPlacementEventName>) =
        MelsadexAdPlacementRecommendations(
            MelsadexAdPlacementRecommendationsConfig(Uri.parse("http://127.0.0.1/article/harbour-bridge"), widgetId, 0),
            MelsadexAdPlacementEventsDelegateFactory.create { _, event, _ -> events += event },
        )

    @Test
    fun loadsTheArticlesRecommendationsFromTheNetwork() = runBlocking {
        val events = mutableListOf<MelsadexAdPlacementEventName>()
        // The `!!` makes a null response fail the test with a NullPointerException instead of an
        // assertion message.
        val response = placement("SDK_3", events).loadAdSuspend()!!

        // the document without text is dropped
        assertEquals(3, response.all.size)
        assertEquals("City plants ten thousand street trees", response.all[0].content)
        // Order and flags are compared together, so the third kept item must be the only paid one.
        assertEquals(listOf(false, false, true), response.all.map { it.isPaid })
        assertEquals("http://127.0.0.1:18089/images/trees.jpg", response.all[0].thumbnail?.url)
        assertEquals(
            "http://127.0.0.1:18089/national/a1004",
            MelsadexAdPlacementRecommendations.getUrl(response.all[0]),
        )
        // A successful load reports exactly LOADED and then READY.
        assertEquals(listOf(MelsadexAdPlacementEventName.LOADED, MelsadexAdPlacementEventName.READY), events)
    }

    @Test
    fun anUnknownWidgetFailsTheLoad() = runBlocking {
        val events = mutableListOf<MelsadexAdPlacementEventName>()
        try {
            // The result is ignored, because only the throw matters here. fail() is reached only
            // if loadAdSuspend returns normally.
            placement("SDK_99", events).loadAdSuspend()
            fail("an unknown widget has no recommendations")
        } catch (e: Exception) {
            // The message must contain the HTTP status. A null message fails with a
            // NullPointerException rather than an assertion.
            assertTrue(e.message!!.contains("404"))
        }
        // A failed load still reports LOADED first, followed by FAILED in place of READY.
        assertEquals(listOf(MelsadexAdPlacementEventName.LOADED, MelsadexAdPlacementEventName.FAILED), events)
    }

    @Test
    fun closingAMediaAdTellsTheDelegateItClosed() {
        val events = mutableListOf<MelsadexAdPlacementEventName>()
        // onAdClosed is called directly, without a load, and the delegate must receive exactly one
        // CLOSED.
        MelsadexAdPlacementMedia(
            RuntimeEnvironment.getApplication(),
            MelsadexAdPlacementMediaConfig(1),
            MelsadexAdPlacementEventsDelegateFactory.create { _, event, _ -> events += event },
        ).onAdClosed()
        assertEquals(listOf(MelsadexAdPlacementEventName.CLOSED), events)
    }

    @Test
    fun aNativeAdWithoutArticleUrlAsksWithAnEmptyPageUrl() {
        // The third argument is null, and the test checks that the request loadAd builds from it
        // carries an empty page URL.
        val native = MelsadexAdPlacementMediaNative(
            RuntimeEnvironment.getApplication(), MelsadexAdPlacementMediaNativeConfig(1), null,
        )
        native.loadAd()
        // The field is read by name through reflection, so renaming it breaks this test at run
        // time, not at compile time.
        val placement = MelsadexAdPlacementMediaNative::class.java.getDeclaredField("placement")
            .apply { isAccessible = true }.get(native) as NativeAdPlacement
        // The `!!` turns missing request settings into a NullPointerException.
        assertEquals("", placement.requestSettings!!.pageUrl)
    }
}
