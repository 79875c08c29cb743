package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import unnamed.r5e

class DeleteCommand(private val selectionHandler: SelectionHandler,
                    private val cursor: Cursor,
                    private val crosswordSubject: r5e<Crossword>) : Command<Crossword> {

    /**
     * A revealed crossword ignores deletes and emits nothing.
     */
    override fun execute() {
        val crossword = cursor.getCrossword()
        if (crossword.isRevealed()) {
            return
        }
        cursor.delete()
        // Selection follows the cursor's new position before observers get the changed crossword.
        selectionHandler.updateSelection(cursor.peek())
        crosswordSubject.onNext(crossword)
    }

    /**
     * Every delete is saved after it runs.
     */
    override fun savePostExecute(): Boolean {
        return true
    }
}
