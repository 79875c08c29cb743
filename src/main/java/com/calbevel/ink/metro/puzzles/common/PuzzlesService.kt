package com.calbevel.ink.metro.puzzles.common

import com.calbevel.ink.metro.puzzles.common.repository.Logger
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import io.reactivex.Single

/**
 *
 * The PuzzlesService interface indicates all the methods a client of the puzzle is expected to
 * implement.
 *
 */
interface PuzzlesService : Logger, Analytics {

    fun fetchPuzzle(date: String): Single<GraphQlResponse>
}
