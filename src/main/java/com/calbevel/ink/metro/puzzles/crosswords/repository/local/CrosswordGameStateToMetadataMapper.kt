/*
 * Converts a crossword paired with its saved game state into the summary metadata shown for it.
 * The play status comes from the end result, and a missing duration defaults to zero.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMetadata
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordType
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordWithGameState
import com.calbevel.ink.metro.puzzles.crosswords.model.GamePlayStatus

class CrosswordGameStateToMetadataMapper : Mapper<CrosswordWithGameState, CrosswordMetadata> {
    /**
     * A null result maps to NOT_STARTED. NOT_ENDED and FINISHED_NOT_SOLVED both count as in
     * progress, and every other result counts as completed.
     */
    private fun gamePlayStatus(endResult: EndGameResult?) = when (endResult) {
        null -> GamePlayStatus.NOT_STARTED
        EndGameResult.NOT_ENDED, EndGameResult.FINISHED_NOT_SOLVED -> GamePlayStatus.IN_PROGRESS
        else -> GamePlayStatus.COMPLETED
    }

    /**
     * Falling back to Duration(0) means the metadata never carries a null duration.
     */
    override fun map(input: CrosswordWithGameState) = with(input) {
        CrosswordMetadata(
            id = id,
            type = CrosswordType.format(type),
            date = date,
            author = author,
            playStatus = gamePlayStatus(endGameResult),
            duration = duration ?: Duration(0)
        )
    }
}
