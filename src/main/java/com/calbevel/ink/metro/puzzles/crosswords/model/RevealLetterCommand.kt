/*
 * Command that fills the cursor's current cell with the solution value at the same x, y
 * coordinates, then republishes the crossword.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command

import io.reactivex.subjects.Subject

class RevealLetterCommand(private val cursor: Cursor,
                          private val crosswordSubject: Subject<Crossword>
) : Command<Crossword> {


    override fun execute() {
        val crossword = cursor.crossword
        with(cursor.peek()) {
            reveal(crossword.solutionMatrix[x, y])
        }
        crosswordSubject.onNext(crossword)
    }

    override fun getData(): Crossword? = cursor.crossword

    /**
     * Reports true so a solution check can follow the reveal.
     */
    override fun checkSolutionPostExecute() = true

    override fun savePostExecute() = true
}
