/*
 * An alert with a single button that asks the activity-scoped view model to show the solution.
 * Neither back nor a touch outside closes it, so that button is the only way out.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider

/**
 * Shown when the crossword has just been solved or revealed: it leads on to the solution.
 */
class RevealDialogFragment : BaseDialogFragment(), DialogInterface.OnClickListener {

    private lateinit var checkAndRevealOptionsViewModel: CheckAndRevealOptionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this dialog reaches the same instance as the activity's other
        // fragments.
        checkAndRevealOptionsViewModel = ViewModelProvider(requireActivity())[CheckAndRevealOptionsViewModel::class.java]
        // Set on the fragment as well, because DialogFragment applies its own cancelable flag to
        // the dialog it shows.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(context, R.style.DialogTheme)
            .setTitle(getString(R.string.hooray))
            .setMessage(getString(R.string.crossword_completed_message))
            .setPositiveButton(getString(R.string.show_solution), this)
            .setCancelable(false)
            .create()
            .apply { setCanceledOnTouchOutside(false) }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // There is only a positive button, so which is not checked.
        checkAndRevealOptionsViewModel.showSolution()
    }
}
