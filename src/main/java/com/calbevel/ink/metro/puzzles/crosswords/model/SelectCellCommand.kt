/*
 * Moves the selection and cursor to the grid cell at x, y and publishes the cursor's crossword to
 * subscribers. The caller must set x and y before execution, and the executor saves the game
 * afterwards because savePostExecute is true.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

/**
 * SelectCellCommand Updates the selection to the cell at x, y in the grid.
 */
class SelectCellCommand(
        private val selectionHandler: SelectionHandler,
        private val cursor: Cursor,
        private val crosswordSubject: Subject<Crossword>,
        var x: Int = -1,
        var y: Int = -1) : Command<Crossword> {

    override fun savePostExecute(): Boolean {
        return true
    }

    override fun execute() {
        // The default of -1 means the position was never set, so a missing x or y fails with
        // IllegalStateException instead of selecting a cell.
        if (x <= -1) {
            throw IllegalStateException("Check failed.")
        }
        if (y <= -1) {
            throw IllegalStateException("Check failed.")
        }
        selectionHandler.changeSelection(x, y)
        val selectedCell = selectionHandler.cellForSelection()
        // The cursor moves, and an update is published, only when the selection resolves to both a
        // cell and a group; otherwise the command makes no visible change.
        if (selectedCell != null) {
            val selectedCellGroup = selectionHandler.groupForSelection()
            if (selectedCellGroup != null) {
                cursor.moveTo(selectedCell, selectedCellGroup)
                crosswordSubject.onNext(cursor.crossword)
            }
        }
    }
}
