package unnamed

import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Places the crossword screen's child fragments and shows or closes its dialogs.
 */
object Navigation {

    fun add(host: Fragment, fragment: Fragment, @IdRes containerId: Int) = host.addFragment(fragment, containerId)

    fun replace(host: Fragment, fragment: Fragment, @IdRes containerId: Int) {
        host.childFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    fun showDialog(host: Fragment, presenter: DialogPresenter, dialog: DialogFragment, tag: String) =
        host.showDialog(presenter, dialog, tag)

    /** Closes the dialog that [showDialog] showed under [tag], if it is there. */
    fun dismissDialog(host: Fragment, tag: String) {
        (host.requireActivity().supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismiss()
    }
}
