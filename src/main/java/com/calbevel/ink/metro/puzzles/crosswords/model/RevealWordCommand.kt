/*
 * Command that reveals the solution in each cell of the cursor's current group and republishes the
 * crossword; unlike RevealPuzzleCommand it does not end the game.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command

import io.reactivex.subjects.Subject

class RevealWordCommand(private val cursor: Cursor,
                        private val crosswordSubject: Subject<Crossword>
) : Command<Crossword> {


    override fun execute() {
        val crossword = cursor.crossword

        // reveal answers along current cursor path direction
        cursor.currentGroup()
                .cells.forEach { it.revealSolution(crossword) }

        crosswordSubject.onNext(crossword)
    }


    override fun getData(): Crossword? = cursor.crossword

    /**
     * Reports true so a solution check can follow.
     */
    override fun checkSolutionPostExecute() = true

    override fun savePostExecute() = true

}
