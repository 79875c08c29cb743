/*
 * Turns a stored SudokuEntity into the Sudoku model, building matrices from the starting grid and
 * the solution grid with SudokuMatrix.from and formatting the date through toFullDate.
 */
package com.calbevel.ink.metro.puzzles.sudoku.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuEntity
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuMatrix
import unnamed.toFullDate

class SudokuEntityToModelMapper : Mapper<SudokuEntity, Sudoku> {
    override fun map(input: SudokuEntity): Sudoku {
        return Sudoku(
            level = input.level,
            date = input.date.toFullDate(),
            inputMatrix = SudokuMatrix.from(input.grid),
            solutionMatrix = SudokuMatrix.from(input.solutionGrid)
        )
    }
}
