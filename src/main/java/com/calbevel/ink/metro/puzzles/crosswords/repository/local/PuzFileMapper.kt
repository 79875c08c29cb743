/*
 * Builds a Crossword model straight from a PUZ byte stream. PuzFile parses the stream,
 * PuzFileClueNumbering supplies the clue lists and both matrices, and the title supplies the name,
 * the type and the date text.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import java.io.InputStream

class PuzFileMapper : Mapper<InputStream, Crossword> {

    override fun map(input: InputStream): Crossword {
        val puzzle = PuzFile.from(input)
        val clueNumbering = PuzFileClueNumbering(puzzle)

        return Crossword.Builder()
            .name(puzzle.title)
            .type(typeFrom(puzzle.title))
            .author(puzzle.author)
            .date(dateFrom(puzzle.title))
            .acrossClues(clueNumbering.getAcross())
            .downClues(clueNumbering.getDown())
            .inputMatrix(clueNumbering.getCellMatrix())
            .solutionMatrix(clueNumbering.getSolutionMatrix())
            .build()
    }

    /**
     * Needs exactly two commas. The first word of the middle part is cut to three letters and
     * joined to its second word, so "A, Wednesday 5, B" gives "Wed 5"; any other comma count gives
     * an empty string.
     */
    private fun dateFrom(title: String): String {
        val split = title.split(",")
        if (split.size != 3) return ""
        val date = split[1].trim()
        val formattedDate = date.split("\\s+".toRegex())
        val day = formattedDate[0]
        val month = formattedDate[1]
        return "${day.substring(0, 3)} $month"
    }

    /**
     * Returns the text before the first comma, trimmed, and a title without commas is returned
     * whole.
     */
    private fun typeFrom(title: String): String {
        val split = title.split(",")
        return if (split.isNotEmpty()) split[0].trim() else ""
    }
}
