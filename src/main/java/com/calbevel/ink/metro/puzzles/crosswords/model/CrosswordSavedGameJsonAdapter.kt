/*
 * Converts CrosswordSavedGame to and from a JSON object that holds three snapshots: the game, the
 * cursor and the selection handler. Each snapshot is handled by a Moshi adapter fetched once at
 * construction. fromJson collects the keys into nullable locals in any order and builds the saved
 * game only after the object ends, throwing JsonDataException for a null or missing snapshot.
 * toJson writes the three keys in a fixed order and throws on a null game unless the adapter is
 * wrapped with nullSafe().
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Hand-written copy of the Moshi generated JsonAdapter for CrosswordSavedGame.
internal class CrosswordSavedGameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CrosswordSavedGame>() {

  /**
   * selectName returns the index of a key in this list, so gameSnapshot is 0, cursorSnapshot is 1
   * and selectionHandlerSnapshot is 2 in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gameSnapshot", "cursorSnapshot", "selectionHandlerSnapshot")
  private val gameSnapshotAdapter: JsonAdapter<CrosswordGame.Snapshot> =
    moshi.adapter(CrosswordGame.Snapshot::class.java, emptySet(), "gameSnapshot")

  private val cursorSnapshotAdapter: JsonAdapter<WrapAroundCursor.Snapshot> =
    moshi.adapter(WrapAroundCursor.Snapshot::class.java, emptySet(), "cursorSnapshot")

  private val selectionHandlerSnapshotAdapter: JsonAdapter<TogglingSelectionHandler.Snapshot> =
    moshi
      .adapter(TogglingSelectionHandler.Snapshot::class.java, emptySet(), "selectionHandlerSnapshot")

  override fun fromJson(reader: JsonReader): CrosswordSavedGame {
    var gameSnapshot: CrosswordGame.Snapshot? = null
    var cursorSnapshot: WrapAroundCursor.Snapshot? = null
    var selectionHandlerSnapshot: TogglingSelectionHandler.Snapshot? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order, and a repeated key keeps its last value. An explicit null
      // throws rather than being treated as absent.
      when (reader.selectName(options)) {
        0 -> gameSnapshot = gameSnapshotAdapter.fromJson(reader)
            ?: throw JsonDataException(
                "Non-null value 'gameSnapshot' was null at ${reader.path}"
            )

        1 -> cursorSnapshot = cursorSnapshotAdapter.fromJson(reader)
            ?: throw JsonDataException(
                "Non-null value 'cursorSnapshot' was null at ${reader.path}"
            )

        2 -> selectionHandlerSnapshot = selectionHandlerSnapshotAdapter.fromJson(reader)
            ?: throw JsonDataException(
                "Non-null value 'selectionHandlerSnapshot' was null at ${reader.path}"
            )

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader on the next key, so unknown
          // entries are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three snapshots are required, so an object with only gameSnapshot and cursorSnapshot
    // fails here with an error naming selectionHandlerSnapshot.
    return CrosswordSavedGame(
        gameSnapshot = gameSnapshot ?: throw
            JsonDataException("Required property 'gameSnapshot' missing at ${reader.path}"),
        cursorSnapshot = cursorSnapshot ?: throw
            JsonDataException("Required property 'cursorSnapshot' missing at ${reader.path}"),
        selectionHandlerSnapshot = selectionHandlerSnapshot ?: throw
            JsonDataException("Required property 'selectionHandlerSnapshot' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, game: CrosswordSavedGame?) {
    if (game == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gameSnapshot")
    gameSnapshotAdapter.toJson(writer, game.gameSnapshot)

    writer.name("cursorSnapshot")
    cursorSnapshotAdapter.toJson(writer, game.cursorSnapshot)

    writer.name("selectionHandlerSnapshot")
    selectionHandlerSnapshotAdapter.toJson(writer, game.selectionHandlerSnapshot)

    writer.endObject()
  }

  override fun toString(): String {
    return buildString(41) {
      append("GeneratedJsonAdapter").append('(').append("CrosswordSavedGame").append(')')
    }
  }
}
