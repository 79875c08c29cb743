/*
 * Turns a stored CrosswordEntity into the Crossword model shown to the player. Clue lists and the
 * input and solution matrices are not copied from the entity but taken from a DefaultClueNumbering
 * built over the stored grid, so the entity's grid and clue lists must agree with each other.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordType
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.DefaultClueNumbering
import unnamed.formatDate

class CrosswordEntityToModelMapper : Mapper<CrosswordEntity, Crossword> {

    override fun map(input: CrosswordEntity): Crossword {
        // Only the question texts are passed, in stored order, and the position saved on each Clue
        // is not used here.
        val numbering = DefaultClueNumbering(
            input.grid,
            ".",
            input.clues.across.map { it.question },
            input.clues.down.map { it.question }
        )

        return Crossword.Builder()
            .name(input.name)
            .type(CrosswordType.format(input.type))
            .author(input.author)
            .date(formatDate(input.date))
            .acrossClues(numbering.getAcross())
            .downClues(numbering.getDown())
            .inputMatrix(numbering.getCellMatrix())
            .solutionMatrix(numbering.getSolutionMatrix())
            .specialInstructions(input.specialInstructions)
            .build()
    }
}
