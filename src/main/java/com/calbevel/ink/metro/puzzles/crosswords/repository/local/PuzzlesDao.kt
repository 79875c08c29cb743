/*
 * Room data access for the local crossword and sudoku tables. It covers puzzle rows, the saved
 * game of each puzzle, and joined summaries of both, used for lists by date and for recently
 * played puzzles. A saved game refers to its puzzle by the id that the puzzle insert returns.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGameEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordWithGameState
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuGameEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuWithGameState
import java.util.Date

@Dao
interface PuzzlesDao {

    /**
     * ABORT makes a constraint conflict throw and undo the statement, and the returned Long is the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertCrossword(entity: CrosswordEntity): Long

    /**
     * The unique vendorId index makes a duplicate sudoku fail in this way.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertSudoku(entity: SudokuEntity): Long

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM crosswords WHERE id = :id")
    fun getCrossword(id: Int): CrosswordEntity?

    @Query(
        """
        SELECT T1.id, T1.vendorId, T1.level, T1.date, T2.endGameResult, T2.duration, T2.gameState
        FROM sudokus as T1 LEFT JOIN sudoku_games as T2
        ON T1.id = T2.sudokuId
        WHERE date = :date
        """
    )
    /**
     * LEFT JOIN keeps puzzles that were never played, with null game columns, and the date must
     * equal the stored value exactly.
     */
    fun getSudokusByDate(date: Date): List<SudokuWithGameState>

    @Query(
        """
        SELECT T1.id, T1.vendorId, T1.level, T1.date, T2.endGameResult, T2.duration, T2.gameState
        FROM sudokus as T1 LEFT JOIN sudoku_games as T2
        ON T1.id = T2.sudokuId
        WHERE vendorId = :vendorId
        """
    )
    /**
     * vendorId is unique on sudokus, so at most one row matches.
     */
    fun getSudokuWithGameState(vendorId: String): SudokuWithGameState?

    @Query("SELECT * FROM sudokus WHERE id = :id")
    fun getSudoku(id: Int): SudokuEntity?

    @Query("SELECT * FROM sudokus WHERE vendorId = :vendorId")
    fun getSudokuByVendorId(vendorId: String): SudokuEntity?

    @Query("SELECT gameState FROM sudoku_games WHERE sudokuId = :id")
    fun getSavedSudokuGameState(id: Int): String?

    @Query("SELECT gameState FROM crossword_games WHERE crosswordId = :id")
    fun getSavedCrosswordGameState(id: Int): String?

    @Query(
        """
        SELECT T1.id, T1.type, T1.date, T1.author, T2.endGameResult, T2.duration, T2.gameState
        FROM crosswords as T1 LEFT JOIN crossword_games as T2
        ON T1.id = T2.crosswordId
        WHERE date = :date
        """
    )
    /**
     * Same shape and join as getSudokusByDate, applied to crosswords.
     */
    fun getCrosswordByDate(date: Date): List<CrosswordWithGameState>

    @Query(
        """
        SELECT T1.id, T1.type, T1.date, T1.author, T2.endGameResult, T2.duration, T2.gameState
        FROM crosswords as T1 LEFT JOIN crossword_games as T2
        ON T1.id = T2.crosswordId
        WHERE name = :name AND author = :author AND date = :date
        """
    )
    /**
     * Matches on name, author and date together, and returns null when none match.
     */
    fun getCrosswordWithGameState(name: String, author: String, date: Date): CrosswordWithGameState?

    @Query(
        """
        SELECT T1.id, T1.vendorId, T1.level, T1.date, T2.endGameResult, T2.duration, T2.gameState
        FROM sudokus as T1 INNER JOIN sudoku_games as T2
        ON T1.id = T2.sudokuId
        WHERE T1.date BETWEEN :from AND :to
        ORDER BY T1.date DESC
        """
    )
    /**
     * INNER JOIN returns only sudokus that have a saved game, and BETWEEN includes both bounds,
     * with the newest first.
     */
    fun getRecentlyPlayedSudokus(from: Date, to: Date): List<SudokuWithGameState>

    @Query(
        """
        SELECT T1.id, T1.type, T1.date, T1.author, T2.endGameResult, T2.duration, T2.gameState
        FROM crosswords as T1 INNER JOIN crossword_games as T2
        ON T1.id = T2.crosswordId
        WHERE T1.date BETWEEN :from AND :to
        ORDER BY T1.date DESC, T1.type DESC
        """
    )
    /**
     * Works like getRecentlyPlayedSudokus, and crosswords that share a date are ordered by type,
     * descending.
     */
    fun getRecentlyPlayedCrosswords(from: Date, to: Date): List<CrosswordWithGameState>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCrosswordGame(crosswordGame: CrosswordGameEntity): Long

    /**
     * REPLACE overwrites a row with the same key. For sudoku_games the key is sudokuId, so saving
     * again replaces that sudoku's earlier game.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSudokuGame(crosswordGame: SudokuGameEntity): Long

    /**
     * Does nothing when no saved game exists.
     */
    @Query("DELETE FROM crossword_games WHERE crosswordId = :id")
    fun deleteSavedCrosswordGame(id: Int)

    @Query("DELETE FROM sudoku_games WHERE sudokuId = :id")
    fun deleteSavedSudokuGame(id: Int)

    @Query("DELETE FROM crosswords")
    fun deleteAllCrosswords()

    /**
     * Because of the cascade declared on sudoku_games, saved sudoku games are deleted along with
     * their puzzles.
     */
    @Query("DELETE FROM sudokus")
    fun deleteAllSudokus()

    /**
     * Rows are matched by primary key, and an entity whose key is not stored changes nothing.
     */
    @Update
    fun updateCrossword(crossword: CrosswordEntity)

    @Update
    fun updateSudoku(crossword: SudokuEntity)
}
