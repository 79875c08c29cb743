/*
 * Marks every filled cell whose answer is wrong as an error, then publishes the crossword so the
 * view can redraw. The grid's cells are gathered from all cell groups and checked against the
 * crossword.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

/**
 * ShowErrorCommand marks filled cells with a wrong answer as errors
 */
class ShowErrorCommand(
        private val cursor: Cursor,
        private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {

    override fun savePostExecute(): Boolean {
        return true
    }

    override fun execute() {
        val crossword = cursor.crossword
        // A cell shared by an across and a down group shows up twice, which only repeats the same
        // check.
        val cells = crossword.cellGroups().flatMap {it.cells}
        val correctCells = cells.filter { it.isAnswerCorrect(crossword) }
        markCellsWithError(cells, correctCells)
        crosswordSubject.onNext(crossword)
    }

    private fun markCellsWithError(cells: List<Crossword.Cell>, correctCells: List<Crossword.Cell>) {
        // Empty cells are never flagged, and correct cells are left as they are.
        cells.filter { it.text.isNotEmpty() && !correctCells.contains(it) }.forEach(Crossword.Cell::error)
    }
}
