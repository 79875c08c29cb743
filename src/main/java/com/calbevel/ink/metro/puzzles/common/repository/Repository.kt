/*
 * Declares access to saved crossword and sudoku games and their metadata. Queries return RxJava
 * Singles that emit one value or an error. Refreshing the puzzles for a date returns a Completable
 * that carries no data.
 */
package com.calbevel.ink.metro.puzzles.common.repository

import com.calbevel.ink.metro.puzzles.common.model.GameMetadata
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMetadata
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame
import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuMetadata
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSavedGame
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

interface Repository {

    /**
     * Returns metadata for puzzles played within the from–to range; whether each bound is
     * inclusive is left to the implementation.
     */
    fun getRecentlyPlayedCrosswords(from: Date, to: Date): Single<List<CrosswordMetadata>>
    fun getRecentlyPlayedSudokus(from: Date, to: Date): Single<List<SudokuMetadata>>

    fun getSavedSudokuWithGameState(id: Int): Single<SudokuSavedGame>
    /**
     * Save and delete return nothing to observe; only refreshPuzzles exposes completion as a
     * Completable.
     */
    fun saveSudokuGame(id: Int, gameMetadata: GameMetadata, data: String)
    fun deleteSavedSudokuGame(id: Int)
    fun getSudokuMetadataByDate(date: Date): Single<List<SudokuMetadata>>

    fun getSavedCrosswordGame(id: Int): Single<CrosswordSavedGame>
    /**
     * Differs from getSavedCrosswordGame only in its result type, SavedCrossword rather than
     * CrosswordSavedGame.
     */
    fun getSavedCrosswordWithGameState(id: Int): Single<SavedCrossword>
    fun saveCrosswordGame(id: Int, gameMetadata: GameMetadata, data: String)
    fun deleteSavedCrosswordGame(id: Int)
    /**
     * The Completable only signals completion or an error for the given date, so callers must
     * query the metadata afterward to see the results.
     */
    fun refreshPuzzles(date: Date): Completable
    fun getCrosswordMetadataByDate(date: Date): Single<List<CrosswordMetadata>>
}
