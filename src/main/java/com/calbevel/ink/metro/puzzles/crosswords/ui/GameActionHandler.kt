/*
 * Wraps a CrosswordGameFragment as a function value, passing each received GameAction to its
 * handleGameAction.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction

internal class GameActionHandler(private val receiver: CrosswordGameFragment) : (GameAction) -> Unit {
    override fun invoke(p1: GameAction) {
        receiver.handleGameAction(p1)
    }
}
