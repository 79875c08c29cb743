/*
 * Shows a dialog that cannot be cancelled, with an instruction message and one OK button. Pressing
 * OK or releasing the back key both run the same dismiss action, which restarts or resumes the
 * game through the activity-scoped GameActionViewModel and then closes the dialog. The message and
 * the restart flag travel in the fragment arguments set by newInstance, so they are still there
 * when the fragment is recreated.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import unnamed.GameActionViewModel

import unnamed.R

class GameInstructionDialog : DialogFragment(), DialogInterface.OnClickListener {
    companion object {
        private const val ARGUMENT_INSTRUCTION = "ARGUMENT_INSTRUCTION"
        private const val ARGUMENT_RESTART_GAME_ON_DISMISS = "ARGUMENT_RESTART_GAME_ON_DISMISS"

        /**
         * The values go into a Bundle rather than constructor parameters because the framework
         * rebuilds a fragment through its no-argument constructor and restores only its arguments.
         */
        fun newInstance(instruction: String, restartGameOnDismiss: Boolean) = GameInstructionDialog()
                .apply {
                    val arguments = Bundle()
                    arguments.putString(ARGUMENT_INSTRUCTION, instruction)
                    arguments.putBoolean(ARGUMENT_RESTART_GAME_ON_DISMISS, restartGameOnDismiss)
                    this.arguments = arguments
                }
    }

    private lateinit var gameActionViewModel: GameActionViewModel

    /**
     * These lazy reads happen on first use; requireArguments throws if the dialog was created
     * without newInstance.
     */
    private val argumentsBundle by lazy { requireArguments() }
    private val instruction by lazy { argumentsBundle.getString(ARGUMENT_INSTRUCTION) }
    private val restartOnDismiss by lazy { argumentsBundle.getBoolean(ARGUMENT_RESTART_GAME_ON_DISMISS) }

    override public fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = AlertDialog.Builder(context, R.style.DialogTheme_Neutral)
                .setTitle(R.string.note)
                .setMessage(instruction)
                .setPositiveButton(getString(R.string.ok), this)
                .setCancelable(false).create()
        // Outside taps and normal cancelling are turned off, so neither can close the dialog
        // without running applyDismissAction.
        dialog.setCanceledOnTouchOutside(false)
        setBackPressHandler(dialog)
        return dialog
    }

    // The back key applies the same action as the positive button
    private fun setBackPressHandler(dialog: Dialog) {
        dialog.setOnKeyListener({ _, keyCode, event: KeyEvent ->
            if (KeyEvent.ACTION_UP == event.action && KeyEvent.KEYCODE_BACK == keyCode) {
                applyDismissAction()
                dismiss()
                return@setOnKeyListener true
            }
            false
        })
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        applyDismissAction()
        dismiss()
    }

    private fun applyDismissAction() {
        if (restartOnDismiss) {
            gameActionViewModel.restartGame()
        } else {
            gameActionViewModel.resumeGame()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so this dialog gets the same instance as
        // anything else that asks that activity for GameActionViewModel.
        gameActionViewModel = ViewModelProviders.of(requireActivity()).get(GameActionViewModel::class.java)
        isCancelable = false
    }
}
