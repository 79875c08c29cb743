/*
 * Accepts a crossword response only when both clue lists are non-empty, no question is blank, and
 * the grid's first row is as long as the grid has rows.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.remote

import com.calbevel.ink.metro.puzzles.common.model.Validator

class GraphQlCrosswordValidator : Validator<GraphQlResponse.Crossword> {

	override fun validate(input: GraphQlResponse.Crossword): Boolean {
		val across = input.clues.across
		val down = input.clues.down
		if (across.isEmpty()) {
			return false
		}
		if (down.isEmpty()) {
			return false
		}
		for (acrossClue in across) {
			if (acrossClue.question.isBlank()) {
				return false
			}
		}
		for (downClue in down) {
			if (downClue.question.isBlank()) {
				return false
			}
		}
		// Other rows' lengths are never checked.
		return if (input.grid.isEmpty()) {
			false
		} else input.grid[0].size == input.grid.size
	}
}
