package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

object ActivityUtils {

    /** True when the app has no task other than this activity's one. */
    fun isLastActivity(activity: Activity): Boolean {
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.appTasks.size <= 1
    }
}
