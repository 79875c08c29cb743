/*
 * Holds the metadata for one crossword session (duration, state, end result, options, restored
 * flag) and publishes each change through a BehaviorSubject, so new subscribers get the latest
 * value at once. Most mutators change fields on the current object in place and then emit that
 * same object. Only reset and restore swap in a different object. End outcomes go out on a
 * separate PublishSubject, from end and from restoring a game that had ended. save wraps the
 * current metadata in a Snapshot, and restore adopts it again.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.BaseSnapshot
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult.FINISHED_SOLVED
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult.NOT_ENDED
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult.REVEALED
import com.calbevel.ink.metro.puzzles.common.model.GameMetadata
import com.calbevel.ink.metro.puzzles.common.model.GameOptions
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.GameState.STARTED
import com.calbevel.ink.metro.puzzles.common.model.GameState.STOPPED
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import unnamed.EndState
import io.reactivex.subjects.PublishSubject

class CrosswordGame() : Game {

    override var gameMetadata: GameMetadata = initial()

    /**
     * This is declared after gameMetadata, so its default value is the initial metadata. Declaring
     * it earlier would read the property before it is set.
     */
    private val gameMetadataSubject: BehaviorSubject<GameMetadata> = BehaviorSubject.createDefault(gameMetadata)
    /**
     * This does not replay, so only subscribers already listening receive an end state.
     */
    private val endStateSubject: PublishSubject<EndState> = PublishSubject.create()

    override fun end(endGameState: EndGameResult) {
        // The result is stored and emitted first, so the EndState below is built from the updated
        // metadata.
        updateEndResult(endGameState)
        endStateSubject.onNext(EndState(gameMetadata.wasRestored, gameMetadata.endGameResult))
    }

    override fun endStateObservable(): Observable<EndState> {
        // hide() returns a plain Observable, so callers cannot push values into the subject.
        return endStateSubject.hide()
    }

    override fun gameMetadata(): GameMetadata? {
        return gameMetadata
    }

    override fun gameMetadataObservable(): Observable<GameMetadata> {
        return gameMetadataSubject.hide()
    }

    override fun hasBeenSolved(): Boolean {
        // Only REVEALED and FINISHED_SOLVED count as solved. NOT_ENDED and any other result give
        // false.
        return listOf(REVEALED, FINISHED_SOLVED).contains(gameMetadata.endGameResult)
    }

    override fun hasStarted(): Boolean {
        // Any state except STOPPED counts, so fresh initial() metadata reports false.
        return gameMetadata.gameState != STOPPED
    }

    override fun reset() {
        // This replaces the whole object instead of clearing fields.
        gameMetadata = initial()
        gameMetadataSubject.onNext(gameMetadata)
    }

    override fun restore(s: BaseSnapshot) {
        // A snapshot that is not a CrosswordGame.Snapshot throws ClassCastException. The
        // snapshot's own metadata object is changed and becomes the live one, so the two share
        // state.
        gameMetadata = (s as Snapshot).gameMetadata.apply {
            wasRestored = true
            gameOptions.zoomMode = ZoomMode.ZOOMED_OUT
        }
        gameMetadataSubject.onNext(gameMetadata)
        // Only a game that had already ended replays its end state, flagged as restored; the
        // metadata subject is notified first.
        if (gameMetadata.endGameResult != NOT_ENDED) {
            endStateSubject.onNext(EndState(gameMetadata.wasRestored, gameMetadata.endGameResult))
        }
    }

    override fun save(): BaseSnapshot {
        return Snapshot(gameMetadata)
    }

    override fun start() {
        gameMetadata.gameState = STARTED
        // Starting clears any earlier end result and restored flag.
        gameMetadata.endGameResult = NOT_ENDED
        gameMetadata.wasRestored = false
        gameMetadataSubject.onNext(gameMetadata)
    }

    override fun updateDuration(duration: Duration) {
        gameMetadata.duration = duration
        gameMetadataSubject.onNext(gameMetadata)
    }

    override fun updateEndResult(result: EndGameResult) {
        gameMetadata.endGameResult = result
        gameMetadataSubject.onNext(gameMetadata)
    }

    override fun updateOptions(options: GameOptions) {
        gameMetadata.gameOptions = options
        gameMetadataSubject.onNext(gameMetadata)
    }

    override fun updateState(state: GameState) {
        gameMetadata.gameState = state
        gameMetadataSubject.onNext(gameMetadata)
    }

    data class Snapshot(val gameMetadata: GameMetadata) : BaseSnapshot(LABEL) {
        companion object {
            const val LABEL = "game"
        }
    }

    companion object {
        fun defaultGameOptions(): GameOptions {
            return GameOptions(ZoomMode.ZOOMED_OUT)
        }

        fun initial(): GameMetadata {
            // Zero duration, STOPPED, NOT_ENDED, zoomed-out options and wasRestored false.
            return GameMetadata(Duration(0L), GameState.STOPPED, NOT_ENDED, defaultGameOptions(), false)
        }
    }
}
