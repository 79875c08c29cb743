/*
 * Holds only the sudoku screen's root view, inflated with no parent; with a null parent
 * LayoutInflater ignores the root's own layout_ attributes, and no child views are looked up or
 * kept.
 */
package com.calbevel.ink.metro.puzzles.sudoku.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.sudoku.R

/** Binds activity_sudoku: the container of the sudoku screen. */
class ActivitySudokuBinding private constructor(private val root: View) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySudokuBinding =
            ActivitySudokuBinding(inflater.inflate(R.layout.activity_sudoku, null, false))
    }
}
