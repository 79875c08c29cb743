/*
 * Wraps a CrosswordGameFragment as a function value, passing each received Crossword.Clue to its
 * handleClueUpdate.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword

internal class ClueUpdateHandler(private val receiver: CrosswordGameFragment) : (Crossword.Clue) -> Unit {
    override fun invoke(p1: Crossword.Clue) {
        receiver.handleClueUpdate(p1)
    }
}
