/*
 * A command that deletes at the cursor. On a revealed crossword it does nothing; otherwise it
 * deletes, moves the selection to the position the cursor peeks, and re-publishes the crossword.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class DeleteCommand(private val selectionHandler: SelectionHandler,
                    private val cursor: Cursor,
                    private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {

    override fun execute() {
        val crossword = cursor.crossword
        if (crossword.isRevealed()) {
            return
        }
        cursor.delete()
        // This runs after cursor.delete(), so the selection follows the cursor's position after
        // the delete.
        selectionHandler.updateSelection(cursor.peek())
        crosswordSubject.onNext(crossword)
    }

    override fun savePostExecute(): Boolean {
        return true
    }
}
