package com.calbevel.ink.metro.puzzles.common.repository

import com.calbevel.ink.metro.puzzles.common.model.GameMetadata
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

interface Repository {

    /**
     * Results are star-projected, so callers must cast to the concrete element type.
     */
    fun getRecentlyPlayedCrosswords(from: Date, to: Date): Single<*>
    fun getRecentlyPlayedSudokus(from: Date, to: Date): Single<*>

    fun getSavedSudokuGame(id: Int): Single<*>
    /**
     * Save and delete return nothing to observe; only deleteCrosswordsBefore exposes completion as
     * a Completable.
     */
    fun saveSudokuGame(id: Int, gameMetadata: GameMetadata, data: String)
    fun deleteSavedSudokuGame(id: Int)
    fun getSudokusForDate(date: Date): Single<*>

    fun getSavedCrosswordGame(id: Int): Single<*>
    fun getSavedCrosswordState(id: Int): Single<*>
    fun saveCrosswordGame(id: Int, gameMetadata: GameMetadata, data: String)
    fun deleteSavedCrosswordGame(id: Int)
    fun deleteCrosswordsBefore(date: Date): Completable
    fun getCrosswordsForDate(date: Date): Single<*>
}
