/*
 * Asks the user to confirm revealing the puzzle and passes the choice to the activity-scoped
 * CheckAndRevealOptionsViewModel. onCreate fetches the view model before onCreateDialog builds the
 * alert, so the button and back-key handlers can use it. Confirm calls confirmReveal, while cancel
 * and the back key both call cancelReveal.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

/**
 * A confirmation dialog for revealing the puzzle, which can only be dismissed through its
 * buttons or the back key.
 */
internal class RevealPuzzleDialog :
    DialogFragment(),
    DialogInterface.OnClickListener {
    private lateinit var checkAndRevealOptionsViewModel: CheckAndRevealOptionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this dialog shares one view model instance with anything else
        // requesting it from that activity.
        checkAndRevealOptionsViewModel = ViewModelProvider(requireActivity()).get(CheckAndRevealOptionsViewModel::class.java)
        // Turns off framework cancellation, so every way out goes through a handler that notifies
        // the view model.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(context, R.style.DialogTheme)
            .setTitle(getString(R.string.reveal_puzzle_dialog_title))
            .setMessage(getString(R.string.reveal_puzzle_dialog_message))
            .setPositiveButton(getString(R.string.reveal_puzzle_cta), this)
            .setNegativeButton(getString(R.string.cancel), this)
            .setCancelable(false)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        setBackPressHandler(dialog)
        return dialog
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> checkAndRevealOptionsViewModel.confirmReveal()
            DialogInterface.BUTTON_NEGATIVE -> checkAndRevealOptionsViewModel.cancelReveal()
        }
    }

    private fun setBackPressHandler(dialog: Dialog): Unit =
        dialog.setOnKeyListener { di, keyCode, keyEvent ->
            handleBackKey(di, keyCode, keyEvent)
        }

    private fun handleBackKey(dialog: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Reacts only on key release, so one back press calls cancelReveal once instead of on both
        // the down and up events.
        if (keyEvent.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            checkAndRevealOptionsViewModel.cancelReveal()
            // Needed because the dialog is not cancelable, so the back key alone would leave it
            // open.
            this.dismiss()
            return true
        }
        return false
    }
}
