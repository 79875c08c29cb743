/*
 * Starts or resumes the game clock and starts the game. A zero duration means a fresh start: the
 * timer is reset and its ticks are wired to the game's duration. A non-zero duration advances the
 * timer by that amount instead.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.Timer
import io.reactivex.disposables.CompositeDisposable
/**
 * StartGameCommand starts the game
 */
class StartGameCommand(
        private val timer: Timer,
        private val game: Game,
        private var timerDisposable: CompositeDisposable,
        var duration: Duration = Duration(0)) : Command<Crossword> {

    override fun savePostExecute(): Boolean {
        // Don't need to save the game data
        return false
    }

    override fun execute() {
        // For example, the default Duration(0) takes the reset path.
        if (duration.isZero()) {
            resetTimer()
            // Each timer value is wrapped in a Duration and handed to the game.
            timerDisposable.add(timer.start().subscribe { duration: Long -> tick(duration) })
        } else {
            timer.advanceBy(duration)
        }
        timer.resume()
        game.start()
    }

    private fun resetTimer() {
        timer.reset()
        // Clearing drops earlier timer subscriptions, so old ticks stop updating the game.
        timerDisposable.clear()
        // Sets the game's duration to zero straight away, before the first timer value arrives.
        tick(0L)
    }

    fun tick(second: Long) {
        game.updateDuration(Duration(second))
    }
}
