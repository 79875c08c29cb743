/*
 * Walks a 2D array row by row, turning one flat index into a row and a column.
 */
package com.calbevel.ink.metro.puzzles.common.model

import java.util.NoSuchElementException

class RowMajorIterator<T>(val values: Array<Array<T>>, var index: Int = 0) : Iterator<T> {
    /**
     * An empty outer array gives a width and size of 0, so hasNext is false at once.
     */
    private val width: Int = values?.getOrNull(0)?.size ?: 0
    private val height: Int = values?.size ?: 0
    private val size = width * height

    override fun hasNext() = index < size

    override fun next(): T {
        if (index >= size) {
            throw NoSuchElementException()
        }

        // For example, width 3 and index 7 give row 2, column 1.
        val y = index / width
        val x = index % width

        return values[y][x].also {
            index++
        }
    }
}
