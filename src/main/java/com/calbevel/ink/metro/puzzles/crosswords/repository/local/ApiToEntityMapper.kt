/*
 * Turns a crossword received from the GraphQL API into the CrosswordEntity kept in the local
 * database. map copies the scalar fields unchanged, rebuilds the clue lists through mapClues and
 * turns the date text into a Date through parseDate.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.crosswords.model.Clue
import com.calbevel.ink.metro.puzzles.crosswords.model.Clues
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordEntity
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ApiToEntityMapper : Mapper<GraphQlResponse.Crossword, CrosswordEntity> {

    override fun map(input: GraphQlResponse.Crossword): CrosswordEntity {
        return CrosswordEntity(
            vendorId = input.id,
            name = input.name,
            date = parseDate(input.date),
            author = input.author,
            type = input.type,
            clues = mapClues(input.clues),
            grid = input.grid,
            specialInstructions = input.specialInstructions
        )
    }

    /**
     * Keeps the order of each list and copies only position and question into each Clue, so across
     * and down stay separate.
     */
    private fun mapClues(clues: GraphQlResponse.Clues): Clues {
        return Clues(
            across = clues.across.map { Clue(it.position, it.question) },
            down = clues.down.map { Clue(it.position, it.question) }
        )
    }

    /**
     * Each call builds its own SimpleDateFormat, so no formatter instance is shared, and text that
     * does not start with a yyyy-MM-dd date makes parse throw ParseException.
     */
    private fun parseDate(value: String): Date {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(value)!!
    }
}
