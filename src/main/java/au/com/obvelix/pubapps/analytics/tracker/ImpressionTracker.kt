/*
 * Adds screen-view hooks to Tracker for view shown, view left, interaction and pause; each
 * defaults to an empty body that implementers may override.
 */
package au.com.obvelix.pubapps.analytics.tracker

import au.com.obvelix.pubapps.analytics.Analytics

interface ImpressionTracker<D : Enum<D>> : Tracker<D>
        where D : Analytics.Dimension{

    fun trackViewLeft(name: String?, params: Map<D, Any?>?) {

    }

    fun trackView(name: String, params: Map<D, Any?>?) {

    }

    fun trackInteraction(name: String?, params: Map<D, Any?>?) {

    }

    fun trackPause(name: String?, params: Map<D, Any?>?) {

    }
}
