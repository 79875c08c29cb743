/*
 * Loads stories for a widget through the SDK against a local stories server. The tests check story
 * names and live flags, paging, an unknown widget, and re-initialization of the SDK singleton.
 * Each test points an Environment at the server and initializes the SDK with it, and the server is
 * stopped once after all tests.
 */
package com.calbedex.android_sdk

import androidx.test.core.app.ApplicationProvider
import com.calbedex.android_sdk.repository.exceptions.EndOfPaginationException
import com.calbedex.android_sdk.repository.exceptions.NetworkLoadException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.stories.StoriesServer
import unnamed.Environment
import unnamed.StoriesDataSource

@RunWith(RobolectricTestRunner::class)
class StoriesLoadTest {
    companion object {
        @AfterClass
        @JvmStatic
        fun stopServer() = StoriesServer.stop()
    }

    private lateinit var environment: Environment

    @Before
    fun initialize() {
        environment = Environment(StoriesServer.start().baseUrl())
        CalbedexMeSdk.initialize(ApplicationProvider.getApplicationContext(), "stories-key", "account", environment)
    }

    /**
     * Builds a data source for the widget on the SDK's stories service and returns the first
     * emission of its flow. That emission is a Result holding either the page or the load error.
     */
    private fun page(widgetId: Long, page: Int, limit: Int) = runBlocking {
        StoriesDataSource(widgetId, null, CalbedexMeSdk.instance.storiesService).loadStories(page, limit).first()
    }

    @Test
    fun aWidgetLoadsItsStoriesFromTheStoriesService() {
        val stories = page(101, 1, 50).getOrThrow()

        assertEquals(listOf("Morning briefing", "Weekend sport", "Market close"), stories.map { it.data.name })
        assertEquals(listOf(false, true, false), stories.map { it.data.live })
    }

    @Test
    fun pagesFollowEachOtherUntilTheEnd() {
        // With a limit of 2, the three stories split into 5001 and 5002, then 5003. Asking for
        // page 3 fails with EndOfPaginationException instead of returning an empty list.
        assertEquals(listOf(5001L, 5002L), page(101, 1, 2).getOrThrow().map { it.data.id })
        assertEquals(listOf(5003L), page(101, 2, 2).getOrThrow().map { it.data.id })
        assertTrue(page(101, 3, 2).exceptionOrNull() is EndOfPaginationException)
    }

    @Test
    fun aWidgetTheServiceDoesNotKnowFailsTheLoad() {
        // 999 is a widget id the server does not serve.
        assertTrue(page(999, 1, 50).exceptionOrNull() is NetworkLoadException)
    }

    @Test
    fun initializingAgainKeepsTheSdkOfTheSameAccountOnly() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val first = CalbedexMeSdk.instance
        CalbedexMeSdk.initialize(context, "stories-key", "account", environment)
        // Initializing with the same key and account keeps the instance, while different values
        // replace it.
        assertSame(first, CalbedexMeSdk.instance)

        CalbedexMeSdk.initialize(context, "other-key", "other-account", environment)
        assertNotSame(first, CalbedexMeSdk.instance)
        assertEquals("other-account", CalbedexMeSdk.instance.accountId)
        // Restores the key and account that @Before uses, so the singleton is left as the other
        // tests set it up.
        CalbedexMeSdk.initialize(context, "stories-key", "account", environment)
    }
}
