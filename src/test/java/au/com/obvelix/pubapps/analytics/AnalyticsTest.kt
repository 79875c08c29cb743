package au.com.obvelix.pubapps.analytics

import au.com.obvelix.pubapps.analytics.tracker.BehaviourTracker
import au.com.obvelix.pubapps.analytics.tracker.Tracker
import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The tracker hub that the application builds at start-up and hands every screen event to. */
class AnalyticsTest {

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
}
