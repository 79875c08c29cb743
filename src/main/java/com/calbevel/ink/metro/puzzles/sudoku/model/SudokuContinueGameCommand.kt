/*
 * Resumes a game. It moves the timer forward by the stored duration and clears the previous timer
 * subscription so only one tick stream is active. Each tick then writes the elapsed seconds into
 * the game, the game is started, and the executor saves afterwards.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.crosswords.model.Game
import io.reactivex.disposables.CompositeDisposable
class SudokuContinueGameCommand(private val timer: Timer, private val game: Game, private var timerDisposable: CompositeDisposable, var duration: Duration = Duration(0)) : Command<Sudoku> {

    override fun execute() {
        timer.advanceBy(duration)
        timerDisposable.clear()
        timerDisposable.add(timer.start().subscribe(::tick))
        game.start()
    }

    override fun savePostExecute(): Boolean {
        return true
    }

    private fun tick(second: Long) {
        game.updateDuration(Duration(second))
    }
}
