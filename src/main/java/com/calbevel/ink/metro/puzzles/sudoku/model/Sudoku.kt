/*
 * Models a sudoku puzzle as a parcelable pair of matrices, one holding the player's input and one
 * holding the solution. Selecting a cell goes through edit, which clears the old highlighting,
 * highlights the cell's row and column, and then puts the chosen cell into a plain or warning edit
 * state. The puzzle counts as solved when the input answers equal the solution answers. Snapshots
 * hold the live instance.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import android.os.Parcel
import android.os.Parcelable

import com.calbevel.ink.metro.puzzles.common.model.BaseSnapshot
import com.calbevel.ink.metro.puzzles.common.model.MatrixElement
import com.calbevel.ink.metro.puzzles.common.model.Snapshottable
import com.calbevel.ink.metro.puzzles.common.parcelableCreator
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.InputMode

import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

import unnamed.formatDate
import unnamed.formatTitle

@Parcelize
class Sudoku(
        val level: String,
        val date: String,
        var inputMatrix: SudokuMatrix,
        var solutionMatrix: SudokuMatrix,
        var selectedCell: Cell? = null,
        var inputMode: InputMode = InputMode.PEN) : Parcelable, Snapshottable {
    @IgnoredOnParcel
    val title: String
        get() {
            return "$level — ${date.formatDate()}".formatTitle()
        }

    operator fun get(x: Int, y: Int): Cell {
        return inputMatrix[x, y]
    }

    fun isSolved(): Boolean {
        // The two answer sequences are compared in iteration order. An empty input cell holds 0,
        // so it matches only where the solution also holds 0.
        return inputMatrix.map { it.answer } == solutionMatrix.map { it.answer }
    }

    fun deselectAll() {
        selectedCell = null
        inputMatrix.forEach { it.deselect() }
    }

    fun edit(x: Int, y: Int) {
        // Clearing first stops highlights from an earlier selection from staying on the board. It
        // also resets selectedCell, which is set again at the end.
        deselectAll()
        inputMatrix.row(x, y).forEach { it.select() }
        inputMatrix.column(x, y).forEach { it.select() }
        inputMatrix[x, y].apply {
            // A prefilled clue never enters the warning state, even when its answer is repeated.
            if (inputMatrix.isRepeatedAnswer(this) && !prefilledClue) {
                startEditWithWarning()
            } else {
                startEdit()
            }
        }
        selectedCell = inputMatrix[x, y]
    }

    fun copy(inputMatrix: SudokuMatrix, solutionMatrix: SudokuMatrix): Sudoku {
        // This mutates and returns this instance rather than building a new one. The input matrix
        // is updated in place, and the solution matrix is replaced outright.
        this.inputMatrix.updatePrefilledClue(inputMatrix)
        this.solutionMatrix = solutionMatrix
        return this
    }

    @Parcelize
    data class Cell(
            val x: Int = -1,
            val y: Int = -1,
            var answer: Int = ANSWER_EMPTY,
            var prefilledClue: Boolean = false,
            var guesses: MutableSet<Int> = mutableSetOf(),
            var selectionState: SelectionState = SelectionState.DESELECTED): MatrixElement, Parcelable {
        /**
         * SELECTED marks the highlighted row and column. EDITING or EDITING_WARNING marks only the
         * single active cell.
         */
        enum class SelectionState {
            DESELECTED,
            SELECTED,
            EDITING,
            EDITING_WARNING
        }

        fun deselect() {
            selectionState = SelectionState.DESELECTED
        }

        fun select() {
            selectionState = SelectionState.SELECTED
        }

        fun startEdit() {
            selectionState = SelectionState.EDITING
        }

        fun startEditWithWarning() {
            selectionState = SelectionState.EDITING_WARNING
        }

        fun isSelected(): Boolean {
            return selectionState == SelectionState.SELECTED
        }

        fun isBeingEdited(): Boolean {
            return selectionState == SelectionState.EDITING
        }

        fun isBeingEditedWithWarning(): Boolean {
            return selectionState == SelectionState.EDITING_WARNING
        }

        override fun isSentinel(): Boolean = false

        companion object {
            /**
             * 0 marks a cell with no answer.
             */
            const val ANSWER_EMPTY = 0

            val creator: Parcelable.Creator<Cell> by lazy { parcelableCreator<Cell>() }
        }
    }

    companion object {
        val creator: Parcelable.Creator<Sudoku> by lazy { parcelableCreator<Sudoku>() }
    }

    override fun save(): BaseSnapshot {
        return Snapshot(this)
    }

    override fun restore(s: BaseSnapshot) {
    }

    /**
     * The snapshot stores a reference to the same Sudoku, so later changes to the puzzle are
     * visible through it.
     */
    data class Snapshot(var sudoku: Sudoku) : BaseSnapshot(LABEL) {
        companion object {
            const val LABEL = "sudoku"
        }
    }
}
