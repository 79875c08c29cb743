/*
 * Carries one crossword's id, type, author and date with its optional end-game result, elapsed
 * duration and game-state string.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import java.util.Date

data class CrosswordWithGameState(
        val id: Int,
        val type: String,
        val author: String,
        val date: Date,
        val endGameResult: EndGameResult?,
        val duration: Duration?,
        val gameState: String?
)
