package unnamed

import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.analytics.tracker.Tracker
import java.util.Locale

/**
 * The properties that a tracker reports for a payload: what its interceptor keeps of it (all of it
 * when it has none), keyed by the dimensions' lower-case names.
 */
object PropertyInterceptor {

    @JvmStatic
    fun apply(tracker: Tracker<*>, payload: Map<*, *>?): Map<String, Any?>? {
        payload ?: return null
        @Suppress("UNCHECKED_CAST")
        val kept: Map<*, *> = tracker.getInterceptor()?.filterPayload(payload as Map<Analytics.Dimension, Any?>) ?: payload
        return kept.entries.associate { (key, value) -> key.toString().lowercase(Locale.ROOT) to value }
    }
}
