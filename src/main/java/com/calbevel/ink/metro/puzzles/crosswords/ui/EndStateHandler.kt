package com.calbevel.ink.metro.puzzles.crosswords.ui

/**
 * Accepts any Pair and forwards it untouched to handleEndState.
 */
internal class EndStateHandler(private val receiver: CrosswordGameFragment) : (Pair<*, *>) -> Unit {
    override fun invoke(p1: Pair<*, *>) {
        receiver.handleEndState(p1)
    }
}
