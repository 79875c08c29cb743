/*
 * Describes one row of the Room table "sudokus": a puzzle's vendor id, date, level, grid and
 * solution grid.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The unique vendorId index makes Room reject a second row with an existing vendor id unless the
 * insert sets a conflict strategy; id defaults to 0 so Room assigns it on insert.
 */
@Entity(tableName = "sudokus", indices = [Index(value = ["vendorId"], unique = true)])
data class SudokuEntity(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        var id: Int = 0,

        @ColumnInfo(name = "vendorId")
        val vendorId: String,

        @ColumnInfo(name = "date")
        val date: Date,

        @ColumnInfo(name = "level")
        val level: String,

        @ColumnInfo(name = "grid")
        val grid: List<List<Int>>,

        @ColumnInfo(name = "solutionGrid")
        val solutionGrid: List<List<Int>>
)
