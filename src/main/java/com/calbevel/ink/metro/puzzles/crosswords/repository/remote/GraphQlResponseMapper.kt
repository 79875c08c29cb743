/*
 * Turns a response into domain Crossword objects. For each response crossword, the grid, the EMPTY
 * marker and the across and down question texts go to DefaultClueNumbering. Its clue lists, cell
 * matrix and solution matrix are then fed into Crossword.Builder along with the plain metadata
 * fields.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.remote

import com.calbevel.ink.metro.puzzles.common.model.ListMapper
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordType

class GraphQlResponseMapper : ListMapper<GraphQlResponse, Crossword> {

    private fun mapFrom(other: GraphQlResponse.Crossword): Crossword {
        val grid = other.grid
        // Only the question texts are passed on, in list order. The positions given in the
        // response are dropped here.
        val across = other.clues.across.map { it.question }
        val down = other.clues.down.map { it.question }

        val numbering = DefaultClueNumbering(grid, GraphQlResponse.EMPTY, across, down)

        return Crossword.Builder()
            .name(other.name).type(CrosswordType.format(other.type))
            .author(other.author)
            .date(other.date)
            .acrossClues(numbering.getAcross())
            .downClues(numbering.getDown())
            .inputMatrix(numbering.getCellMatrix())
            .solutionMatrix(numbering.getSolutionMatrix())
            .specialInstructions(other.specialInstructions)
            .build()
    }

    override fun map(input: GraphQlResponse): Crossword {
        val crosswords = input.puzzlesByDate.results.crosswords
        // check throws IllegalStateException when the response holds no crosswords. When there are
        // several, only the first is mapped.
        check(crosswords.isNotEmpty())

        return mapFrom(crosswords[0])
    }

    /**
     * Unlike map, an empty crossword list gives an empty result rather than an exception.
     */
    override fun mapToList(input: GraphQlResponse): List<Crossword> =
        input.puzzlesByDate.results.crosswords.map { mapFrom(it) }

}
