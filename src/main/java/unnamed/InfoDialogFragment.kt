/*
 * Shows a single-button alert that gives the crossword summary's info title and message in the
 * neutral dialog theme.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

/**
 * Tells what the crossword's summary shows.
 */
class InfoDialogFragment : BaseDialogFragment() {

    /**
     * The OK button has a null listener, so tapping it only dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(context, R.style.DialogTheme_Neutral)
            .setTitle(getString(R.string.crossword_summary_info_title))
            .setMessage(getString(R.string.crossword_summary_info_message))
            .setPositiveButton(getString(R.string.ok), null)
            .create()
}
