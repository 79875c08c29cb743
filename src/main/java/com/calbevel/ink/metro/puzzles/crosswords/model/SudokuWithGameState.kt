/*
 * Pairs a sudoku's id, level and date with its game fields, which are nullable here, unlike in
 * SudokuGameEntity, so a puzzle without saved game data can be represented.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import java.util.Date

data class SudokuWithGameState(
    val id: Int,
    val vendorId: String,
    val level: String,
    val date: Date,
    val endGameResult: EndGameResult?,
    val duration: Duration?,
    val gameState: String?
)
