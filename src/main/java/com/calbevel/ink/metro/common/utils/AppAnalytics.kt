/*
 * Passes the screen analytics interfaces on to the analytics hub. Views go to trackScreenView, and
 * events and actions go to trackBehaviour. On each call, the dimensions are normalised by the
 * inherited normalizeDimensions and merged over the stored global dimensions. They reach the hub
 * as a lambda that writes them as Global tracker params.
 */
package com.calbevel.ink.metro.common.utils

import au.com.obvelix.pubapps.analytics.tracker.Tracker
import javax.inject.Inject
import javax.inject.Singleton
import uicomponents.common.base.AbstractAnalytics
import uicomponents.common.base.Analytics.PageDimension
import uicomponents.common.base.Analytics.TrackableAction
import uicomponents.common.base.CustomProperties
import unnamed.Analytics
import au.com.obvelix.pubapps.analytics.Analytics as AnalyticsHub

/**
 * The app's analytics: screens, events and actions, their dimensions normalised, go to the
 * analytics hub and its trackers (the outside analytics SDKs report to nothing here). The global
 * dimensions set once ride along with every call.
 */
@Singleton
class AppAnalytics @Inject constructor(private val hub: AnalyticsHub) : AbstractAnalytics(), Analytics {

    /**
     * Grows with each setGlobalDimensions call. A key that is set again is overwritten, and
     * nothing here ever removes one.
     */
    private val globalDimensions = HashMap<PageDimension, Any?>()

    override fun setGlobalDimensions(dimensionMap: HashMap<PageDimension, Any?>) {
        globalDimensions.putAll(normalizeDimensions(dimensionMap))
    }

    override fun sendView(pageName: String, dimensionMap: HashMap<PageDimension, Any?>, isRefreshView: Boolean) {
        // Stores the page name in the inherited field before the view is tracked.
        this.pageName = pageName
        hub.trackScreenView(pageName, emptyArray(), params(dimensionMap))
    }

    override fun sendEvent(
        category: String,
        action: String,
        label: String,
        value: Long?,
        property: String?,
        dimensionMap: HashMap<PageDimension, Any?>
    ) {
        hub.trackBehaviour(category, action, label, property, value, builder = params(dimensionMap))
    }

    override fun sendEvent(category: String, action: String, dimensionMap: HashMap<PageDimension, Any?>) =
        sendEvent(category, action, "", null, null, dimensionMap)

    /**
     * Custom properties go into a copy of the metadata map, so the caller's map is left unchanged.
     * When both use the same key, the property wins.
     */
    override fun sendEventWithProperties(
        category: String,
        action: String,
        metadataDimensionMap: HashMap<PageDimension, Any?>,
        customProperties: CustomProperties
    ) = sendEvent(category, action, HashMap(metadataDimensionMap).apply { putAll(customProperties.properties) })

    override fun trackAction(action: TrackableAction) {
        hub.trackBehaviour(action.action, action = action.action)
    }

    override fun trackEvent(event: String, map: Map<*, *>?) {
        hub.trackBehaviour(event)
    }

    private fun params(dimensionMap: HashMap<PageDimension, Any?>): (Tracker.TrackerParams, Boolean) -> Unit {
        // Per-call dimensions override global ones that share a key. The merged map is copied when
        // params runs, not later when the hub calls the lambda.
        val dimensions = HashMap(globalDimensions).apply { putAll(normalizeDimensions(dimensionMap)) }
        return { params, _ -> with(params) { Tracker.TrackerType.Global.putParams(dimensions) } }
    }
}
