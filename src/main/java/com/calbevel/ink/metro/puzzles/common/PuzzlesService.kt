package com.calbevel.ink.metro.puzzles.common

import com.calbevel.ink.metro.puzzles.common.repository.Logger
import io.reactivex.Single

/**
 *
 * The PuzzlesService interface indicates all the methods a client of the puzzle is expected to
 * implement.
 *
 */
interface PuzzlesService : Logger, Analytics {

    /**
     * The result type is unbound, so callers must know which payload to expect for the date.
     */
    fun fetchPuzzle(date: String): Single<*>
}
