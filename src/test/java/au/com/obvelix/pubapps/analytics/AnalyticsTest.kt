package au.com.obvelix.pubapps.analytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.obvelix.pubapps.analytics.tracker.BehaviourTracker
import au.com.obvelix.pubapps.analytics.tracker.Tracker
import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy
import com.calbevel.ink.metro.InkEntrypoint
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.module.splash.ui.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.EntryPoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import stub.content.ContentStubRule

/** The tracker hub that the application builds at start-up and hands every screen event to. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    enum class Dim : Analytics.Dimension { NAME, UUID, PREVIOUS, BRAND }

    private class RecordingTracker : BehaviourTracker<Dim> {
        val events = mutableListOf<Pair<String, Map<Dim, Any?>?>>()
        override val type = Tracker.TrackerType.Snowplow
        override fun trackEvent(name: String, params: Map<Dim, Any?>?) {
            events += name to params
        }
        override fun trackEventWithValue(name: String, action: String?, label: String?, property: String?, value: Long?, params: Map<Dim, Any?>?) {
            events += name to params
        }
    }

    private val host = object : Analytics.AnalyticsHost() {
        override val valueKey = Dim.PREVIOUS
        override val uuidKey = Dim.UUID
        override val nameKey = Dim.NAME
        override fun getVendorParams(vendor: Tracker.TrackerType, isGdprCompliant: Boolean): Map<Analytics.Dimension, Any?>? =
            if (vendor == Tracker.TrackerType.Global) mapOf(Dim.BRAND to "metro") else null
    }

    private fun policy(compliant: Boolean) = object : GdprPolicy {
        override fun isCompliant() = compliant
    }

    @Test
    fun screenViewsReachTheTrackersAndLaterEventsCarryTheScreen() {
        val tracker = RecordingTracker()
        val analytics = Analytics(listOf(tracker), host, policy(false))

        // No screen yet: behaviour events are not sent
        assertFalse(analytics.trackBehaviour("tap"))
        assertTrue(analytics.trackScreenView("Home", emptyArray()) { _, _ -> })
        // The same screen again, in another case, is dropped
        assertFalse(analytics.trackScreenView("HOME", emptyArray()) { _, _ -> })
        assertTrue(analytics.trackBehaviour("tap", category = "nav"))
        assertTrue(analytics.trackScreenView("Article", emptyArray()) { _, _ -> })

        assertEquals(listOf("Home", "tap", "Article"), tracker.events.map { it.first })
        val (_, home) = tracker.events[0]
        assertEquals("Home", home!![Dim.NAME])
        assertEquals("metro", home[Dim.BRAND])
        assertEquals("Home", tracker.events[1].second!![Dim.NAME])
        // The previous screen's name goes with the next screen view
        assertEquals("Home", tracker.events[2].second!![Dim.PREVIOUS])
    }

    @Test
    fun trackersStaySilentWhereGdprApplies() {
        val tracker = RecordingTracker()
        val analytics = Analytics(listOf(tracker), host, policy(true))

        analytics.trackScreenView("Home", emptyArray()) { _, _ -> }
        analytics.trackBehaviour("tap")

        assertTrue(tracker.events.isEmpty())
    }

    /** Whether the app's logging tracker writes an entry that starts with [line] (waits up to 30 s). */
    private fun logged(line: String): Boolean {
        repeat(150) {
            StartFlow.settle(10)
            if (ShadowLog.getLogsForTag("LoggingTracker").any { it.msg.startsWith(line) }) return true
        }
        return false
    }

    @Test
    fun theAppsScreenViewsAndEventsReachItsLoggingTracker() {
        // The audio module keeps the first app contract it is given: this app's, not an earlier test's
        stopKoin()
        ShadowLog.clear()
        val navigation = StartFlow.run().last().findViewById<BottomNavigationView>(R.id.bottomNavigation)

        // The podcasts tab's screen view comes from the audio module
        navigation.selectedItemId = R.id.navigation_podcasts
        assertTrue(logged("trackView: name=podcasts_home"))

        // A tab's click arrives with its property
        navigation.selectedItemId = R.id.navigation_browse
        assertTrue(logged("trackEvent: name=browse, action=click, label=, property=search"))
    }

    @Test
    fun aStartOnHomeRecordsTheHomePageViewAndAPushOpenedNextItsCategoryActionAndLabel() {
        ShadowLog.clear()
        StartFlow.run()
        assertTrue(logged("trackView: name=home"))

        // A push opened next: its notification's intent opens the splash screen with the push's id
        val app = ApplicationProvider.getApplicationContext<Application>()
        val push = EntryPoints.get(app, InkEntrypoint::class.java).notificationRouter
            .getLaunchIntent("a1001", null, "n-42", null, true, "breaking").blockingFirst()
        Robolectric.buildActivity(SplashActivity::class.java, push).setup()
        assertTrue(logged("trackEvent: name=push notification, action=notification opened, label=n-42"))
    }
}
