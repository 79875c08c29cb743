/*
 * Holds a process-wide database and service locator that init stores, and builds repositories from
 * them. The puzzlesDao and puzzlesService getters read those references on every access and throw
 * IllegalStateException until init has run, so init must be called first. createRepository passes
 * the service, the DAO and new mapper and validator instances into a new PuzzlesRepositoryImpl on
 * each call.
 */
package com.calbevel.ink.metro.puzzles.common

import android.content.Context
import com.calbevel.ink.metro.puzzles.ServiceLocator
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.ApiToEntityMapper
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.CrosswordEntityToModelMapper
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.CrosswordGameStateToMetadataMapper
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDao
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDatabase
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlCrosswordValidator
import com.calbevel.ink.metro.puzzles.sudoku.repository.local.SudokuApiToEntityMapper
import com.calbevel.ink.metro.puzzles.sudoku.repository.local.SudokuEntityToModelMapper
import com.calbevel.ink.metro.puzzles.sudoku.repository.local.SudokuGameStateToMetadataMapper

object Puzzles {

    private var database: PuzzlesDatabase? = null

    private var locator: ServiceLocator? = null

    val puzzlesDao: PuzzlesDao
        get() = database?.getPuzzlesDao()
            ?: throw IllegalStateException("Must call init before calling other methods")

    /**
     * The locator result is cast to PuzzlesService?, so a null lookup gives the same init error
     * even after init, and an object of another type throws ClassCastException.
     */
    val puzzlesService: PuzzlesService
        get() = (locator?.getInstance(PuzzlesService::class.java) as PuzzlesService?)
            ?: throw IllegalStateException("Must call init before calling other methods")

    class ApiException : Exception()

    class NetworkUnavailableException : Exception()

    /**
     * Context is required for the database builder. The locator supplies the
     * PuzzlesService implementation.
     */
    fun init(
        context: Context,
        locator: ServiceLocator,
        database: PuzzlesDatabase = PuzzlesDatabase.getInstance(context)
    ) {
        // Calling init again replaces both references, and later getter calls use the new ones.
        this.database = database
        this.locator = locator
    }

    /**
     * Reading the getters here means this throws IllegalStateException if init has not run.
     */
    fun createRepository(): Repository = PuzzlesRepositoryImpl(
        puzzlesService,
        puzzlesDao,
        ApiToEntityMapper(),
        CrosswordEntityToModelMapper(),
        CrosswordGameStateToMetadataMapper(),
        SudokuApiToEntityMapper(),
        SudokuEntityToModelMapper(),
        SudokuGameStateToMetadataMapper(),
        GraphQlCrosswordValidator()
    )
}
