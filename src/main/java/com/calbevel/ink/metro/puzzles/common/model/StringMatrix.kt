/*
 * Parcelable string grid built on Matrix, with factories for an empty or a square grid and a flat
 * text form.
 */
package com.calbevel.ink.metro.puzzles.common.model

import android.os.Parcelable

import com.calbevel.ink.metro.puzzles.common.parcelableCreator

import kotlinx.android.parcel.Parcelize

@Parcelize
class StringMatrix(val cells: Array<Array<String>>) : Matrix<String>(cells), Parcelable {
    companion object {
        val creator: Parcelable.Creator<StringMatrix> by lazy { parcelableCreator<StringMatrix>() }

        fun emptyMatrix(): StringMatrix {
            return StringMatrix(arrayOf())
        }

        /**
         * Fills a size-by-size grid, so of(2, "A") gives two rows of two "A" cells.
         */
        fun of(size: Int, initial: String): StringMatrix {
            return StringMatrix(Array(size) { Array(size) { initial } })
        }
    }

    /**
     * Joins cells row by row with no separators, so a 2x2 grid of "A", "B", "C", "D" yields "ABCD"
     * and the row breaks are lost.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            for (row in cells) {
                for (cell in row) {
                    append(cell)
                }
            }
        }.toString()
    }
}
