package com.calbevel.ink.metro.puzzles.common.model

import io.reactivex.Observable

/**
 * Base Command Executor class
 *
 */
abstract class CommandExecutor<T> {
    /**
     * Solution checker
     */
    var solutionChecker: () -> Unit = { Unit }

    /**
     * Add snapshottables
     */
    abstract fun addPersistables(vararg persistables: Snapshottable)

    /**
     * Set game ID
     */
    abstract fun setGameId(id: Int)

    /**
     * Execute
     */
    abstract fun execute(command: Command<T>)

    /**
     * The observable data
     */
    abstract fun observableData(): Observable<T>

    /**
     * Remove all snapshottables
     */
    abstract fun removeAllPersistables()
}
