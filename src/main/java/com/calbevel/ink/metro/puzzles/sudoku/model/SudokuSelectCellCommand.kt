/*
 * Selects the cell at x, y through edit and republishes the puzzle. Once isSolved reports true the
 * selection is left unchanged, though the executor still saves afterwards.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.BehaviorSubject

class SudokuSelectCellCommand(private val sudokuSubject: BehaviorSubject<Sudoku>, val x: Int, val y: Int) : Command<Sudoku> {

    override fun execute() {
        sudokuSubject.value
                ?.takeIf { !it.isSolved() }
                ?.also { oldData ->
                    oldData.edit(x, y)
                    sudokuSubject.onNext(oldData)
                }
    }

    override fun savePostExecute(): Boolean {
        return true
    }
}
