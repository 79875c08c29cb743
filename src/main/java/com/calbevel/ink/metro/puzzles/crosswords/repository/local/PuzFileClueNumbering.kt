/*
 * Builds the playable cell grid, the solution grid and the across and down clue lists from a
 * PuzFile. It does this by running the base class's grid walk once, during construction. The walk
 * calls one override per cell: black, plain letter, across start or down start. Each override
 * fills the same position in both matrices, and clue starts also append a Clue. Clue texts are
 * consumed from puzFile.clues by one shared cursor, so the getters return complete results as soon
 * as the object exists.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Matrix
import com.calbevel.ink.metro.puzzles.common.model.StringMatrix
import com.calbevel.ink.metro.puzzles.crosswords.model.ClueNumbering
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Cell
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Clue
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMatrix
import com.calbevel.ink.metro.puzzles.crosswords.model.Direction
import com.calbevel.ink.metro.puzzles.crosswords.model.Numbering

class PuzFileClueNumbering(
    private val puzFile: PuzFile
) : ClueNumbering<Char>(Matrix.from(puzFile.layout, '.')) {

    private val acrossClues = mutableListOf<Clue>()
    private val downClues = mutableListOf<Clue>()
    /**
     * Every position starts with the same default Cell and is replaced or updated when the walk
     * visits it.
     */
    private val cellMatrix =
        CrosswordMatrix.of(puzFile.layout.size, Cell())
    private val solutionMatrix = StringMatrix.of(puzFile.layout.size, "")

    /**
     * This single cursor serves both directions, so puzFile.clues must be ordered exactly as the
     * walk reports clue starts, across and down interleaved. A list shorter than the number of
     * starts throws IndexOutOfBoundsException.
     */
    private var cluesIndex = 0

    /**
     * Kotlin runs initializers in declaration order, so the fields above exist before run()
     * triggers the callbacks; moving this block above them would break the callbacks.
     */
    init {
        run()
    }

    fun getAcross() = acrossClues
    fun getDown() = downClues
    fun getCellMatrix() = cellMatrix
    fun getSolutionMatrix() = solutionMatrix

    override fun isBlackCell(x: Int, y: Int): Boolean = matrix.get(x, y) == '.'

    /**
     * If a down callback already created this cell, only the across numbering is added, so a
     * square that starts both 1-Across and 1-Down ends up as one Cell holding both numberings.
     * Otherwise a fresh Cell replaces the default.
     */
    override fun onAcrossClueFound(count: Int, x: Int, y: Int) {
        val numbering = Numbering(Direction.ACROSS, count)

        if (cellMatrix.get(x, y).downNumbering != null)
            cellMatrix.get(x, y).acrossNumbering = numbering
        else {
            cellMatrix.set(x, y, Cell(x, y, acrossNumbering = numbering))
            cellMatrix.get(x, y).free()
        }

        solutionMatrix.set(x, y, matrix.get(x, y).toString())

        val clue = Clue(
            position = count,
            question = puzFile.clues[cluesIndex],
            cell = cellMatrix.get(x, y),
            numbering = numbering
        )

        acrossClues.add(clue)
        cluesIndex++
    }

    /**
     * Black squares get a fresh emptied Cell and a "." in the solution grid.
     */
    override fun onBlackCellFound(x: Int, y: Int) {
        cellMatrix.set(x, y, Cell(x, y))
        cellMatrix.get(x, y).empty()

        solutionMatrix.set(x, y, ".")
    }

    override fun onDownClueFound(count: Int, x: Int, y: Int) {
        val numbering = Numbering(Direction.DOWN, count)

        if (cellMatrix.get(x, y).acrossNumbering != null)
            cellMatrix.get(x, y).downNumbering = numbering
        else {
            cellMatrix.set(x, y, Cell(x, y, downNumbering = numbering))
            cellMatrix.get(x, y).free()
        }

        solutionMatrix.set(x, y, matrix.get(x, y).toString())

        val clue = Clue(
            position = count,
            question = puzFile.clues[cluesIndex],
            cell = cellMatrix.get(x, y),
            numbering = numbering
        )

        downClues.add(clue)
        cluesIndex++
    }

    /**
     * Letter squares that start no clue still get their own freed Cell and their solution
     * character.
     */
    override fun onEmptyCellFound(x: Int, y: Int) {
        cellMatrix.set(x, y, Cell(x, y))
        cellMatrix.get(x, y).free()

        solutionMatrix.set(x, y, matrix.get(x, y).toString())
    }
}
