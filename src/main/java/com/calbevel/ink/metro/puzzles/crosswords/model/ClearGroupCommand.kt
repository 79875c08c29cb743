/*
 * Clears the cursor's current group and republishes the crossword; savePostExecute returns true.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class ClearGroupCommand(private val cursor: Cursor,
                        private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {

    override fun execute() {
        // A revealed group is left as it is, and no update is emitted.
        if (cursor.currentGroup().isRevealed()) return

        cursor.clearGroup()

        crosswordSubject.onNext(cursor.crossword)
    }

    override fun savePostExecute(): Boolean { return true }
}
