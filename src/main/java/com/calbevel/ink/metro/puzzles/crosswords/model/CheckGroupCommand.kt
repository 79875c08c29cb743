/*
 * Checks the answer in the cursor's current group. If the whole group is correct, it emits a
 * Checked game event with the group's cells and stops without republishing. Otherwise it flags
 * each filled cell that is wrong and republishes the crossword. savePostExecute returns false.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class CheckGroupCommand(private val cursor: Cursor,
                        private val gameEventSubject: Subject<GameEvent>,
                        private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {

    override fun execute() {
        val crossword = cursor.crossword
        val group = cursor.currentGroup()

        if (group.isAnswerCorrect(crossword)) {
            gameEventSubject.onNext(GameEvent.Checked(group.cells))
            return
        }

        val correctCells = group.correctCells(crossword)

        markCellsWithError(group.cells, correctCells)

        crosswordSubject.onNext(crossword)
    }

    override fun savePostExecute(): Boolean { return false }

    private fun markCellsWithError(cells: List<Crossword.Cell>, correctCells: List<Crossword.Cell>) {
        // Empty cells are skipped, so blanks are never flagged. The contains call decides
        // "correct" by Cell equality against the correctCells list.
        cells.filter { it.text.isNotEmpty() }.filter { !correctCells.contains(it) }
            .forEach(Crossword.Cell::error)
    }
}
