/*
 * Checks the auto-refresh state that RefreshManagerImpl emits for different times since the last
 * refresh, with the intervals read from the config that the stub server returns through DataLayer.
 * stateAfter moves lastRefreshTime back by the given minutes and takes the first emitted state.
 * tearDown closes the server and the layer's database.
 */
package uicomponents.homepage.refresh

import org.joda.time.Duration
import org.joda.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uicomponents.ContentAnswersServer
import uicomponents.DataLayer
import uicomponents.homepage.refresh.AutoRefreshManager.RefreshState

@RunWith(RobolectricTestRunner::class)
class RefreshManagerImplTest {
    private val server = ContentAnswersServer()
    private val layer = DataLayer(server.baseUrl)

    @After
    fun tearDown() {
        server.close()
        layer.database.close()
    }

    @Test
    fun theFeedStaysActiveForTheShortIntervalThenPausesUntilTheLongOneThenStops() {
        // The config's auto-refresh intervals: short 5 minutes, long 30.
        val manager = RefreshManagerImpl(layer.configRepository)
        // Each call resets lastRefreshTime before reading, so the four calls are independent of
        // each other.
        fun stateAfter(minutes: Long): RefreshState {
            manager.lastRefreshTime.set(Instant.now().minus(Duration.standardMinutes(minutes)))
            return manager.refreshEvents.blockingFirst()
        }

        // With short 5 and long 30: 0 minutes is active, and both 5 and 30 are paused, so each
        // boundary already counts as the later state. 31 minutes is past the long interval and
        // stopped.
        assertEquals(
            listOf(RefreshState.ActiveState, RefreshState.PausedState, RefreshState.PausedState, RefreshState.StoppedState),
            listOf(stateAfter(0), stateAfter(5), stateAfter(30), stateAfter(31))
        )
    }
}
