/*
 * Analytics hooks for the audio code; both methods default to doing nothing, so an implementer
 * overrides only what it records.
 */
package au.com.obvelix.pubapps.audio.delegate

import unnamed.AnalyticsKeys

interface AudioAnalytics {
    fun trackPageView(pageName: String, dimensions: Map<AnalyticsKeys, String>) = Unit

    fun trackEvent(
        category: String,
        action: String,
        label: String? = null,
        property: String? = null,
        dimensions: Map<AnalyticsKeys, String> = emptyMap(),
    ) = Unit
}
