/*
 * Holds string constants only, grouped as companion-object values in open nested classes so
 * callers refer to them as TrackingConsts.TrackerTriggerType.screen or
 * TrackingConsts.TrackerType.x. Trigger types separate screen tracking from event tracking, and
 * tracker types name the analytics back ends. Nothing here holds state or runs logic.
 */
package com.sollario.timessdk.util

open class TrackingConsts {

    /**
     * Both values share the TRACKER_TRIGGER_ prefix, so the full string must match exactly.
     */
    open class TrackerTriggerType {
        companion object {
            const val screen             = "TRACKER_TRIGGER_SCREEN"
            const val event              = "TRACKER_TRIGGER_EVENT"
        }
    }

    /**
     * The values mix casing and styles (lowercase, camelCase, upper-case abbreviations), so
     * comparisons against them must use the exact strings as written.
     */
    open class TrackerType {
        companion object {
            const val tealiumAnalytics      = "tealium"
            const val agtrustAnalytics      = "agtrustAnalytics"
            const val amplitudeAnalytics    = "amplitudeAnalytics"
            const val chartbeatAnalytics    = "chartbeatAnalytics"
            const val facebookAnalytics     = "facebookAnalytics"
            const val adobeAnalytics        = "adobeAnalytics"
            const val comscoreAnalytics     = "comscoreAnalytics"
            const val firebaseAnalytics     = "firebaseAnalytics"
            const val branchAnalytics       = "branchAnalytics"
            const val segmentAnalytics      = "segmentAnalytics"
            const val zallavanAnalytics   = "zallavanAnalytics"
            const val mblAnalytics          = "mblAnalytics"
            /**
             * Two keys share this prefix but have different values, "GA360" and
             * "DallasGoogleAnalytics".
             */
            const val ga360Analytics        = "GA360"
            const val ga360Dallas           = "DallasGoogleAnalytics"
            const val mather                = "Mather"
        }
    }
}
