/*
 * Inflates the sudoku grid layout, whose root is the SudokuGridView itself, so the grid is both
 * the binding's only field and its root.
 */
package com.calbevel.ink.metro.puzzles.sudoku.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.sudoku.R
import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuGridView

/** Binds fragment_sudoku_grid: the grid view. */
class GridFragmentBinding private constructor(val sudokuGrid: SudokuGridView) : ViewBinding {

    override fun getRoot(): View = sudokuGrid

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GridFragmentBinding {
            val root = inflater.inflate(R.layout.fragment_sudoku_grid, parent, false)
            if (attachToParent) parent?.addView(root)
            // The cast throws ClassCastException if the layout's root is not a SudokuGridView; it
            // works because inflating with attach false returns that root.
            return GridFragmentBinding(root as SudokuGridView)
        }
    }
}
