/*
 * Applies a digit to the selected cell, unless that cell is a prefilled clue, according to the
 * current input mode, then republishes the puzzle.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.InputMode
import io.reactivex.subjects.BehaviorSubject

class SudokuInputCommand(private val sudokuSubject: BehaviorSubject<Sudoku>, val answer: Int) : Command<Sudoku> {

    override fun execute() {
        sudokuSubject.value
                ?.apply {
                    selectedCell
                            ?.takeIf { !it.prefilledClue }
                            ?.also { cell ->

                                val guesses = cell.guesses
                                // Pen mode writes the answer and wipes the pencil guesses; for
                                // example, pressing 5 sets the answer to 5 and leaves the guesses
                                // empty.
                                if (inputMode == InputMode.PEN) {
                                    cell.answer = answer
                                    edit(cell.x, cell.y)
                                    guesses.clear()
                                    sudokuSubject.onNext(this)
                                } else if (inputMode == InputMode.PENCIL) {
                                    // Pencil mode clears any inked answer and toggles the digit in
                                    // the guesses. Entering 3 twice leaves it absent, because add
                                    // returns false the second time; entering 0 clears all
                                    // guesses.
                                    cell.answer = 0
                                    if (answer != 0) {
                                        if (!guesses.add(answer)) {
                                            guesses.remove(answer)
                                        }
                                    } else {
                                        guesses.clear()
                                    }
                                    sudokuSubject.onNext(this)
                                }
                            }
                }
    }

    override fun savePostExecute(): Boolean {
        return true
    }

    /**
     * Only a non-zero digit triggers the solution check, so clearing a cell does not.
     */
    override fun checkSolutionPostExecute(): Boolean {
        return answer != 0
    }
}
