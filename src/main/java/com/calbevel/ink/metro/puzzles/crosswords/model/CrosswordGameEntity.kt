/*
 * Room entity holding one crossword's play session: its end result, duration, game state as a
 * string and last-modified time.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult

/**
 * crosswordId must match an existing crosswords id, and deleting that crossword also deletes this
 * row.
 */
@Entity(
  tableName = "crossword_games",
  foreignKeys = [ForeignKey(
    entity = CrosswordEntity::class,
    parentColumns = ["id"],
    childColumns = ["crosswordId"],
    onDelete = ForeignKey.CASCADE
  )]
)
/**
 * crosswordId is the primary key, so each crossword has at most one game row.
 */
data class CrosswordGameEntity(
  @PrimaryKey @ColumnInfo(name = "crosswordId") val crosswordId: Int,
  @ColumnInfo(name = "endGameResult") val endGameResult: EndGameResult,
  @ColumnInfo(name = "duration") val duration: Duration,
  @ColumnInfo(name = "gameState") val gameState: String,
  @ColumnInfo(name = "lastModified") val lastModified: Long
)
