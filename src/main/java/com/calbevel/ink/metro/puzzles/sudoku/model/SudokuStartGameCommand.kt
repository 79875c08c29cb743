/*
 * Starts or continues a puzzle's clock. A zero duration resets the timer and subscribes to its
 * ticks, and each tick writes the elapsed seconds into the game. A nonzero duration moves the
 * timer forward to the saved time instead. In both cases the timer then resumes and the game
 * starts.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.crosswords.model.Game
import io.reactivex.disposables.CompositeDisposable
class SudokuStartGameCommand constructor(
    private val timer: Timer,
    private val game: Game,
    private var timerDisposable: CompositeDisposable,
    var duration: Duration = Duration(0)
) : Command<Sudoku> {

    override fun execute() {
        game.updateDuration(duration = duration)

        // Only the zero case subscribes to ticks. resetTimer first clears the earlier
        // subscriptions, so an old tick stream can no longer update the game.
        if (duration.isZero()) {
            resetTimer()
            timerDisposable.add(timer.start().subscribe { second -> tick(second) })
        } else {
            timer.advanceBy(duration = duration)
        }
        timer.resume()
        game.start()
    }

    override fun savePostExecute(): Boolean = false

    private fun resetTimer() {
        timer.reset()
        timerDisposable.clear()
        tick(0)
    }

    private fun tick(second: Long) {
        game.updateDuration(Duration(second))
    }
}
