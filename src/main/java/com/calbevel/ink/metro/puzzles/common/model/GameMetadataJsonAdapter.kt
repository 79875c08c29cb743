/*
 * Converts GameMetadata to and from a JSON object with five required keys. Each property is handed
 * to a Moshi adapter that is fetched once from the supplied Moshi at construction. fromJson reads
 * the object's keys into nullable locals and builds GameMetadata only after the object is closed,
 * so a missing key is reported after the whole object has been read. toJson writes the same five
 * keys in a fixed order and rejects a null value, so nullable use needs nullSafe().
 */
package com.calbevel.ink.metro.puzzles.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Hand-written copy of the Moshi generated JsonAdapter for GameMetadata.
class GameMetadataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GameMetadata>() {
  /**
   * The position of each key in this list is the index selectName returns below, from 0 for
   * duration to 4 for wasRestored, so renaming or reordering a key means changing the when
   * branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "gameState", "endGameResult","gameOptions", "wasRestored")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "duration")

  private val gameStateAdapter: JsonAdapter<GameState> = moshi.adapter(GameState::class.java,
      emptySet(), "gameState")

  private val endGameResultAdapter: JsonAdapter<EndGameResult> = moshi.adapter(EndGameResult::class.java,
      emptySet(), "endGameResult")

  private val gameOptionsAdapter: JsonAdapter<GameOptions> = moshi.adapter(GameOptions::class.java,
      emptySet(), "gameOptions")

  /**
   * In Kotlin, Boolean::class.java is the primitive boolean type, so this adapter reads a plain
   * JSON true or false for wasRestored.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "wasRestored")

  override fun fromJson(reader: JsonReader): GameMetadata {
    var duration: Duration? = null
    var gameState: GameState? = null
    var endGameResult: EndGameResult? = null
    var gameOptions: GameOptions? = null
    var wasRestored: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, and an explicit JSON null for any
      // known key throws instead of leaving the local unset.
      when (reader.selectName(options)) {
        0 -> duration = durationAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'duration' was null at ${reader.path}")
        1 -> gameState = gameStateAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'gameState' was null at ${reader.path}")
        2 -> endGameResult = endGameResultAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'endGameResult' was null at ${reader.path}")
        3 -> gameOptions = gameOptionsAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'gameOptions' was null at ${reader.path}")
        4 -> wasRestored = booleanAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'wasRestored' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader on the next key, so
          // unrecognised keys are ignored rather than failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked only after endObject, so the reported path points past the closed
    // object rather than at any key.
    return GameMetadata(
        duration = duration ?: throw JsonDataException("Required property 'duration' missing at ${reader.path}"),
        gameState = gameState ?: throw JsonDataException("Required property 'gameState' missing at ${reader.path}"),
        endGameResult = endGameResult ?: throw JsonDataException("Required property 'endGameResult' missing at ${reader.path}"),
        gameOptions = gameOptions ?: throw JsonDataException("Required property 'gameOptions' missing at ${reader.path}"),
        wasRestored = wasRestored ?: throw JsonDataException("Required property 'wasRestored' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: GameMetadata?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    durationAdapter.toJson(writer, value.duration)
    writer.name("gameState")
    gameStateAdapter.toJson(writer, value.gameState)
    writer.name("endGameResult")
    endGameResultAdapter.toJson(writer, value.endGameResult)
    writer.name("gameOptions")
    gameOptionsAdapter.toJson(writer, value.gameOptions)
    writer.name("wasRestored")
    booleanAdapter.toJson(writer, value.wasRestored)
    writer.endObject()
  }

  /**
   * The capacity argument only presizes the builder, and the result is always
   * GeneratedJsonAdapter(GameMetadata).
   */
  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter").append('(').append("GameMetadata").append(')') }
}
