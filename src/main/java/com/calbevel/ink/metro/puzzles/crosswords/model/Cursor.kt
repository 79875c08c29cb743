/*
 * Declares a cursor over a crossword that exposes the active cell group, both as a stream and as a
 * current value. It moves between cells, edits text, and finds the nearest matching cell in either
 * direction, either moving to it or returning its index.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Snapshottable
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Cell
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.CellGroup
import io.reactivex.Observable

interface Cursor: Snapshottable {

    /**
     * Mutable, so an implementation can swap the puzzle; reset also receives a crossword.
     */
    var crossword: Crossword

    fun cellGroupObservable(): Observable<CellGroup>
    fun currentGroup(): CellGroup

    fun moveTo(
            dest: Cell,
            destCellGroup: CellGroup
    )
    fun next(): Cell
    fun previous(): Cell

    fun input(text: String)
    fun clearGroup()
    fun delete()

    fun forwardToNearest(predicate: (Cell) -> Boolean)
    fun backwardToNearest(predicate: (Cell) -> Boolean)
    fun indexOfNearestForward(predicate: (Cell) -> Boolean): Int
    fun indexOfNearestBackward(predicate: (Cell) -> Boolean): Int

    fun reset(crossword: Crossword)
    fun peek(): Cell
}
