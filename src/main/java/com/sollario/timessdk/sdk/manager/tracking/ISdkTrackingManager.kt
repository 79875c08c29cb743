/*
 * Declares a tracking manager's contract. It sets up from keys and tracking configs, builds named
 * tracking system builders, turns tracking on or off, takes session parameters, and tracks actions
 * or named events, with several operations reporting success as a Boolean.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.app.Activity
import com.sollario.configlib.model.TrackingSystemConfig
import com.sollario.configlib.model.TrackingSystemConfigs
import com.sollario.reader_sdk.component.action.Action

interface ISdkTrackingManager {
    fun setup(keys: HashMap<String, String>?, trackingSystemConfigs: TrackingSystemConfigs?): Boolean
    fun makeTrackingBuilders(): HashMap<String, ITrackingSystemBuilder>?
    fun enableTracking(): Boolean
    fun disableTracking(): Boolean
    fun setSessionParams(params : Map<String, Any?>?)
    fun trackAction(action: Action): Boolean
    fun trackEvent(eventName: String, params: HashMap<String, Any?>?): Boolean
    fun shouldTrackEvent(eventName: String, params: HashMap<String, Any?>?): Boolean
    fun createDefaultParams(trackingSystemConfig: TrackingSystemConfig): HashMap<String, String>?
    fun onNewIntent(activity: Activity)
    fun getCurrentActivity(): Activity?
}
