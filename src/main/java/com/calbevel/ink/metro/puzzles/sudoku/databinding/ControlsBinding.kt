/*
 * Inflates the sudoku controls straight into a given parent and keeps that parent as the binding's
 * root. It then finds the play/pause control, duration label, pencil toggle and reset button by id
 * among the parent's descendants.
 */
package com.calbevel.ink.metro.puzzles.sudoku.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.common.ui.PlayPauseControl
import com.calbevel.ink.metro.puzzles.common.ui.ToggleControl
import com.calbevel.ink.metro.puzzles.sudoku.R

/** Binds layout_controls_sudoku, merged into the controls view: play/pause, time, pencil and reset. */
class ControlsBinding private constructor(
    private val root: ViewGroup,
    val playPause: PlayPauseControl,
    val durationLabel: TextView,
    val pencilToggle: ToggleControl,
    val resetButton: View
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ControlsBinding {
            // The two-argument inflate adds the layout's views to the non-null parent, so the ids
            // below are found among the parent's descendants and not under a separate root.
            inflater.inflate(R.layout.layout_controls_sudoku, parent)
            // root is the parent itself, so getRoot returns the container the controls were added
            // to.
            return ControlsBinding(
                parent,
                parent.findViewById(R.id.playPause),
                parent.findViewById(R.id.durationLabel),
                parent.findViewById(R.id.pencilToggle),
                parent.findViewById(R.id.resetButton)
            )
        }
    }
}
