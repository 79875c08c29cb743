/*
 * Inflates the solved-game dialog and exposes its message text and two buttons, found under the
 * ids solvedDialogDismiss and solvedDialogPlayAnother. The root is attached to the parent only on
 * request.
 */
package com.calbevel.ink.metro.puzzles.sudoku.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.sudoku.R

/** Binds dialog_game_solved: its message and its two buttons. */
class GameSolvedDialogBinding private constructor(
    private val root: View,
    val messageText: TextView,
    val dismissButton: View,
    val playAnotherButton: View
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GameSolvedDialogBinding {
            val root = inflater.inflate(R.layout.dialog_game_solved, parent, false)
            // With a null parent nothing is attached even when attachToParent is true, because the
            // ?. call skips addView.
            if (attachToParent) parent?.addView(root)
            return GameSolvedDialogBinding(
                root,
                root.findViewById(R.id.messageText),
                root.findViewById(R.id.solvedDialogDismiss),
                root.findViewById(R.id.solvedDialogPlayAnother)
            )
        }
    }
}
