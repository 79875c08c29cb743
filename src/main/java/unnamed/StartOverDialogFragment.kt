/*
 * Shows a cancelable start-over confirmation dialog and, on the positive button, calls startOver
 * on the view model shared with the host activity.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

class StartOverDialogFragment : DialogFragment(), DialogInterface.OnClickListener {
    private lateinit var viewModel: CheckAndRevealOptionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so this is the same instance the activity
        // uses; onCreate runs before onCreateDialog, so it is set before any click.
        viewModel = ViewModelProviders.of(requireActivity())[CheckAndRevealOptionsViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(context, R.style.DialogTheme)
            .setTitle(getString(R.string.start_over_dialog_title))
            .setMessage(getString(R.string.start_over_dialog_message))
            .setPositiveButton(getString(R.string.start_over), this)
            .setNegativeButton(getString(R.string.cancel), this)
            .setCancelable(true)
            .create()

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Both buttons route here, and the negative button only closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) viewModel.startOver()
    }
}
