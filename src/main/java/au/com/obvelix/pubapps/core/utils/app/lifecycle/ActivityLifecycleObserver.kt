package au.com.obvelix.pubapps.core.utils.app.lifecycle

import android.app.Activity
import android.os.Bundle

/**
 * Activity lifecycle callbacks with empty defaults, so an observer overrides only what it needs.
 */
interface ActivityLifecycleObserver {
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    fun onActivityStarted(activity: Activity) {}
    fun onActivityResumed(activity: Activity) {}
    fun onActivityPaused(activity: Activity) {}
    fun onActivityStopped(activity: Activity) {}
    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    fun onActivityDestroyed(activity: Activity) {}
}
