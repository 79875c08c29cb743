/*
 * Contract for a tracking system: take session parameters, track named events and follow the
 * current activity.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.app.Activity

interface ITrackingSystem {
    fun onNewIntent(activity: Activity)
    fun setSessionParams(params: Map<String, Any?>?)
    fun trackEvent(activity: Activity?, eventName: String, params: HashMap<String, Any?>?)
    fun updateActivity(activity : Activity)
}
