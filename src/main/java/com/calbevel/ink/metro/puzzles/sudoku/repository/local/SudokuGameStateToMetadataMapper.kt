/*
 * Converts a sudoku and its stored game state into list metadata. Identifying fields are copied as
 * they are, while the play status and duration are derived from the state.
 */
package com.calbevel.ink.metro.puzzles.sudoku.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.crosswords.model.GamePlayStatus
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuMetadata
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuWithGameState

class SudokuGameStateToMetadataMapper : Mapper<SudokuWithGameState, SudokuMetadata> {

    /**
     * A null end result maps to NOT_STARTED. NOT_ENDED and FINISHED_NOT_SOLVED both count as
     * IN_PROGRESS, so a finished but unsolved grid still reads as in progress. Every other result
     * maps to COMPLETED.
     */
    private fun gamePlayStatus(endResult: EndGameResult?): GamePlayStatus {
        return when (endResult) {
            null -> GamePlayStatus.NOT_STARTED
            EndGameResult.NOT_ENDED,
            EndGameResult.FINISHED_NOT_SOLVED -> GamePlayStatus.IN_PROGRESS
            else -> GamePlayStatus.COMPLETED
        }
    }

    /**
     * A missing duration becomes Duration(0), so the metadata never holds a null duration.
     */
    override fun map(input: SudokuWithGameState) = SudokuMetadata(
        id = input.id,
        vendorId = input.vendorId,
        level = input.level,
        date = input.date,
        playStatus = gamePlayStatus(input.endGameResult),
        duration = input.duration ?: Duration(0)
    )
}
