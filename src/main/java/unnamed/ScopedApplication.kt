/*
 * Keeps an app-wide coroutine scope on the main thread and tracks the most recently seen activity
 * that the filter does not exclude. onCreate registers the application with AppContextHolder,
 * attaches one tracker as both activity and app observer through AppHooks, and may turn on a
 * StrictMode thread policy that logs disk and network access. onTerminate removes these
 * registrations in reverse order and cancels the scope. The activity is held only weakly, so
 * currentActivity can be null.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.StrictMode
import au.com.obvelix.pubapps.core.utils.app.AppAwareness
import au.com.obvelix.pubapps.core.utils.app.lifecycle.LifecycleObserver
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class ScopedApplication : Application() {

    private val activityTracker = lazy { createActivityTracker() }

    private val appScope = lazy { createAppScope() }

    val applicationScope: CoroutineScope get() = appScope.value

    /**
     * Null until a tracked activity is created, after that activity is destroyed, or once it has
     * been garbage collected.
     */
    val currentActivity: Activity? get() = activityTracker.value.activityRef?.get()

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.setApplication(this)
        AppHooks.addActivityObserver(this, activityTracker.value)
        AppHooks.addAppObserver(this, activityTracker.value)

        if (AppHooks.shouldEnableStrictMode(this)) {
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build()
            )
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        AppHooks.removeAppObserver(this, activityTracker.value)
        AppHooks.removeActivityObserver(this, activityTracker.value)
        AppContextHolder.setApplication(null)
        // Reading value here creates the scope if nothing has used it yet, so there is always a
        // scope to cancel.
        appScope.value.cancel()
    }

    companion object {

        private fun createAppScope(): CoroutineScope =
            CoroutineScope(SupervisorJob() + Dispatchers.Main)
        private fun createActivityTracker(): ActivityTracker = ActivityTracker()
    }

    private class ActivityTracker : LifecycleObserver {

        var activityRef: WeakReference<Activity>? = null
            private set

        private var foreground = true

        /**
         * Null when there is no current activity or it does not implement AppAwareness.
         */
        private val awareActivity: AppAwareness? get() = activityRef?.get() as? AppAwareness

        /**
         * Created, started and resumed all track, so the reference follows whichever activity came
         * forward last.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (shouldTrack(activity)) {
                trackActivity(activity)
            }
            ActivityFilter.onCreated(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            if (shouldTrack(activity)) {
                trackActivity(activity)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (shouldTrack(activity)) {
                trackActivity(activity)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // The identity check means destroying an older activity A while B is current leaves B
            // tracked.
            if (shouldTrack(activity) && activity == activityRef?.get()) {
                activityRef?.clear()
            }
        }

        override fun onAppBackgrounded() {
            super.onAppBackgrounded()
            foreground = false
            awareActivity?.onAppBackgrounded()
        }

        override fun onAppForegrounded() {
            super.onAppForegrounded()
            foreground = true
            awareActivity?.onAppForegrounded()
        }

        // Activities excluded by the filter are never remembered as current.
        private fun shouldTrack(activity: Activity): Boolean {
            return !ActivityFilter.isExcluded(activity)
        }

        private fun trackActivity(activity: Activity) {
            // Skips rebuilding the WeakReference when the same activity repeats across callbacks.
            if (activityRef?.get() != activity) {
                activityRef = WeakReference(activity)
            }
        }
    }
}
