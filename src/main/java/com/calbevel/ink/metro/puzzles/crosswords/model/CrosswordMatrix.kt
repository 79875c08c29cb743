/*
 * Grid of crossword cells that can be passed as a Parcelable. It provides a text dump and
 * factories for an empty grid and a square grid.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import android.os.Parcelable
import com.calbevel.ink.metro.puzzles.common.model.Matrix
import com.calbevel.ink.metro.puzzles.common.parcelableCreator
import kotlinx.android.parcel.Parcelize

@Parcelize
class CrosswordMatrix(val cells: Array<Array<Crossword.Cell>>) : Matrix<Crossword.Cell>(cells), Parcelable {

    override fun toString(): String {
        val builder = StringBuilder()
        // Joins the cell texts row by row with no separators. A 2x2 grid holding A, B, C and D
        // gives "ABCD".
        cells.forEach { row -> row.forEach { column -> builder.append(column.text) } }
        return builder.toString()
    }

    companion object {
        val creator: Parcelable.Creator<CrosswordMatrix> by lazy { parcelableCreator<CrosswordMatrix>() }

        fun emptyMatrix(): CrosswordMatrix {
            return CrosswordMatrix(arrayOf())
        }

        fun of(size: Int, initial: Crossword.Cell): CrosswordMatrix {
            // Every position holds the same initial Cell reference. Size 0 gives an empty grid.
            return CrosswordMatrix(Array(size) { Array(size) { initial } })
        }
    }
}
