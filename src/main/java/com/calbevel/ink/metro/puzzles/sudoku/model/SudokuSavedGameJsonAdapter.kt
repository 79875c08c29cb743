/*
 * Converts SudokuSavedGame to and from a JSON object with two required keys: gameSnapshot, read as
 * a CrosswordGame.Snapshot, and sudokuSnapshot, read as a Sudoku.Snapshot. fromJson gathers both
 * into nullable locals, skips unknown keys and builds the result only after the object closes.
 * toJson writes both keys in a fixed order and throws on a null value.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Hand-written copy of the Moshi generated JsonAdapter for SudokuSavedGame.
internal class SudokuSavedGameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SudokuSavedGame>() {
  /**
   * Index 0 maps to gameSnapshot and index 1 to sudokuSnapshot in the when below, so this list and
   * those branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gameSnapshot", "sudokuSnapshot")

  private val gameSnapshotAdapter: JsonAdapter<CrosswordGame.Snapshot> =
    moshi.adapter(CrosswordGame.Snapshot::class.java, emptySet(), "gameSnapshot")

  private val sudokuSnapshotAdapter: JsonAdapter<Sudoku.Snapshot> =
    moshi.adapter(Sudoku.Snapshot::class.java, emptySet(), "sudokuSnapshot")

  override fun fromJson(reader: JsonReader): SudokuSavedGame {
    var gameSnapshot: CrosswordGame.Snapshot? = null
    var sudokuSnapshot: Sudoku.Snapshot? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit null throws at once, while a key that never appears is caught after endObject,
      // so the two failures give different messages.
      when (reader.selectName(options)) {
        0 -> gameSnapshot =
            gameSnapshotAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'gameSnapshot' was null at ${reader.path}")

        1 -> sudokuSnapshot =
            sudokuSnapshotAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'sudokuSnapshot' was null at ${reader.path}")

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object that holds only sudokuSnapshot fails here with the message that the
    // required property gameSnapshot is missing.
    return SudokuSavedGame(
        gameSnapshot = gameSnapshot ?: throw JsonDataException(
            "Required property 'gameSnapshot' missing at ${reader.path}"),
        sudokuSnapshot = sudokuSnapshot ?: throw JsonDataException(
            "Required property 'sudokuSnapshot' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, game: SudokuSavedGame?) {
    if (game == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gameSnapshot")
    // gameSnapshot is written first and sudokuSnapshot second, and since fromJson accepts either
    // order, this order only shapes the output text.
    gameSnapshotAdapter.toJson(writer, game.gameSnapshot)
    writer.name("sudokuSnapshot")
    sudokuSnapshotAdapter.toJson(writer, game.sudokuSnapshot)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(38) {
      append("GeneratedJsonAdapter").append('(').append("SudokuSavedGame").append(')')
    }
  }
}
