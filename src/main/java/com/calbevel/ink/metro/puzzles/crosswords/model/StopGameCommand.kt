/*
 * Pauses the timer and marks the game STOPPED without saving, so its time is kept for a later
 * start.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer

/**
 * Pause the game
 */
class StopGameCommand(
        private val timer: Timer,
        private val game: Game) : Command<Crossword> {

    override fun savePostExecute(): Boolean {
        // Don't need to save the game data
        return false
    }

    override fun execute() {
        timer.pause()
        game.updateState(GameState.STOPPED)
    }
}
