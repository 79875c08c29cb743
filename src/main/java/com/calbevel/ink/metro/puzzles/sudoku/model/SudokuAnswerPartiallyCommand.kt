package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command

import io.reactivex.subjects.BehaviorSubject

/**
 * Leaves the puzzle one answer short of solved, so the user still has to enter the last cell.
 */
class SudokuAnswerPartiallyCommand(val sudokuSubject: BehaviorSubject<Sudoku>) : Command<Sudoku> {
    override fun execute() {
        sudokuSubject.value?.run {
            // Fill every cell that is not a clue with its solution answer
            val partiallyPrefilledCells = inputMatrix.filterNot { it.prefilledClue }
            partiallyPrefilledCells.forEach { cell ->
                cell.guesses.clear()
                cell.answer = solutionMatrix[cell.x, cell.y].answer
            }

            // Clear the first cell that is not a clue, leaving the puzzle one answer short
            inputMatrix.first { !it.prefilledClue }.answer = Sudoku.Cell.ANSWER_EMPTY
            // Re-emits the same mutated instance so observers see the change.
            sudokuSubject.onNext(this)
        }
    }

    override fun savePostExecute(): Boolean = true
}
