/*
 * Command that reveals every cell of the groups whose word is not already correct, publishes the
 * crossword, then ends the game as REVEALED.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult

import io.reactivex.subjects.Subject

class RevealPuzzleCommand(private val cursor: Cursor,
                          private val game: Game,
                          private val crosswordSubject: Subject<Crossword>
) : Command<Crossword> {


    override fun execute() {
        // minus drops any cell of a correct group, so a cell shared with an incorrect crossing
        // group keeps its input.
        val crossword = cursor.crossword

        // filter out correctly filled words
        val correctCells = crossword.cellGroups()
                .filter { it.isAnswerCorrect(crossword) }
                .flatMap { it.cells }

        // get incorrect words
        val incorrectCells = crossword.cellGroups().flatMap { it.cells }.minus(correctCells)

        // reveal answers of incorrect words
        incorrectCells.forEach { it.revealSolution(crossword) }

        // Publishing comes before game.end, so observers get the filled grid first.
        crosswordSubject.onNext(crossword)

        game.end(EndGameResult.REVEALED)
    }

    override fun savePostExecute() = true

}
