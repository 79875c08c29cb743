/*
 * Flattens all cell groups into one circular cell sequence, across first when the first clue is
 * across, else down first, and moves a position index over it, wrapping at both ends. A crossing
 * cell appears once per group, so a map of index ranges tells which group a position lies in.
 * next, previous and moveTo deselect every group, select the group at the new position and emit
 * it. reset rebuilds both the sequence and the map from the new crossword. save/restore carry only
 * the position.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.BaseSnapshot

import io.reactivex.Observable

import io.reactivex.subjects.PublishSubject

class WrapAroundCursor(override var crossword: Crossword) : Cursor {

	private var position: Int = 0

	private val cells: MutableList<Crossword.Cell> = mutableListOf()
	/**
	 * Example: groups of 3 and 5 cells give ranges 0..2 and 3..7, so index 4 belongs to the second
	 * group.
	 */
	private val cellGroupMap: MutableMap<IntRange, Crossword.CellGroup> =LinkedHashMap()
	private val cellGroupGroupSubject = PublishSubject.create<Crossword.CellGroup>()

	init {
		buildTraversalSequence()
		buildCellGroupLookup()
	}

	private fun buildCellGroupLookup() {
		cellGroupMap.clear()
		var start = 0
		orderedCellGroups().forEach { group ->
			val end = start + group.cells.size - 1
			cellGroupMap[IntRange(start, end)] = group
			start += group.cells.size
		}
	}

	private fun buildTraversalSequence() {
		cells.clear()
		orderedCellGroups().map { it.cells }.forEach(cells::addAll)
	}

	private fun cellGroupOf(index: Int): Crossword.CellGroup {
		// Throws IllegalStateException for an index outside the sequence, including any index when
		// it is empty.
		check(index in 0..(cells.size - 1))

		// The ranges are contiguous and cover every index, since both structures come from the
		// same ordered groups, so a match exists after the check.
		val cellGroup = cellGroupMap.entries.firstOrNull { (range, _) -> index in range }?.value

		return cellGroup!!
	}

	private fun deselectCellGroups() = crossword.cellGroups().forEach(Crossword.CellGroup::deselect)

	private fun isInCurrentGroup(newPos: Int) = cellGroupOf(position).cells.contains(cells[newPos])

	// True when the cell belongs to no other group, or the other group has at most one non-empty cell
	private fun isInOtherNonEmptyGroup(cell: Crossword.Cell, cellGroup: Crossword.CellGroup): Boolean {
		val groups = crossword.allCellGroupsOf(cell)
		val otherNonEmptyGroup = groups.firstOrNull { group -> group != cellGroup }
		return groups.size <= 1 || otherNonEmptyGroup != null && otherNonEmptyGroup.nonEmptyCells() <= 1
	}

	private fun moveBackward() {
		// From index 0 this sets size, then decrements to the last index.
		if (position <= 0) position = cells.size
		position--
	}

	/**
	 * Moves at least one step and stops only on a cell where the predicate is false.
	 */
	private fun moveBackwardWhile(predicate: (Crossword.Cell) -> Boolean) {
		do {
			moveBackward()
		} while (predicate(cells[position]))
	}

	private fun moveForward() {
		if (position >= cells.size - 1) position = 0 else position++
	}

	private fun moveForwardWhile(predicate: (Crossword.Cell) -> Boolean) {
		do {
			moveForward()
		} while (predicate(cells[position]))
	}

	private fun orderedCellGroups(): List<Crossword.CellGroup> {
		val orderedCellGroup = if (crossword.acrossClues.contains(crossword.firstClue())) {
			listOf(crossword.acrossCellGroups, crossword.downCellGroups)
		} else {
			listOf(crossword.downCellGroups, crossword.acrossCellGroups)
		}
		return orderedCellGroup.flatten()
	}

	/**
	 * Returns -1 for a group absent from the map.
	 */
	private fun startIndexOf(cellGroup: Crossword.CellGroup): Int =
		cellGroupMap.entries.firstOrNull { (_, group) -> group == cellGroup }?.key?.start ?: -1

	/**
	 * Unlike moveBackwardWhile, it stays put when the current cell already satisfies the
	 * predicate.
	 */
	override fun backwardToNearest(predicate: (Crossword.Cell) -> Boolean) {
		while (!predicate(cells[position])) moveBackward()
	}

	override fun cellGroupObservable(): Observable<Crossword.CellGroup> {
		// Consecutive emissions of the same group reach subscribers once.
		return cellGroupGroupSubject.hide().distinctUntilChanged()
	}

	override fun clearGroup() {
		peek().select()

		val cellGroup = cellGroupOf(position)
		cellGroup.cells
			.filter { cell -> isInOtherNonEmptyGroup(cell, cellGroup) }
			.filter { cell -> !cell.isRevealed() }
			.forEach(Crossword.Cell::clearText)

		// The group came from the map, so its start index is valid, and the edit lands on its
		// first cell.
		position = startIndexOf(cellGroup)
		peek().edit()
	}

	override fun currentGroup(): Crossword.CellGroup = cellGroupOf(position)

	override fun delete() {
		// Index of the nearest earlier unrevealed cell; the position itself does not move.
		val i = indexOfNearestBackward { !it.isRevealed() }

		// If that cell lies outside the current group, only the current cell is cleared, and only
		// when it is unrevealed with text.
		if (!isInCurrentGroup(i)) {
			peek().apply {
				when {
					!isRevealed() && text.isNotEmpty() -> {
						clearText()
						edit()
					}
				}
			}
		} else {
			peek().deselect()
			peek().apply {
				when {
					// A revealed or empty current cell steps back via previous(), which skips
					// revealed cells and may change group, and clears that cell instead.
					isRevealed() -> {
						previous().apply {
							clearText()
							edit()
						}
					}
					text.isNotEmpty() -> {
						clearText()
						edit()
					}
					else -> previous().apply {
						clearText()
						edit()
					}
				}
			}
		}
	}

	override fun forwardToNearest(predicate: (Crossword.Cell) -> Boolean) {
		while (!predicate(cells[position])) moveForward()
	}

	override fun indexOfNearestBackward(predicate: (Crossword.Cell) -> Boolean): Int {
		var index = this.position
		do {
			// Example: with 5 cells at position 0, index 4 is checked first. The position itself
			// is returned only after a full wrap.
			if (index <= 0) index = cells.size
			index--
		}
		while (!predicate(cells[index]))

		return index
	}

	override fun indexOfNearestForward(predicate: (Crossword.Cell) -> Boolean): Int {
		var index = this.position
		do {
			if (index >= cells.size - 1) index = 0 else index++
		}
		while (!predicate(cells[index]))

		return index
	}

	override fun input(text: String) {
		// Writes into the current cell unless it is revealed, then moves to the next unrevealed
		// cell, selects its group and puts it in edit mode.
		forwardToNearest { !it.isRevealed() }
		peek().deselect()
		peek().updateText(text)
		next().edit()
	}

	override fun moveTo(dest: Crossword.Cell, destCellGroup: Crossword.CellGroup) {
		deselectCellGroups()
		destCellGroup.select()
		val startIndex = startIndexOf(destCellGroup)
		// Searching from the group's start finds dest within destCellGroup's range rather than its
		// copy in the other direction's group.
		position = startIndex + cells.subList(startIndex, cells.size).indexOf(dest)
		peek().edit()
		cellGroupGroupSubject.onNext(destCellGroup)
	}

	override fun next(): Crossword.Cell {
		deselectCellGroups()
		moveForwardWhile(Crossword.Cell::isRevealed)
		val cellGroup = cellGroupOf(position).also(Crossword.CellGroup::select)

		cellGroupGroupSubject.onNext(cellGroup)
		return cells[position]
	}

	/**
	 * Falls back to the first cell when position is out of range.
	 */
	override fun peek(): Crossword.Cell = if (position in 0..(cells.size) - 1) cells[position] else cells[0]

	override fun previous(): Crossword.Cell {
		deselectCellGroups()
		moveBackwardWhile(Crossword.Cell::isRevealed)
		val cellGroup = cellGroupOf(position).also(Crossword.CellGroup::select)

		cellGroupGroupSubject.onNext(cellGroup)
		return cells[position]
	}

	override fun reset(crossword: Crossword) {
		this.crossword = crossword
		this.position = 0
		buildTraversalSequence()
		buildCellGroupLookup()
	}

	override fun restore(s: BaseSnapshot) {
		val snapshot = s as Snapshot

		// Only the position is applied; the snapshot's crossword is ignored.
		position = snapshot.position
	}

	override fun save(): BaseSnapshot = Snapshot(crossword, position)

	data class Snapshot(val crossword: Crossword, val position: Int) : BaseSnapshot(LABEL) {
		companion object {
			const val LABEL = "cursor"
		}
	}
}
