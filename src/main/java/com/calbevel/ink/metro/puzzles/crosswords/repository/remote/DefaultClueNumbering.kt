/*
 * Builds the cell grid, solution grid and clue lists from a string grid plus separate across and
 * down clue texts. Construction runs the base class's grid walk, which calls one override per
 * cell. The black-cell marker is configurable, and each direction has its own clue cursor. This
 * means the two clue lists only need to match the order of starts within their own direction.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.remote

import com.calbevel.ink.metro.puzzles.common.model.Matrix
import com.calbevel.ink.metro.puzzles.common.model.StringMatrix
import com.calbevel.ink.metro.puzzles.crosswords.model.ClueNumbering
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Cell
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Clue
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMatrix
import com.calbevel.ink.metro.puzzles.crosswords.model.Direction
import com.calbevel.ink.metro.puzzles.crosswords.model.Numbering

class DefaultClueNumbering(
    grid: List<List<String>>,
    private val blackCellChar: String,
    private val acrossClues: List<String>,
    private val downClues: List<String>
) : ClueNumbering<String>(
    matrix = Matrix(grid.map(List<String>::toTypedArray).toTypedArray(), ".")
) {

    private val across = mutableListOf<Clue>()
    private val down = mutableListOf<Clue>()
    /**
     * Every position starts with the same default Cell and is replaced or updated when visited.
     */
    private val cellMatrix = CrosswordMatrix.of(grid.size, Cell())
    private val solutionMatrix = StringMatrix.of(grid.size, "")

    /**
     * The i-th across start takes acrossClues[i] and the i-th down start takes downClues[i]. Fewer
     * texts than starts in a direction throws IndexOutOfBoundsException.
     */
    private var acrossIndex = 0
    private var downIndex = 0

    /**
     * The fields above are initialized first, because Kotlin runs initializers in declaration
     * order, so the callbacks fired by run() can use them.
     */
    init {
        run()
    }

    fun getAcross() = across
    fun getDown() = down
    fun getCellMatrix() = cellMatrix
    fun getSolutionMatrix() = solutionMatrix

    /**
     * A cell is black only when its whole string equals blackCellChar.
     */
    override fun isBlackCell(x: Int, y: Int): Boolean = matrix.get(x, y) == blackCellChar

    /**
     * When a down callback already set up this cell, only the across numbering is added, so one
     * Cell can carry both numbers. Otherwise a fresh freed Cell replaces the default.
     */
    override fun onAcrossClueFound(count: Int, x: Int, y: Int) {
        val numbering = Numbering(Direction.ACROSS, count)

        if (cellMatrix.get(x, y).downNumbering != null)
            cellMatrix.get(x, y).acrossNumbering = numbering
        else {
            cellMatrix.set(x, y, Cell(x, y, acrossNumbering = numbering))
            cellMatrix.get(x, y).free()
        }
        solutionMatrix.set(x, y, matrix.get(x, y))

        val clue = Clue(
            position = count,
            question = acrossClues[acrossIndex],
            cell = cellMatrix.get(x, y),
            numbering = numbering
        )

        across.add(clue)
        acrossIndex++
    }

    override fun onBlackCellFound(x: Int, y: Int) {
        cellMatrix.set(x, y, Cell(x, y))
        cellMatrix.get(x, y).empty()

        // The solution grid keeps the caller's black marker rather than a fixed ".".
        solutionMatrix.set(x, y, blackCellChar)
    }

    /**
     * Mirrors the across case: an existing across numbering keeps the cell, and the down number is
     * added to it.
     */
    override fun onDownClueFound(count: Int, x: Int, y: Int) {
        val numbering = Numbering(Direction.DOWN, count)

        if (cellMatrix.get(x, y).acrossNumbering != null)
            cellMatrix.get(x, y).downNumbering = numbering
        else {
            cellMatrix.set(x, y, Cell(x, y, downNumbering = numbering))
            cellMatrix.get(x, y).free()
        }

        solutionMatrix.set(x, y, matrix.get(x, y))

        val clue = Clue(
            position = count,
            question = downClues[downIndex],
            cell = cellMatrix.get(x, y),
            numbering = numbering
        )

        down.add(clue)
        downIndex++
    }

    /**
     * Letter squares that start no clue get their own freed Cell and their grid string as the
     * solution.
     */
    override fun onEmptyCellFound(x: Int, y: Int) {
        cellMatrix.set(x, y, Cell(x, y))
        cellMatrix.get(x, y).free()

        solutionMatrix.set(x, y, matrix.get(x, y))
    }
}
