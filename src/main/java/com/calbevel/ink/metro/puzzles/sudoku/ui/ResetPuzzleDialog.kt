/*
 * Shows a confirmation alert whose positive button resets the game through the GameStateManager;
 * the cancel button only dismisses it.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.sudoku.R
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManager
import unnamed.BaseDialogFragment

/**
 * Asks before the sudoku is reset to its starting grid.
 */
class ResetPuzzleDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The provider is scoped to the activity, so the reset reaches the same GameStateManager
        // instance the activity and its fragments use.
        val gameStateManager = ViewModelProvider(requireActivity())[GameStateManager::class.java]
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.reset_puzzle_dialog_title)
            .setPositiveButton(R.string.puzzle_sudoku_reset) { _, _ -> gameStateManager.reset() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
