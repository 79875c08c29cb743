/*
 * Data classes that mirror a puzzles-by-date response. The top level wraps an optional error and a
 * results block, which holds crosswords and sudokus. Each crossword carries its grid as rows of
 * cell strings, with EMPTY marking a blank square, and its across and down clue lists.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.remote

data class GraphQlResponse(
        val puzzlesByDate: PuzzlesByDate
) {
    data class PuzzlesByDate(
            val error: Any? = null,
            val results: Results
    )

    data class Results(
            val crosswords: List<Crossword>,
            val sudokus: List<Sudoku> = emptyList()
    )

    /**
     * The grid is a list of rows, each row a list of cell strings. A cell equal to EMPTY is a
     * blank square.
     */
    data class Crossword(
            val author: String,
            val clues: Clues,
            val date: String,
            val grid: List<List<String>>,
            val id: String,
            val name: String,
            val specialInstructions: String,
            val type: String
    )

    data class Clues(
            val across: List<Clue>,
            val down: List<Clue>
    )

    /**
     * Each clue holds a numeric position and its question text.
     */
    data class Clue(
            val position: Int,
            val question: String
    )

    /**
     * Both grid and solutionGrid are lists of integer rows, one inner list per row.
     */
    data class Sudoku(
            val id: String,
            val date: String,
            val grid: List<List<Int>>,
            val solutionGrid: List<List<Int>>,
            val level: String,
    )

    data class Grid(
            val difficulty: Long,
            val grid: String
    )

    companion object {
        /**
         * An empty square is represented by a period (.) in the grid item in the response payload.
         */
        const val EMPTY = "."
    }
}
