/*
 * Bundles the game, cursor and selection-handler snapshots into one saved record. The
 * SerializedName keys are Gson's, and Moshi gets a generated adapter.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CrosswordSavedGame(@SerializedName("game") val gameSnapshot: CrosswordGame.Snapshot,
                              @SerializedName("cursor") val cursorSnapshot: WrapAroundCursor.Snapshot,
                              @SerializedName("selectionHandler") val selectionHandlerSnapshot: TogglingSelectionHandler.Snapshot)
