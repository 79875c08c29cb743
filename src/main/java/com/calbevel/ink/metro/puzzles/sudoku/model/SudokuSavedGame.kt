/*
 * Holds the game and Sudoku snapshots that the executor serializes, named "game" and "sudoku" for
 * Gson, with a generated Moshi adapter.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SudokuSavedGame(@SerializedName("game") val gameSnapshot: CrosswordGame.Snapshot,
                           @SerializedName("sudoku") val sudokuSnapshot: Sudoku.Snapshot)
