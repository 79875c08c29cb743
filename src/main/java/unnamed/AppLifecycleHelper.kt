/*
 * Tracks activities through the Application callbacks it registers in its init block, so it only
 * sees callbacks that arrive after it is constructed. The app counts as in the foreground while at
 * least one activity is started, and as visible while at least one is resumed. On each start and
 * stop it also writes the shared ActivityLifeCycleHelper.isForeground flag.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference
import uicomponents.common.dependencies.ActivityLifeCycleHelper

/**
 * Follows the app's activities from the moment it is created: the current one, whether one is
 * visible, and whether the app is in the foreground.
 */
class AppLifecycleHelper(context: Context) : ActivityLifeCycleHelper, Application.ActivityLifecycleCallbacks {

    /**
     * Set on each creation and each resume. It is held weakly, so this helper does not keep a
     * finished activity in memory.
     */
    private var currentActivity: WeakReference<Activity>? = null
    private var startedActivities = 0
    private var visibleActivities = 0

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    override fun isInForeground(): Boolean = startedActivities > 0

    override fun getCurrentActivity(): Activity? = currentActivity?.get()

    override fun isActivityVisible(): Boolean = visibleActivities > 0

    override fun isAppInBackground(): Boolean = !isInForeground()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        ActivityLifeCycleHelper.isForeground = true
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
        visibleActivities++
    }

    override fun onActivityPaused(activity: Activity) {
        visibleActivities--
    }

    override fun onActivityStopped(activity: Activity) {
        // When A opens B, Android starts B before stopping A, so the count goes 1, 2, 1 and
        // isForeground stays true through the switch.
        startedActivities--
        ActivityLifeCycleHelper.isForeground = startedActivities > 0
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // It is only cleared if it still points at this activity, so destroying an older activity
        // leaves the current one in place.
        if (currentActivity?.get() === activity) currentActivity = null
    }
}
