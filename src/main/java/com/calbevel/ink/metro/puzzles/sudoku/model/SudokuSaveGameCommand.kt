package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command

/**
 * Changes nothing itself; the executor saves the game after it, as the screen stops.
 */
class SudokuSaveGameCommand : Command<Sudoku> {

    override fun execute() = Unit

    override fun savePostExecute(): Boolean = true
}
