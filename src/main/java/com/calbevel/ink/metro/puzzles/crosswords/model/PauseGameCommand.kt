/*
 * Command that pauses the timer and marks the game PAUSED, reporting true from savePostExecute,
 * unlike the resume command.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer

class PauseGameCommand(private val timer: Timer, private val game: Game)
    : Command<Crossword> {


    override fun execute() {
        timer.pause()
        game.updateState(GameState.PAUSED)
    }

    override fun savePostExecute() = true

}
