/*
 * Stops play by pausing the timer first and then setting the game's state to STOPPED.
 * savePostExecute answers false for this command.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.crosswords.model.Game

class SudokuStopGameCommand constructor(
    private val timer: Timer,
    private val game: Game
) : Command<Sudoku> {

    override fun execute() {
        timer.pause()
        game.updateState(GameState.STOPPED)
    }

    override fun savePostExecute(): Boolean = false
}
