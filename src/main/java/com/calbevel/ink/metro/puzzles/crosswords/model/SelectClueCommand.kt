/*
 * Moves the selection to a given clue and publishes the crossword. The cursor goes to the clue's
 * first cell only when the clue's group was not already selected, so repeated selection keeps the
 * cursor where it is.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

/**
 * SelectClueCommand Updates the selection to the given clue.
 */
class SelectClueCommand(
        private val selectionHandler: SelectionHandler,
        private val cursor: Cursor,
        private val crosswordSubject: Subject<Crossword>,
        var clue: Crossword.Clue? = null) : Command<Crossword> {

    override fun savePostExecute(): Boolean {
        return true
    }

    override fun execute() {
        // An unset clue fails here with IllegalStateException before the selection changes.
        selectionHandler.changeSelection(clue ?: throw IllegalStateException("Required value was null."))
        // With no group for the new selection, nothing is published.
        val selectedGroup = selectionHandler.groupForSelection() ?: return
        if (!(selectedGroup.isSelected())) {
            val firstCell = selectedGroup.cells[0]
            cursor.moveTo(firstCell, selectedGroup)
        }
        crosswordSubject.onNext(cursor.crossword)
    }
}
