/*
 * Plain summary of one crossword: id, type, date, author, play status and duration.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Duration
import java.util.Date

data class CrosswordMetadata(
  val id: Int,
  val type: String,
  val date: Date,
  val author: String,
  val playStatus: GamePlayStatus,
  val duration: Duration
)
