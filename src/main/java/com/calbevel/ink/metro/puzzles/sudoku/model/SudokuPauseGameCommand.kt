/*
 * Pauses the timer and sets the game state to PAUSED; the executor then saves the game.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.crosswords.model.Game

class SudokuPauseGameCommand(private val timer: Timer, private val game: Game) : Command<Sudoku> {

    override fun execute() {
        timer.pause()
        game.updateState(GameState.PAUSED)
    }

    override fun savePostExecute(): Boolean {
        return true
    }
}
