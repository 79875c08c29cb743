/*
 * Checks every cell of every group in one pass. It emits Checked only when no filled cell is
 * wrong, flags the filled cells that are wrong, and always republishes the crossword.
 * savePostExecute returns false.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class CheckPuzzleCommand(private val cursor: Cursor,
                         private val gameEventSubject: Subject<GameEvent>,
                         private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {

    override fun execute() {
        val crossword = cursor.crossword

        // A cell that belongs to more than one group appears once for each group in allCells, so
        // it may be checked and flagged more than once.
        val allCells = crossword.cellGroups().flatMap { group ->
            group.cells
        }

        val correctCells = allCells.filter { it.isAnswerCorrect(crossword) }

        val incorrectCells = incorrectCells(allCells, correctCells)

        // Empty cells never count as incorrect, so Checked can fire while the grid still has
        // blanks.
        if (incorrectCells.isEmpty()) {
            gameEventSubject.onNext(GameEvent.Checked(correctCells))
        }
        incorrectCells.forEach(Crossword.Cell::error)

        crosswordSubject.onNext(crossword)
    }

    override fun savePostExecute(): Boolean { return false }

    private fun incorrectCells(cells: List<Crossword.Cell> , correctCells: List<Crossword.Cell>) : List<Crossword.Cell> {
        return cells.filter { it.text.isNotEmpty() }.filter { !correctCells.contains(it) }
    }
}
