/*
 * A pausable, resettable timer whose start returns an observable of elapsed-time ticks.
 */
package com.calbevel.ink.metro.puzzles.common.model

import io.reactivex.Observable

interface Timer {
    fun advanceBy(duration: Duration)

    fun advanceBy(value: Long)

    fun isPaused(): Boolean

    fun pause()

    fun reset()

    fun resume()

    fun start(): Observable<Long>

    fun stop()
}
