/*
 * A dialog shown while the game is paused. Its resume button and the Back key both close it and
 * call resume on the GameStateManager. The manager comes from the activity's ViewModelProvider, so
 * it is the same instance the other game screens use. onCreateView styles the window with a
 * transparent background and turns off cancel-on-outside-touch, so leaving the dialog always goes
 * through resume.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import unnamed.BaseDialogFragment
import com.calbevel.ink.metro.puzzles.sudoku.R
import com.calbevel.ink.metro.puzzles.sudoku.databinding.GamePausedDialogBinding
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManager

class GamePausedDialog : BaseDialogFragment(), View.OnClickListener {

    private var _binding: GamePausedDialogBinding? = null
    /**
     * Non-null view of _binding: it throws if read before onCreateView assigns it.
     */
    private val binding get() = _binding!!

    private lateinit var gameStateManager: GameStateManager

    override fun onClick(view: View) {
        when (view.id) {
            R.id.gameResume -> {
                dismiss()
                gameStateManager.resume()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = GamePausedDialogBinding.inflate(inflater, container, false)
        // dialog is null when the fragment is not shown as a dialog. In that case no window
        // styling or Back handler is installed.
        dialog?.let { initDialog(it) }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val fragmentActivity = requireActivity()
        // Scoped to the activity, so this resolves the same GameStateManager that the game screen
        // and grid use.
        gameStateManager = ViewModelProvider(fragmentActivity).get(GameStateManager::class.java)
        binding.gameResume.setOnClickListener(this)
    }

    private fun initDialog(dialog: Dialog) {
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        setBackPressHandler(dialog)
    }

    private fun setBackPressHandler(dialog: Dialog) {
        dialog.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                gameStateManager.resume()
                dismiss()
                true
            } else {
                false
            }
        }
    }
}
