/*
 * Applies the stored options to the game when executed; options must be set first, or checkNotNull
 * throws.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.GameOptions

class UpdateOptionsCommand(private val game: Game, var options: GameOptions? = null) : Command<Crossword> {

	override fun execute() {
		game.updateOptions(checkNotNull(this.options))
	}

	override fun savePostExecute(): Boolean = false
}
