package unnamed

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * The child fragments that a screen shows in one of its own containers, as the article page shows
 * its meter bar.
 */
object ToastPresenter {

    /** Adds the fragment that [create] makes to [containerId] of [host], unless one sits there already. */
    fun addFragment(host: Fragment, @IdRes containerId: Int, create: () -> Fragment) {
        if (findFragment(host, containerId) == null) {
            host.addFragment(create(), containerId)
        }
    }

    fun findFragment(host: Fragment, @IdRes containerId: Int): Fragment? =
        host.childFragmentManager.findFragmentById(containerId)

    fun removeFragment(host: Fragment, fragment: Fragment) {
        host.childFragmentManager.beginTransaction().remove(fragment).commit()
    }
}
