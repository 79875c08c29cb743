/*
 * Counts elapsed time in steps of period while resumed, with atomic flags shared between the
 * caller's thread and the interval's scheduler. start emits the running total on each counted
 * tick. pause and resume gate the counting, stop ends the stream, and advanceBy overwrites the
 * total.
 */
package com.calbevel.ink.metro.puzzles.common.model

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class RxTimer(
    private val period: Long = 1,
    private val unit: TimeUnit = TimeUnit.SECONDS,
    private val scheduler: Scheduler = Schedulers.newThread()
) : Timer {

    private val elapsedTime = AtomicLong()
    private val resumed = AtomicBoolean()
    private val stopped = AtomicBoolean()

    /**
     * Replaces the elapsed total with value rather than adding to it.
     */
    override fun advanceBy(value: Long) = elapsedTime.set(value)

    override fun advanceBy(duration: Duration) = elapsedTime.set(duration.secondsElapsed)

    override fun isPaused() = !resumed.get()

    override fun pause() = resumed.set(false)

    override fun reset() {
        stopped.set(true)
        elapsedTime.set(0L)
        stopped.set(false)
    }

    override fun resume() = resumed.set(true)

    override fun start(): Observable<Long> {
        resumed.set(true)
        stopped.set(false)
        // Ticks while paused are dropped. With period 1, a total of 5 becomes 6 only on the next
        // resumed tick. A stop takes effect at the next tick.
        return Observable.interval(period, unit)
            .takeWhile { !stopped.get() }
            .filter { resumed.get() }
            .map { elapsedTime.addAndGet(period) }
            .subscribeOn(scheduler)
    }

    override fun stop() = stopped.set(true)

}
