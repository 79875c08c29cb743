/*
 * Contract for the shared selection state that cell and clue commands update, and that the save
 * logic snapshots.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Snapshottable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface SelectionHandler : Snapshottable {
    fun updateSelection(cell: Crossword.Cell)
    fun changeSelection(x: Int, y: Int)
    fun changeSelection(clue: Crossword.Clue)
    fun groupForSelection(): Crossword.CellGroup?
    fun cellForSelection(): Crossword.Cell?
    fun reset(crossword: Crossword)
    /**
     * Readable and replaceable, so callers can point the selection at another crossword.
     */
    var crossword: Crossword
    fun handleGroupChange(observable: Observable<Crossword.CellGroup>): Disposable
}
