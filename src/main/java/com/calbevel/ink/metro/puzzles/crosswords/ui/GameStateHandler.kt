/*
 * Wraps a CrosswordGameFragment as a function value, passing each received GameState to its
 * handleGameState.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import com.calbevel.ink.metro.puzzles.common.model.GameState

internal class GameStateHandler(private val receiver: CrosswordGameFragment) : (GameState) -> Unit {
    override fun invoke(p1: GameState) {
        receiver.handleGameState(p1)
    }
}
