package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameMetadata
import com.calbevel.ink.metro.puzzles.common.model.GameOptions
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Snapshottable

import io.reactivex.Observable

/**
 * Contract for a crossword session: lifecycle (start, end, reset), state, options and duration
 * updates, and streams of metadata and end results.
 */
interface Game : Snapshottable {

    fun gameMetadataObservable(): Observable<GameMetadata>

    /**
     * Update game options
     */
    fun updateOptions(options: GameOptions)

    /**
     * Duration related events
     */
    fun updateDuration(duration: Duration)

    /**
     * Update game state
     */
    fun updateState(state: GameState)

    /**
     * Start game
     */
    fun start()

    /**
     * @return true if this game has been started, false otherwise
     */
    fun hasStarted(): Boolean

    /**
     * Check whether this game has been finished (or solved)
     */
    fun hasBeenSolved(): Boolean

    /**
     * Observable of end game states
     */
    fun endStateObservable(): Observable<Pair<Boolean, EndGameResult>>

    /**
     * Update end game state
     */
    fun updateEndResult(result: EndGameResult)

    /**
     * End game
     * @param endGameState - result of the game when terminated. See [EndGameResult]
     */
    fun end(endGameState: EndGameResult)

    /**
     * Current metadata; its restored flag and end result make each value of endStateObservable.
     */
    var gameMetadata: GameMetadata
    /**
     * Reset game state so a player can start it over again
     */
    fun reset()



}
