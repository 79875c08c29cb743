/*
 * Room entity holding one saved game per sudoku, with its end result, elapsed duration, game state
 * text and last modification time; the primary key doubles as the parent link.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult

/**
 * Each sudokuId must match an existing SudokuEntity id, and deleting that parent row also deletes
 * this game row.
 */
@Entity(
    tableName = "sudoku_games",
    foreignKeys = [
        ForeignKey(
            entity = SudokuEntity::class,
            parentColumns = ["id"],
            childColumns = ["sudokuId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class SudokuGameEntity(
    @PrimaryKey
    @ColumnInfo(name = "sudokuId")
    val sudokuId: Int,
    @ColumnInfo(name = "endGameResult")
    val endGameResult: EndGameResult,
    @ColumnInfo(name = "duration")
    val duration: Duration,
    @ColumnInfo(name = "gameState")
    val gameState: String,
    @ColumnInfo(name = "lastModified")
    val lastModified: Long
)
