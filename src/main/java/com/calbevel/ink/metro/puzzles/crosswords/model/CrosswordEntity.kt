/*
 * Room entity for one stored crossword in the crosswords table, holding its author, type, clues,
 * grid rows of strings and special instructions.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The unique index on name, date and author makes a second row with the same three values
 * conflict.
 */
@Entity(
  tableName = "crosswords",
  indices = [Index("name", "date", "author", unique = true)]
)
/**
 * Leaving id at 0 lets Room generate it on insert.
 */
data class CrosswordEntity(
  @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Int = 0,
  @ColumnInfo("vendorId") val vendorId: String,
  @ColumnInfo(name = "name") val name: String,
  @ColumnInfo(name = "date") val date: Date,
  @ColumnInfo(name = "author") val author: String,
  @ColumnInfo(name = "type") val type: String,
  @ColumnInfo(name = "clues") val clues: Clues,
  @ColumnInfo(name = "grid") val grid: List<List<String>>,
  @ColumnInfo(name = "specialInstructions") val specialInstructions: String
) {
  companion object {
    const val EMPTY = "."
  }
}
