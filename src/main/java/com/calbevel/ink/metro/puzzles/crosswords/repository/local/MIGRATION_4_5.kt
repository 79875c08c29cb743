/*
 * Room migration from schema 4 to 5 that adds sudoku storage. Room checks the result against the
 * entity definitions, so these columns must stay in step with SudokuEntity and SudokuGameEntity.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MIGRATION_4_5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `sudokus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vendorId` TEXT NOT NULL, `date` INTEGER NOT NULL, `level` TEXT NOT NULL, `grid` TEXT NOT NULL, `solutionGrid` TEXT NOT NULL)")
        // sudokuId is both primary key and foreign key, so a sudoku has at most one saved game,
        // and ON DELETE CASCADE removes that game with its sudoku.
        database.execSQL("CREATE TABLE IF NOT EXISTS `sudoku_games` (`sudokuId` INTEGER NOT NULL, `endGameResult` TEXT NOT NULL, `duration` INTEGER NOT NULL, `gameState` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`sudokuId`), FOREIGN KEY(`sudokuId`) REFERENCES `sudokus`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // A second row with an existing vendorId fails, and PuzzlesDao.insertSudoku then throws
        // through its ABORT strategy.
        database.execSQL("CREATE UNIQUE INDEX `index_sudokus_vendorId` ON `sudokus` (`vendorId`)")
    }
}
