/*
 * Checks ConfigRepository.fetchRules offline. With the server closed and nothing stored, it fails
 * with a NetworkException. Once a second DataLayer has fetched the config from a new server, the
 * same repository returns the stored rules without any network. The stored menu and the 30-minute
 * auto-refresh interval are then checked.
 */
package uicomponents.homepage.repository

import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uicomponents.ContentAnswersServer
import uicomponents.DataLayer
import uicomponents.core.network.NetworkException

@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {
    private val server = ContentAnswersServer()
    private val layer = DataLayer(server.baseUrl)

    @After
    fun tearDown() {
        server.close()
        layer.database.close()
    }

    @Test
    fun offlineTheRulesComeFromTheStoredConfigAndWithoutOneTheNetworkErrorStands() {
        val rules = layer.configRepository
        // The server is closed before the first fetch, so nothing was ever stored for rules to
        // fall back on.
        server.close()
        val neverFetched = rules.fetchRules().test().awaitDone(10, TimeUnit.SECONDS).errors().single()
        assertTrue(neverFetched.toString(), neverFetched is NetworkException)

        val online = ContentAnswersServer()
        try {
            // The test relies on the config stored by this second layer being readable by rules,
            // the first layer's repository.
            DataLayer(online.baseUrl).configRepository.fetchConfig().blockingGet()
        } finally {
            online.close()
        }
        val stored = rules.fetchRules().blockingGet().data!!.mobileAppConfig.config
        assertEquals(listOf("News", "Sport", "Latest", "Climate"), stored.menu.sections.map { it.name })
        // The interval is read through its long value, which is 30 here.
        assertEquals(30, stored.rules.autoRefresh.intervalInMinute.long)
    }
}
