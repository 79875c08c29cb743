/*
 * Switches the puzzle's input mode between pencil and pen and republishes the same Sudoku
 * instance. Nothing happens if the subject holds no value yet.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.InputMode
import io.reactivex.subjects.BehaviorSubject

class SudokuPencilModeCommand(val pencilMode: Boolean, val sudokuSubject: BehaviorSubject<Sudoku>) : Command<Sudoku> {

    override fun execute() {
        sudokuSubject.value
                ?.apply {
                    inputMode = if (pencilMode) InputMode.PENCIL else InputMode.PEN
                    sudokuSubject.onNext(this)
                }
    }

    override fun savePostExecute(): Boolean {
        return true
    }
}
