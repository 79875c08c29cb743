/*
 * Bundles the repository, the puzzles service, the crossword game and the command executors for
 * crosswords and sudoku into one value.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku

data class ScopedContainer(
        val repository: Repository,
        val service: PuzzlesService,
        val executor: CommandExecutor<Crossword>,
        val crosswordGame: Game,
        val sudokuExecutor: CommandExecutor<Sudoku>
)
