/*
 * Resumes a game. It advances the timer by the stored duration, swaps in a fresh timer
 * subscription whose ticks update the game's duration, and then starts the game. savePostExecute
 * returns false.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.Timer
import io.reactivex.disposables.CompositeDisposable
class ContinueGameCommand(private val timer: Timer,
                          private val game: Game,
                          private var timerDisposable: CompositeDisposable,
                          var duration: Duration = Duration(0)) : Command<Crossword> {

    override fun execute() {
        timer.advanceBy(duration)

        // Clearing first disposes any earlier subscription, so running execute again does not
        // leave several tickers updating the game.
        timerDisposable.clear()
        timerDisposable.add(timer.start().subscribe {
            tick(it)
        })
        game.start()
    }

    override fun savePostExecute(): Boolean { return false }

    private fun tick(it: Long) {
        game.updateDuration(Duration(it))
    }
}
