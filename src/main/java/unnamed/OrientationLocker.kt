/*
 * Sets the given activity's requested orientation to portrait.
 */
package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Keeps an activity in portrait.
 */
object OrientationLocker {

    /**
     * JvmStatic lets Java callers write OrientationLocker.lock(activity).
     */
    @JvmStatic
    fun lock(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
