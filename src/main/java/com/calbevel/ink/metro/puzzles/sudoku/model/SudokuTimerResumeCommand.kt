/*
 * Resumes play after a halt and sets the game's state to RESUMED. Unlike the start command, it
 * neither resets nor advances the timer before resuming it.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.crosswords.model.Game

class SudokuTimerResumeCommand constructor(
    private val timer: Timer,
    private val game: Game
) : Command<Sudoku> {

    override fun execute() {
        timer.resume()
        game.updateState(GameState.RESUMED)
    }

    override fun savePostExecute(): Boolean = false
}
