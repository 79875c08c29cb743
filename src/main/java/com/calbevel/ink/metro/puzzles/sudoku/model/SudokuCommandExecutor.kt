/*
 * Runs Sudoku commands one at a time and, when a command asks for it, saves the game in the
 * background and runs the solution check. Each registered snapshottable is asked for a snapshot.
 * The first game snapshot and the first Sudoku snapshot are combined into one saved game,
 * serialized to JSON and passed to the repository together with the game id. setGameId must be
 * called with a positive id before saving.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor
import com.calbevel.ink.metro.puzzles.common.model.Snapshottable
import com.calbevel.ink.metro.puzzles.common.repository.Logger
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.GameStateSerializer

class SudokuCommandExecutor(
        private val repository: Repository,
        private val logger: Logger)
    : CommandExecutor<Sudoku>() {

    /**
     * The copy-on-write list lets the save running on the io scheduler iterate a stable copy, even
     * if persistables are added or cleared while it runs.
     */
    private val persistables = CopyOnWriteArrayList<Snapshottable>()
    private var disposable: Disposable? = null
    private var gameId: Int = -1

    override fun observableData(): Observable<Sudoku> {
        TODO("Not yet implemented")
    }

    override fun addPersistables(vararg persistables: Snapshottable) {
        this.persistables.addAll(persistables)
    }

    override fun removeAllPersistables() {
        persistables.clear()
    }

    override fun setGameId(id: Int) {
        // gameId stays -1 until this call succeeds; check throws IllegalStateException for zero or
        // negative ids.
        check(id > 0)
        gameId = id
    }

    /**
     * Synchronized so that one command's execute and the follow-up steps it requests are not
     * interleaved with another call.
     */
    @Synchronized
    override fun execute(command: Command<Sudoku>) {
        command.execute()
        if (command.savePostExecute()) {
            saveGameData()
        }
        if (command.checkSolutionPostExecute()) {
            solutionChecker()
        }
    }

    private fun saveGameData() {
        // Disposing the previous save first means that when commands arrive quickly, only the
        // latest pending save is kept. Errors, including first() finding no metadata, go to the
        // logger.
        disposable?.dispose()
        disposable = Completable.fromAction {
            val data = buildSavedGameData()

            if (isSavedGameDataValid(data)) {
                val gameMetadata = persistables.mapNotNull { it.gameMetadata() }.first()
                repository.saveSudokuGame(gameId, gameMetadata, data)
            }
        }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { logger.logError(it) })
    }

    private fun isSavedGameDataValid(data: String) =
        data.isNotEmpty() && data.isNotBlank() && data != EMPTY_JSON

    private fun buildSavedGameData(): String {
        val snapshots = persistables.map { it.save() }

        // With no persistables this returns an empty string, which isSavedGameDataValid rejects,
        // so nothing is saved.
        if (snapshots.isEmpty()) {
            return ""
        }

        val gameSnapshot = snapshots.filterIsInstance<CrosswordGame.Snapshot>().first()
        val sudokuSnapshot = snapshots.filterIsInstance<Sudoku.Snapshot>().first()
        val sudokuSavedGame = SudokuSavedGame(gameSnapshot, sudokuSnapshot)

        return GameStateSerializer.toJson(sudokuSavedGame)
    }

    companion object {
        private const val EMPTY_JSON = "{}"
    }
}
