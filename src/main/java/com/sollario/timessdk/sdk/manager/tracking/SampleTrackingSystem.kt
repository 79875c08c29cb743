/*
 * Tracking system that makes no API calls: trackEvent only writes a warning-level log line with
 * the event name and the parameter key names.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.app.Activity
import android.util.Log
import java.util.HashMap

/**
 * Implementation of [ITrackingSystem] with no API interactions
 */
open class SampleTrackingSystem(builder: SampleTrackingBuilder) :
    BaseTrackingSystem<SampleTrackingBuilder>(builder) {
    /**
     * Holds the same builder passed to the base constructor; it is assigned in the init block.
     */
    private val builder: SampleTrackingBuilder

    override fun updateActivity(activity: Activity) {
        TODO("Not yet implemented")
    }

    override fun onNewIntent(activity: Activity) {
        TODO("Not yet implemented")
    }

    override fun setSessionParams(params: Map<String, Any?>?) {
        TODO("Not yet implemented")
    }

    override fun trackEvent(
        activity: Activity?,
        eventName: String,
        params: HashMap<String, Any?>?
    ) {
        // Only the key set is logged, never the values; a null map prints as null.
        Log.w("Quill", "SampleTracked: $eventName - " + params?.keys.toString())
    }

    init {
        this.builder = builder
    }
}
