/*
 * Scans the matrix row by row, left to right, and reports each cell to abstract callbacks as
 * black, as the start of an across or down entry, or as a plain white cell. Subclasses supply the
 * black-cell test and react to each callback.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Matrix

abstract class ClueNumbering<T>(protected val matrix: Matrix<T>) {
    abstract fun isBlackCell(x: Int, y: Int): Boolean

    abstract fun onBlackCellFound(x: Int, y: Int)

    abstract fun onAcrossClueFound(count: Int, x: Int, y: Int)

    abstract fun onDownClueFound(count: Int, x: Int, y: Int)

    abstract fun onEmptyCellFound(x: Int, y: Int)

    private fun cellNeedsAcrossNumber(x: Int, y: Int): Boolean {
        // A cell starts an across entry when its left side is the edge or a black cell and a white
        // cell follows it to the right. A one-cell run gets no number. For example, with width 5
        // and x=4, the test x+1<5 fails.
        return (x == 0 || isBlackCell(x - 1, y))
                && ((x+1<matrix.width) && !isBlackCell(x + 1, y))
    }

    private fun cellNeedsDownNumber(x: Int, y:Int): Boolean {
        return (y == 0 || isBlackCell(x, y - 1))
                && ((y+1<matrix.height) && !isBlackCell(x, y + 1))
    }

    fun run() {
        var clueIndex = 0

        for (y  in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                if (isBlackCell(x, y)) {
                    onBlackCellFound(x, y)
                } else {

                    // The number is clueIndex+1, so numbering starts at 1. A cell that starts both
                    // directions passes the same number to both callbacks, and the counter then
                    // advances only once.
                    var hasClue = false
                    if (cellNeedsAcrossNumber(x, y)) {
                        hasClue = true
                        onAcrossClueFound(clueIndex + 1, x, y)
                    }

                    if (cellNeedsDownNumber(x, y)) {
                        hasClue = true
                        onDownClueFound(clueIndex + 1, x, y)
                    }

                    if (hasClue) {
                        clueIndex++
                    } else {
                        onEmptyCellFound(x, y)
                    }
                }
            }
        }
    }

}
