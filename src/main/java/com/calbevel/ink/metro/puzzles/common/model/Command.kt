package com.calbevel.ink.metro.puzzles.common.model

/**
 * One game action; the flags tell the executor whether to persist the state and whether to check
 * the solution afterwards.
 */
interface Command<T> {
    /**
     * Get the data
     */
    fun getData(): T? = null

    /**
     * Execute the command
     */
    fun execute()

    /**
     * Indicate whether game state should be saved to room
     */
    fun savePostExecute(): Boolean

    /**
     * Indicate whether the puzzle solution should be checked after executing
     */
    fun checkSolutionPostExecute(): Boolean = false
}
