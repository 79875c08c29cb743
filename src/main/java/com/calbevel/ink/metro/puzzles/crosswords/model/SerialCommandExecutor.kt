/*
 * Runs crossword commands one at a time, then persists the game state and publishes solution-check
 * updates as each command requests. Persistable components register their snapshots, and each save
 * gathers those snapshots into one serialized game on a fresh thread. A game id must be set before
 * saves are meaningful, because saves are stored under gameId.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor
import com.calbevel.ink.metro.puzzles.common.model.Snapshottable
import com.calbevel.ink.metro.puzzles.common.repository.Logger
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList
import io.reactivex.subjects.PublishSubject
import unnamed.GameStateSerializer
import io.reactivex.schedulers.Schedulers
/**
 * SerialCommandExecutor ensures the sequential execution of commands
 * wrt to concurrent/quick user interaction
 *
 * Abstracts the logic for persisting the game state
 *
 */
class SerialCommandExecutor(
        private val repository: Repository,
        private val logger: Logger) : CommandExecutor<Crossword>() {
    private val crosswordSubject: PublishSubject<Crossword> = PublishSubject.create()
    /**
     * Copy-on-write lets the background save iterate while the UI thread adds or clears entries.
     */
    private val persistables = CopyOnWriteArrayList<Snapshottable>()
    private var gameId = -1

    /**
     * The lock on this keeps execution, save triggering and emission of one command from
     * interleaving with another command's steps.
     */
    override fun execute(command: Command<Crossword>) {
        synchronized(this) {
            command.execute()
            if (command.savePostExecute()) {
                saveGameData()
            }
            if (command.checkSolutionPostExecute()) {
                triggerSolutionCheck(command)
            }
        }
    }

    override fun observableData(): Observable<Crossword> {
        // hide() stops subscribers from pushing values into the subject.
        return crosswordSubject.hide()
    }

    override fun addPersistables(vararg persistables: Snapshottable) {
        this.persistables.addAll(persistables)
    }

    override fun removeAllPersistables() {
        persistables.clear()
    }

    override fun setGameId(id: Int) {
        // Non-positive ids fail with IllegalStateException, so gameId stays -1 until a valid id
        // arrives.
        check(id > 0)
        gameId = id
    }

    private var disposable: Disposable? = null

    /**
     * Save the game data in a background task
     */
    private fun saveGameData() {
        // Disposing the previous save keeps only the newest pending save.
        disposable?.dispose()
        disposable = Completable.fromAction {
            val serializedString = buildSavedGameData()
            if (isSavedGameDataValid(serializedString)) {
                val completedDates = persistables.mapNotNull { it.gameMetadata() }
                // first() throws NoSuchElementException when no persistable returns metadata; the
                // error handler below logs it.
                repository.saveCrosswordGame(gameId, completedDates.first(), serializedString)
            }
        }
            .subscribeOn(Schedulers.newThread())
            .subscribe({ }, { throwable -> logger.logError(throwable) })
    }

    /**
     * Build the persisted crossword game JSON
     */
    private fun buildSavedGameData(): String {
        // With no persistables this returns "", which the validity check rejects, so nothing is
        // saved.
        val snapshots = persistables.map { it.save() }
        if (snapshots.isEmpty()) {
            return ""
        }
        // Each of the three snapshot types must be present; a missing one throws inside the
        // background action and is logged rather than saved.
        val crosswordSaveData = snapshots.filterIsInstance<CrosswordGame.Snapshot>().first()
        val wrapAroundCursorSaveData =
                snapshots.filterIsInstance<WrapAroundCursor.Snapshot>().first()
        val togglingSelectionSaveData =
                snapshots.filterIsInstance<TogglingSelectionHandler.Snapshot>().first()
        return GameStateSerializer.toJson(CrosswordSavedGame(
                crosswordSaveData,
                wrapAroundCursorSaveData,
                togglingSelectionSaveData)
        )
    }

    /**
     * Check that the JSON is valid
     */
    private fun isSavedGameDataValid(serializedString: String): Boolean {
        // Rejects empty and whitespace-only strings and the bare "{}" object.
        return !(serializedString.isEmpty()
                || serializedString.isBlank()
                || serializedString == EMPTY_JSON)
    }

    private fun triggerSolutionCheck(command: Command<Crossword>) {
        // Publishing the command's crossword is what drives the solution check; a null result
        // throws to the caller of execute.
        crosswordSubject.onNext(command.getData()
                ?: throw IllegalStateException("Required value was null."))
    }

    companion object {
        private const val EMPTY_JSON = "{}"
    }
}
