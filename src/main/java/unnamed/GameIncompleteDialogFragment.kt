/*
 * Shows a game-incomplete alert that cannot be cancelled and passes the pressed button to a view
 * model shared through the host activity. onCreate fetches that view model before any click can
 * arrive, and onCreateDialog registers this fragment as the listener for both buttons.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider

class GameIncompleteDialogFragment : BaseDialogFragment(), DialogInterface.OnClickListener {
    /**
     * Scoped to the activity, so the activity and its other fragments get this same instance.
     */
    private lateinit var checkAndRevealOptionsViewModel: CheckAndRevealOptionsViewModel

    /**
     * Any other button value does nothing; only positive and negative buttons are added.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            checkAndRevealOptionsViewModel.onShowIncorrectAnswers()
        }

        if (which == DialogInterface.BUTTON_NEGATIVE) {
            checkAndRevealOptionsViewModel.onFigureItOutMyself()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        checkAndRevealOptionsViewModel = ViewModelProvider(activity).get(CheckAndRevealOptionsViewModel::class.java)

        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = AlertDialog.Builder(context, R.style.DialogTheme_LongText_Neutral)
            .setTitle(getString(R.string.game_incomplete_dialog_title))
            .setMessage(getString(R.string.game_incomplete_dialog_message))
            .setPositiveButton(getString(R.string.show_incorrect_answers), this)
            .setNegativeButton(getString(R.string.ill_figure_it_out), this)
            .setCancelable(false).create()

        // With the cancel flags set earlier, neither back nor outside touches dismiss it, so a
        // button must be chosen.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }
}
