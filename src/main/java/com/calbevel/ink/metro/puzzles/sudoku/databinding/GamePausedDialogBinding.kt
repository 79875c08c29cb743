/*
 * Inflates the paused-game dialog layout and exposes its resume button; the layout is inflated
 * detached and added to the parent only when attachToParent is true and a parent exists.
 */
package com.calbevel.ink.metro.puzzles.sudoku.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.sudoku.R

/** Binds dialog_game_paused: its resume button. */
class GamePausedDialogBinding private constructor(private val root: View, val gameResume: View) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GamePausedDialogBinding {
            // Passing the parent while not attaching lets the root's layout params be built for
            // the parent's type.
            val root = inflater.inflate(R.layout.dialog_game_paused, parent, false)
            if (attachToParent) parent?.addView(root)
            return GamePausedDialogBinding(root, root.findViewById(R.id.gameResume))
        }
    }
}
