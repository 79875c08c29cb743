/*
 * Adds optional event-tracking calls to Tracker; both default to empty bodies, so implementers
 * override only what they forward.
 */
package au.com.obvelix.pubapps.analytics.tracker

import au.com.obvelix.pubapps.analytics.Analytics

interface BehaviourTracker<D : Enum<D>> : Tracker<D> where D : Analytics.Dimension {

    fun trackEvent(name: String, params: Map<D, Any?>?) {

    }

    fun trackEventWithValue(name: String, action: String?, label: String?, property: String?, value: Long?, params: Map<D, Any?>?) {
    }
}
