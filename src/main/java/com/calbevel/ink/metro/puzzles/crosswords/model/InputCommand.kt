/*
 * Command that writes its held text through the cursor, updates the selection from cursor.peek()
 * after the input, and republishes the crossword; a revealed puzzle is left unchanged.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command

import io.reactivex.subjects.Subject

class InputCommand(private val selectionHandler: SelectionHandler,
                   private val cursor: Cursor,
                   private val crosswordSubject: Subject<Crossword>,
                   var text: String = ""
) : Command<Crossword> {


    override fun execute() {
        val crossword = cursor.crossword

        // Once revealed, no input is applied and nothing is published.
        if (crossword.isRevealed()) {
            return
        }

        cursor.input(text)

        selectionHandler.updateSelection(cursor.peek())

        crosswordSubject.onNext(crossword)
    }


    override fun getData(): Crossword? = cursor.crossword

    override fun checkSolutionPostExecute() = true

    override fun savePostExecute() = true
}
