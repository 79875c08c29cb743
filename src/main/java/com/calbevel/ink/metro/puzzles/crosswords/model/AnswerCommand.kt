/*
 * Runs the caller-supplied answerMethod on the cursor's crossword, then publishes that crossword
 * to subscribers; savePostExecute returns true.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class AnswerCommand(private val cursor: Cursor,
                    private val crosswordSubject: Subject<Crossword>,
                    var answerMethod: Crossword.() -> Unit = {}) : Command<Crossword> {

    override fun execute() {
        // answerMethod defaults to a no-op, so unless it is set, execute only re-emits the
        // unchanged crossword.
        cursor.crossword.answerMethod()

        crosswordSubject.onNext(cursor.crossword)
    }

    override fun savePostExecute(): Boolean { return true }
}
