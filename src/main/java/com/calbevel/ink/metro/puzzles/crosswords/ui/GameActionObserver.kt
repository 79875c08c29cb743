/*
 * Wraps a CrosswordGameFragment as a function value, forwarding each GameAction it receives to
 * handleGameAction.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction

internal class GameActionObserver(private val receiver: CrosswordGameFragment) : (GameAction) -> Unit {
    override fun invoke(p1: GameAction) {
        receiver.handleGameAction(p1)
    }
}
