/*
 * Plain value grouping a sudoku's ids, level and date with its play status and duration, without
 * Room annotations.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Duration
import java.util.Date

data class SudokuMetadata(
    val id: Int,
    val vendorId: String,
    val level: String,
    val date: Date,
    val playStatus: GamePlayStatus,
    val duration: Duration
)
