/*
 * Resets the grid. It selects the first clue, moves the cursor to the first cell of the group that
 * selection maps to, clears the crossword and publishes it. savePostExecute returns true.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class ClearGridCommand(private val selectionHandler: SelectionHandler,
                       private val cursor: Cursor,
                       private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {

    override fun execute() {
        val crossword = cursor.crossword

        selectionHandler.changeSelection(crossword.firstClue())

        // If the selection yields no group, execute returns here: the cursor stays put, nothing is
        // cleared and nothing is published.
        val firstGroupForEntryMode = selectionHandler.groupForSelection() ?: return

        val firstCell = firstGroupForEntryMode.cells[0]

        cursor.moveTo(firstCell, firstGroupForEntryMode)

        crossword.clear()

        crosswordSubject.onNext(crossword)
    }

    override fun savePostExecute(): Boolean {
        return true
    }
}
