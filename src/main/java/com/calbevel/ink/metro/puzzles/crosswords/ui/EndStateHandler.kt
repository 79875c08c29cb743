package com.calbevel.ink.metro.puzzles.crosswords.ui

import com.calbevel.ink.metro.puzzles.common.model.EndGameResult

/**
 * Forwards each end state, the restored flag and the result, to handleEndState.
 */
internal class EndStateHandler(private val receiver: CrosswordGameFragment) : (Pair<Boolean, EndGameResult>) -> Unit {
    override fun invoke(p1: Pair<Boolean, EndGameResult>) {
        receiver.handleEndState(p1)
    }
}
