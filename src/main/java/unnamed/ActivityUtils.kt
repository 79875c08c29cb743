package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object ActivityUtils {

    /** True when the app has no task other than this activity's one. */
    fun isLastActivity(activity: Activity): Boolean {
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.appTasks.size <= 1
    }

    fun addFragment(activity: FragmentActivity, fragment: Fragment, @IdRes containerId: Int) =
        activity.addFragment(fragment, containerId)

    fun replaceFragment(activity: FragmentActivity, fragment: Fragment, @IdRes containerId: Int) =
        activity.replaceFragment(fragment, containerId)

    /** The soft keyboard goes down. */
    fun hideKeyboard(activity: Activity) = activity.progress()
}
