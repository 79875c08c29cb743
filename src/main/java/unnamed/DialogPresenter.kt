package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

/**
 * Shows the game's dialogs over an activity.
 */
class DialogPresenter(private val activity: FragmentActivity) {

    fun show(transaction: FragmentTransaction, dialog: DialogFragment, tag: String? = null) {
        dialog.show(transaction, tag)
    }
}
