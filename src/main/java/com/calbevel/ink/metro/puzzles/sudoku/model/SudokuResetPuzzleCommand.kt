/*
 * Returns the puzzle to its starting point. The timer and game duration go to zero, the selection
 * is removed, the input mode goes back to pen, and every non-clue cell loses its answer and
 * guesses.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.crosswords.model.Game
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.InputMode
import io.reactivex.subjects.BehaviorSubject

class SudokuResetPuzzleCommand(val game: Game, val sudokuSubject: BehaviorSubject<Sudoku>, val timer: Timer) : Command<Sudoku> {

    override fun execute() {
        timer.reset()
        game.updateDuration(Duration(0))
        sudokuSubject.value?.apply {
            selectedCell = null
            deselectAll()
            inputMode = InputMode.PEN
            // Prefilled clues are skipped so the given digits survive the reset; the subject then
            // re-emits the changed instance.
            inputMatrix.filter { !it.prefilledClue }
                    .forEach {
                        it.answer = 0
                        it.guesses.clear()
                    }
            sudokuSubject.onNext(this)
        }
    }

    override fun savePostExecute(): Boolean {
        return true
    }
}
