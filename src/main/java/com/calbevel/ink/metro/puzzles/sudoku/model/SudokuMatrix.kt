/*
 * Holds a Sudoku grid of Sudoku.Cell values. It can build a grid from integer rows or as an empty
 * square, check whether a cell's answer clashes within its row, column or 3x3 box, and copy
 * prefilled clues across from another grid. It is Parcelable through @Parcelize, with a creator
 * built lazily on first use.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import android.os.Parcelable
import com.calbevel.ink.metro.puzzles.common.model.Matrix
import com.calbevel.ink.metro.puzzles.common.parcelableCreator
import kotlinx.android.parcel.Parcelize

@Parcelize
class SudokuMatrix(val cells: Array<Array<Sudoku.Cell>>) : Matrix<Sudoku.Cell>(cells), Parcelable {
    companion object {
        private const val NUM_ROW_BLOCKS = 3

        val creator: Parcelable.Creator<SudokuMatrix> by lazy { parcelableCreator<SudokuMatrix>() }

        /**
         * The inner index becomes x and the outer index becomes y, and any nonzero value marks its
         * cell as prefilled. For example, [[5,0]] gives Cell(0,0,5,true) and Cell(1,0,0,false).
         * Row lengths are not checked.
         */
        fun from(values: List<List<Int>>): SudokuMatrix {
            var result = arrayOf<Array<Sudoku.Cell>>()
            values.indices.forEach { y ->
                var row = arrayOf<Sudoku.Cell>()
                values[y].indices.forEach { x ->
                    val value = values[y][x]
                    row += Sudoku.Cell(x, y, value, value != 0)
                }
                result += row
            }
            return SudokuMatrix(result)
        }

        /**
         * Builds a size-by-size grid whose cells carry only their coordinates.
         */
        fun of(size: Int): SudokuMatrix {
            var result = arrayOf<Array<Sudoku.Cell>>()
            repeat(size) { y ->
                var row = arrayOf<Sudoku.Cell>()
                repeat(size) { x ->
                    row += Sudoku.Cell(x, y)
                }
                result += row
            }
            return SudokuMatrix(result)
        }
    }

    fun isRepeatedAnswer(cell: Sudoku.Cell): Boolean {
        // The cell is rounded down to its box corner: x=4, y=7 gives a start of (3,6), so the box
        // spans x 3..5 and y 6..8.
        val startX = (cell.x / NUM_ROW_BLOCKS) * NUM_ROW_BLOCKS
        val startY = (cell.y / NUM_ROW_BLOCKS) * NUM_ROW_BLOCKS

        // An answer of 0 never counts as repeated. Row and column counts must exceed one because
        // the cell matches itself once. The box check instead skips the cell by inequality.
        return row(cell.x, cell.y).count { it.answer == cell.answer && cell.answer != 0 } > 1 ||
                column(cell.x, cell.y).count { it.answer == cell.answer && cell.answer != 0 } > 1 ||
                (startX..(startX + 2)).any { x ->
                    (startY..(startY + 2)).any { y ->
                        val currentCell = get(x, y)
                        currentCell != cell && currentCell.answer == cell.answer && cell.answer != 0
                    }
                }
    }

    /**
     * Loops over inputMatrix.cells.size for both dimensions. Where the prefilled flag differs, it
     * copies the flag and answer and clears guesses. A position that throws is skipped.
     */
    fun updatePrefilledClue(inputMatrix: SudokuMatrix) {
        for (currentRow in 0 until inputMatrix.cells.size) {
            for (currentCol in 0 until inputMatrix.cells.size) {
                try {
                    val targetCell = inputMatrix.cells[currentRow][currentCol]
                    if (targetCell.prefilledClue != cells[currentRow][currentCol].prefilledClue) {
                        cells[currentRow][currentCol].prefilledClue = targetCell.prefilledClue
                        cells[currentRow][currentCol].answer = targetCell.answer
                        cells[currentRow][currentCol].guesses.clear()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
