/*
 * Converts a GraphQL Sudoku into a SudokuEntity, passing 0 as the first constructor argument and
 * parsing the date string into a Date.
 */
package com.calbevel.ink.metro.puzzles.sudoku.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuEntity
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SudokuApiToEntityMapper : Mapper<GraphQlResponse.Sudoku, SudokuEntity> {

    private fun parseDate(date: String): Date {
        val locale = Locale.getDefault()
        // Parses with the pattern yyyy-MM-dd in the default locale, so "2021-03-04" becomes
        // midnight of that day; a string that does not match makes parse throw.
        return SimpleDateFormat("yyyy-MM-dd", locale).parse(date)
    }

    override fun map(input: GraphQlResponse.Sudoku): SudokuEntity {
        return SudokuEntity(
            0,
            input.id,
            parseDate(input.date),
            input.level,
            input.grid,
            input.solutionGrid
        )
    }
}
