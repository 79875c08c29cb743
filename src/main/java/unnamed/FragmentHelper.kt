package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object FragmentHelper {
    /** Adds the fragment to the container unless the activity holds it already. */
    fun addFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int, tag: String) {
        val manager = activity.supportFragmentManager
        if (fragment.isAdded || manager.findFragmentByTag(tag) === fragment) return
        manager.beginTransaction().replace(containerId, fragment, tag).commitNow()
    }
}
