/*
 * Wraps a CrosswordGameFragment as a function value, passing each received Duration to its
 * updateDuration.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import com.calbevel.ink.metro.puzzles.common.model.Duration

internal class DurationUpdateHandler(private val receiver: CrosswordGameFragment) : (Duration) -> Unit {
    override fun invoke(p1: Duration) {
        receiver.updateDuration(p1)
    }
}
