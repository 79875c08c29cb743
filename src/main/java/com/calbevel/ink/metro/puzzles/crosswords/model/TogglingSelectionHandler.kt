/*
 * Keeps track of the selected cell and its cell group, so that tapping the same cell again
 * switches between its across and down groups. A tap on a cell outside the current group counts as
 * a new selection: it clears previousCell and takes the crossword's group for that cell. A tap
 * inside the group records the prior cell, and cellGroupOf toggles the direction only when the
 * same cell is tapped twice. Groups pushed from the observable replace the group and clear
 * previousCell, so the next tap cannot toggle.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.BaseSnapshot

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class TogglingSelectionHandler(override var crossword: Crossword) : SelectionHandler {

	private var currentCell: Crossword.Cell? = null
	private var currentCellGroup: Crossword.CellGroup? = null
	private var previousCell: Crossword.Cell? = null

	private fun cellGroupOf(cell: Crossword.Cell, isNewSelection: Boolean): Crossword.CellGroup? =
		when {
			isNewSelection -> crossword.cellGroupOf(cell)
			previousCell == cell -> toggleCellGroupOf(cell)
			else -> currentCellGroup
		}

	private fun toggleCellGroupOf(cell: Crossword.Cell): Crossword.CellGroup? =
		when (checkNotNull(currentCellGroup).direction) {
			Direction.ACROSS -> crossword.downCellGroupOf(cell)
			else -> crossword.acrossCellGroupOf(cell)
		}

	override fun cellForSelection(): Crossword.Cell? = currentCell

	/**
	 * Only the group changes; currentCell and previousCell are kept.
	 */
	override fun changeSelection(clue: Crossword.Clue) {
		currentCellGroup = crossword.cellGroupOf(clue)
	}

	override fun changeSelection(x: Int, y: Int) {
		val cell = crossword[x, y]
		// Cells for which isStateEmpty() holds are ignored, leaving the selection as it was.
		if (cell.isStateEmpty()) return

		// Example: tapping A selects A's group with previousCell null. Tapping A again is not new,
		// so previousCell becomes A and the group toggles. Tapping B in that group keeps the
		// group.
		val isNewSelection = currentCellGroup == null || currentCellGroup?.contains(cell)?.not() ?: true
		previousCell = if (isNewSelection) null else currentCell
		currentCell = cell

		// A null result, such as no group in the toggled direction, leaves the current group
		// unchanged.
		cellGroupOf(cell, isNewSelection)?.let { currentCellGroup = it }
	}

	override fun groupForSelection(): Crossword.CellGroup? = currentCellGroup

	override fun handleGroupChange(observable: Observable<Crossword.CellGroup>): Disposable =
		observable.subscribe { cellGroup ->
			currentCellGroup = cellGroup
			previousCell = null
		}

	override fun reset(crossword: Crossword) {
		this.crossword = crossword
		currentCellGroup = null
		previousCell = null
		currentCell = null
	}

	override fun restore(s: BaseSnapshot) {
		// The cast throws if the snapshot came from another handler type.
		val snapshot = s as Snapshot
		this.currentCellGroup = snapshot.cellGroup
		this.previousCell = snapshot.previousCell
		this.currentCell = snapshot.currentCell
	}

	override fun save(): BaseSnapshot = Snapshot(this.currentCellGroup, this.previousCell, this.currentCell)

	override fun updateSelection(cell: Crossword.Cell) {
		previousCell = currentCell
		currentCell = cell
	}

	data class Snapshot(
		val cellGroup: Crossword.CellGroup?,
		val previousCell: Crossword.Cell?,
		val currentCell: Crossword.Cell?) : BaseSnapshot(LABEL) {

		companion object {
			const val LABEL = "selectionHandler"
		}
	}
}
