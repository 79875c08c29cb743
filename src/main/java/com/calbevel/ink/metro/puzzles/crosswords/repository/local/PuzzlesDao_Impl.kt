/*
 * Stores and loads crosswords and sudokus through a Room database. Each puzzle kind has a puzzle
 * table and a saved-game table, linked by the puzzle id. Writes use insert and update adapters
 * built once in the constructor; each binds entity fields to fixed SQL placeholders and turns
 * dates, clues, grids, results and durations into column values with one shared
 * PuzzlesTypeConverters instance. Reads prepare a statement per call, bind the arguments, step
 * through the rows and rebuild entities or joined puzzle-and-game views with the reverse
 * converters. Each DAO method runs through performBlocking, so it holds the calling thread until
 * the statement finishes.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.crosswords.model.Clues
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGameEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordWithGameState
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuGameEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuWithGameState

import java.util.Date

import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PuzzlesDao_Impl(
  __db: RoomDatabase,
) : PuzzlesDao {
  /**
   * Database that every method takes its connection from; it is assigned in the init block, not
   * where it is declared.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance shared by every adapter and query, so each write mapping (fromDate,
   * fromClues, from2dIntList) must produce what its read counterpart (toDate, toClues,
   * to2dIntList) parses, or rows won't round-trip.
   */
  private val __puzzlesTypeConverters: PuzzlesTypeConverters = PuzzlesTypeConverters()

  /**
   * Reused for every insertCrossword call; its SQL and bind order are fixed when the class is
   * constructed.
   */
  private val __insertAdapterOfCrosswordEntity:
      EntityInsertAdapter<CrosswordEntity>

  private val __insertAdapterOfSudokuEntity: EntityInsertAdapter<SudokuEntity>

  /**
   * Writes with OR REPLACE, unlike the puzzle adapters, which abort on conflict.
   */
  private val __insertAdapterOfCrosswordGameEntity: EntityInsertAdapter<CrosswordGameEntity>

  private val __insertAdapterOfSudokuGameEntity: EntityInsertAdapter<SudokuGameEntity>

  /**
   * Update adapters match rows by id and rewrite every column from the entity.
   */
  private val __updateAdapterOfCrosswordEntity: EntityDeleteOrUpdateAdapter<CrosswordEntity>

  private val __updateAdapterOfSudokuEntity: EntityDeleteOrUpdateAdapter<SudokuEntity>
  /**
   * Each adapter pairs an SQL text with a bind function whose placeholder numbers follow that
   * SQL's column order, so adding, removing or reordering a column means editing both together.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfCrosswordEntity = object : EntityInsertAdapter<CrosswordEntity>() {
      // nullif(?, 0) stores an id of 0 as NULL, which lets the database assign the id when the
      // column is an auto-assigned integer key; a nonzero id is inserted as given, and a clash
      // with an existing row aborts the insert under OR ABORT.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `crosswords` (`id`,`vendorId`,`name`,`date`,`author`,`type`,`clues`,`grid`,`specialInstructions`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CrosswordEntity) {
        // Placeholder 1 is the id that nullif checks; the numbers from here on must stay in step
        // with the column list above.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.vendorId)
        statement.bindText(3, entity.name)
        // A date that converts to null is bound as SQL NULL; every read path throws on a NULL
        // date, so such a row can't be loaded back.
        val _tmp: Long? = __puzzlesTypeConverters.fromDate(entity.date)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp)
        }
        statement.bindText(5, entity.author)
        statement.bindText(6, entity.type)
        // Clues and grid are stored as converter text; toClues and to2dStringList must parse that
        // same format on read.
        statement.bindText(7, __puzzlesTypeConverters.fromClues(entity.clues))
        statement.bindText(8, __puzzlesTypeConverters.from2dStringList(entity.grid))
        statement.bindText(9, entity.specialInstructions)
      }
    }
    this.__insertAdapterOfSudokuEntity = object : EntityInsertAdapter<SudokuEntity>() {
      // Same nullif rule as crosswords: an id of 0 asks the database for a new id.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `sudokus` (`id`,`vendorId`,`date`,`level`,`grid`,`solutionGrid`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SudokuEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.vendorId)
        val _tmp: Long? = __puzzlesTypeConverters.fromDate(entity.date)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        statement.bindText(4, entity.level)
        // Both the puzzle grid and its solution use the same 2D int list text encoding.
        statement.bindText(5, __puzzlesTypeConverters.from2dIntList(entity.grid))
        statement.bindText(6, __puzzlesTypeConverters.from2dIntList(entity.solutionGrid))
      }
    }
    this.__insertAdapterOfCrosswordGameEntity = object : EntityInsertAdapter<CrosswordGameEntity>()
        {
      // With OR REPLACE, a row whose crosswordId hits a unique or primary key constraint is
      // deleted and this one inserted; when crosswordId is the key, repeated saves keep one row
      // per crossword holding the latest state.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `crossword_games` (`crosswordId`,`endGameResult`,`duration`,`gameState`,`lastModified`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CrosswordGameEntity) {
        statement.bindLong(1, entity.crosswordId.toLong())
        statement.bindText(2, __puzzlesTypeConverters.fromEndGameResult(entity.endGameResult))
        // Duration goes through the converter as a long; lastModified is bound as it is.
        statement.bindLong(3, __puzzlesTypeConverters.fromDuration(entity.duration))
        statement.bindText(4, entity.gameState)
        statement.bindLong(5, entity.lastModified)
      }
    }
    this.__insertAdapterOfSudokuGameEntity = object : EntityInsertAdapter<SudokuGameEntity>() {
      // Same OR REPLACE rule as crossword games, keyed on sudokuId.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sudoku_games` (`sudokuId`,`endGameResult`,`duration`,`gameState`,`lastModified`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SudokuGameEntity) {
        statement.bindLong(1, entity.sudokuId.toLong())
        statement.bindText(2, __puzzlesTypeConverters.fromEndGameResult(entity.endGameResult))
        statement.bindLong(3, __puzzlesTypeConverters.fromDuration(entity.duration))
        statement.bindText(4, entity.gameState)
        statement.bindLong(5, entity.lastModified)
      }
    }
    this.__updateAdapterOfCrosswordEntity = object : EntityDeleteOrUpdateAdapter<CrosswordEntity>() {
      // The id is bound twice: in SET, where it rewrites the same value, and in WHERE, to find the
      // row. An entity whose id has no row changes nothing and raises no error.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `crosswords` SET `id` = ?,`vendorId` = ?,`name` = ?,`date` = ?,`author` = ?,`type` = ?,`clues` = ?,`grid` = ?,`specialInstructions` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CrosswordEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.vendorId)
        statement.bindText(3, entity.name)
        val _tmp: Long? = __puzzlesTypeConverters.fromDate(entity.date)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp)
        }
        statement.bindText(5, entity.author)
        statement.bindText(6, entity.type)
        statement.bindText(7, __puzzlesTypeConverters.fromClues(entity.clues))
        statement.bindText(8, __puzzlesTypeConverters.from2dStringList(entity.grid))
        statement.bindText(9, entity.specialInstructions)
        // Placeholder 10 is the WHERE id, separate from placeholder 1 in SET.
        statement.bindLong(10, entity.id.toLong())
      }
    }
    this.__updateAdapterOfSudokuEntity = object : EntityDeleteOrUpdateAdapter<SudokuEntity>() {
      // Same match-by-id rule as the crossword update: an unknown id updates zero rows silently.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `sudokus` SET `id` = ?,`vendorId` = ?,`date` = ?,`level` = ?,`grid` = ?,`solutionGrid` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SudokuEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.vendorId)
        val _tmp: Long? = __puzzlesTypeConverters.fromDate(entity.date)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        statement.bindText(4, entity.level)
        statement.bindText(5, __puzzlesTypeConverters.from2dIntList(entity.grid))
        statement.bindText(6, __puzzlesTypeConverters.from2dIntList(entity.solutionGrid))
        // Placeholder 7 is the WHERE id.
        statement.bindLong(7, entity.id.toLong())
      }
    }
  }

  /**
   * Runs on a write connection inside a transaction (read-only false, transaction true) and
   * returns the rowid SQLite reports for the new row, which is the assigned id when id is an
   * integer primary key.
   */
  public override fun insertCrossword(entity: CrosswordEntity): Long = performBlocking(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfCrosswordEntity.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Same as insertCrossword for the sudokus table; passing id 0 yields a freshly assigned id as
   * the result.
   */
  public override fun insertSudoku(entity: SudokuEntity): Long = performBlocking(__db, false, true)
      { _connection ->
    val _result: Long = __insertAdapterOfSudokuEntity.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The row count from handle is dropped, so callers can't tell whether any row matched.
   */
  public override fun updateSudoku(entity: SudokuEntity): Unit = performBlocking(__db, false, true)
      { _connection ->
    __updateAdapterOfSudokuEntity.handle(_connection, entity)
  }

  /**
   * Like updateSudoku, the matched-row count is not returned.
   */
  public override fun updateCrossword(entity: CrosswordEntity): Unit = performBlocking(__db,
      false, true) { _connection ->
    __updateAdapterOfCrosswordEntity.handle(_connection, entity)
  }

  /**
   * Returns the rowid of the written row; under OR REPLACE that is the row that replaced any
   * earlier save.
   */
  public override fun insertSudokuGame(entity: SudokuGameEntity): Long =
      performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfSudokuGameEntity.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Crossword counterpart of insertSudokuGame, with the same replace-on-conflict result.
   */
  public override fun insertCrosswordGame(entity: CrosswordGameEntity): Long =
      performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfCrosswordGameEntity.insertAndReturnId(_connection,
        entity)
    _result
  }

  /**
   * Removes the saved game for one crossword id and leaves the crossword row in place; an id with
   * no saved game deletes nothing and is not an error.
   */
  public override fun deleteSavedCrosswordGame(id: Int): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM crossword_games WHERE crosswordId = ?"
    // use closes the prepared statement even if step throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      _stmt.step()
    }
  }

  /**
   * Sudoku counterpart of deleteSavedCrosswordGame, matched on sudokuId.
   */
  public override fun deleteSavedSudokuGame(id: Int): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM sudoku_games WHERE sudokuId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      _stmt.step()
    }
  }

  /**
   * The statement names only the crosswords table; it does not delete crossword_games rows itself.
   */
  public override fun deleteAllCrosswords(): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM crosswords"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Empties sudokus with one statement; it names no other table.
   */
  public override fun deleteAllSudokus(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sudokus"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Reads on a read-only connection with no transaction. SELECT * fixes no column positions, so
   * each column is looked up by name first, and a missing column throws before any row is read.
   */
  public override fun getCrossword(id: Int): CrosswordEntity? = performBlocking(__db, true, false)
      { _connection ->
    val _sql: String = "SELECT * FROM crosswords WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The Int id is widened to a long for binding.
      _stmt.bindLong(_argIndex, id.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfVendorId: Int = getColumnIndexOrThrow(_stmt, "vendorId")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfClues: Int = getColumnIndexOrThrow(_stmt, "clues")
      val _columnIndexOfGrid: Int = getColumnIndexOrThrow(_stmt, "grid")
      val _columnIndexOfSpecialInstructions: Int = getColumnIndexOrThrow(_stmt,
          "specialInstructions")
      val _result: CrosswordEntity?
      if (_stmt.step()) {
        val _tmpId: Int
        // The id is read as a long and narrowed to Int, so a value beyond Int range would wrap.
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpVendorId: String
        _tmpVendorId = _stmt.getText(_columnIndexOfVendorId)
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfDate)
        }
        val _tmpDate: Date
        // A NULL date column, or toDate returning null, throws IllegalStateException and aborts
        // the whole read.
        _tmpDate = __puzzlesTypeConverters.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        val _tmpAuthor: String
        _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpClues: Clues
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfClues)
        // The non-null getText calls expect clues and grid to hold text; the converters then parse
        // it into the entity's types.
        _tmpClues = __puzzlesTypeConverters.toClues(_tmp_1)
        val _tmpGrid: List<List<String>>
        val _tmp_2: String
        _tmp_2 = _stmt.getText(_columnIndexOfGrid)
        _tmpGrid = __puzzlesTypeConverters.to2dStringList(_tmp_2)
        val _tmpSpecialInstructions: String
        _tmpSpecialInstructions = _stmt.getText(_columnIndexOfSpecialInstructions)
        _result = CrosswordEntity(_tmpId,_tmpVendorId,_tmpName,_tmpDate,_tmpAuthor,_tmpType,_tmpClues,_tmpGrid,_tmpSpecialInstructions)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Same lookup as getCrossword for sudokus, resolving columns by name and returning null when the
   * id has no row.
   */
  public override fun getSudoku(id: Int): SudokuEntity? = performBlocking(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT * FROM sudokus WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfVendorId: Int = getColumnIndexOrThrow(_stmt, "vendorId")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
      val _columnIndexOfGrid: Int = getColumnIndexOrThrow(_stmt, "grid")
      val _columnIndexOfSolutionGrid: Int = getColumnIndexOrThrow(_stmt, "solutionGrid")
      val _result: SudokuEntity?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpVendorId: String
        _tmpVendorId = _stmt.getText(_columnIndexOfVendorId)
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfDate)
        }
        val _tmpDate: Date
        // As with crosswords, a missing date throws rather than giving a partial entity.
        _tmpDate = __puzzlesTypeConverters.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        val _tmpLevel: String
        _tmpLevel = _stmt.getText(_columnIndexOfLevel)
        val _tmpGrid: List<List<Int>>
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfGrid)
        _tmpGrid = __puzzlesTypeConverters.to2dIntList(_tmp_1)
        val _tmpSolutionGrid: List<List<Int>>
        val _tmp_2: String
        _tmp_2 = _stmt.getText(_columnIndexOfSolutionGrid)
        // The solution grid is parsed with the same converter as the puzzle grid.
        _tmpSolutionGrid = __puzzlesTypeConverters.to2dIntList(_tmp_2)
        _result = SudokuEntity(_tmpId,_tmpVendorId,_tmpDate,_tmpLevel,_tmpGrid,_tmpSolutionGrid)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * LEFT JOIN keeps every crossword on that date, with the game columns NULL when it has no saved
   * game row.
   */
  public override fun getCrosswordByDate(date: Date): List<CrosswordWithGameState> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String =
        "\n        SELECT T1.id, T1.type, T1.date, T1.author, T2.endGameResult, T2.duration, T2.gameState\n        FROM crosswords as T1 LEFT JOIN crossword_games as T2\n        ON T1.id = T2.crosswordId\n        WHERE date = ?\n        "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The Date is converted the same way as on insert and matched by equality, so only rows
      // whose stored value equals this exact conversion return; a null conversion binds NULL,
      // which equals nothing, giving an empty list.
      val _tmp: Long? = __puzzlesTypeConverters.fromDate(date)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp)
      }
      val _result: MutableList<CrosswordWithGameState> = mutableListOf()
      // Columns are read by position, 0 to 6 in SELECT order: id, type, date, author,
      // endGameResult, duration, gameState; changing the SELECT order means changing these
      // indices.
      while (_stmt.step()) {
        val _item: CrosswordWithGameState
        val _tmpId: Int
        _tmpId = _stmt.getLong(0).toInt()
        val _tmpType: String
        _tmpType = _stmt.getText(1)
        val _tmp_1: Long?
        if (_stmt.isNull(2)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(2)
        }
        val _tmpDate: Date
        _tmpDate = __puzzlesTypeConverters.toDate(_tmp_1) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        val _tmpAuthor: String
        _tmpAuthor = _stmt.getText(3)
        val _tmpEndGameResult: EndGameResult?
        val _tmp_2: String?
        if (_stmt.isNull(4)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(4)
        }
        _tmpEndGameResult = __puzzlesTypeConverters.toEndGameResult(_tmp_2)
        val _tmpDuration: Duration?
        val _tmp_3: Long?
        if (_stmt.isNull(5)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(5)
        }
        // A NULL duration column reaches toDuration as null.
        _tmpDuration = __puzzlesTypeConverters.toDuration(_tmp_3)
        val _tmpGameState: String?
        if (_stmt.isNull(6)) {
          _tmpGameState = null
        } else {
          _tmpGameState = _stmt.getText(6)
        }
        // The constructor takes author before date, unlike the SELECT order, so arguments are
        // placed by meaning, not by column index.
        _item = CrosswordWithGameState(_tmpId,_tmpType,_tmpAuthor,_tmpDate,_tmpEndGameResult,_tmpDuration,_tmpGameState)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Same shape as the crossword query, but positions 1 and 2 hold vendorId and level and the date
   * sits at 3.
   */
  public override fun getSudokusByDate(date: Date): List<SudokuWithGameState> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String =
        "\n        SELECT T1.id, T1.vendorId, T1.level, T1.date, T2.endGameResult, T2.duration, T2.gameState\n        FROM sudokus as T1 LEFT JOIN sudoku_games as T2\n        ON T1.id = T2.sudokuId\n        WHERE date = ?\n        "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Same equality rule: the Date must convert to exactly the stored value, and a null
      // conversion matches no rows.
      val _tmp: Long? = __puzzlesTypeConverters.fromDate(date)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp)
      }
      val _result: MutableList<SudokuWithGameState> = mutableListOf()
      while (_stmt.step()) {
        val _item: SudokuWithGameState
        val _tmpId: Int
        // Index 0 is the sudoku id, narrowed from long to Int.
        _tmpId = _stmt.getLong(0).toInt()
        val _tmpVendorId: String
        _tmpVendorId = _stmt.getText(1)
        val _tmpLevel: String
        _tmpLevel = _stmt.getText(2)
        val _tmp_1: Long?
        if (_stmt.isNull(3)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(3)
        }
        val _tmpDate: Date
        _tmpDate = __puzzlesTypeConverters.toDate(_tmp_1) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        val _tmpEndGameResult: EndGameResult?
        val _tmp_2: String?
        if (_stmt.isNull(4)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(4)
        }
        _tmpEndGameResult = __puzzlesTypeConverters.toEndGameResult(_tmp_2)
        val _tmpDuration: Duration?
        val _tmp_3: Long?
        if (_stmt.isNull(5)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(5)
        }
        _tmpDuration = __puzzlesTypeConverters.toDuration(_tmp_3)
        val _tmpGameState: String?
        if (_stmt.isNull(6)) {
          _tmpGameState = null
        } else {
          _tmpGameState = _stmt.getText(6)
        }
        // Arguments follow the constructor order (id, vendorId, level, date, then game fields).
        _item = SudokuWithGameState(_tmpId,_tmpVendorId,_tmpLevel,_tmpDate,_tmpEndGameResult,_tmpDuration,_tmpGameState)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Returns null both when no saved game exists and when its gameState column is NULL, so callers
   * can't tell the two apart.
   */
  public override fun getSavedSudokuGameState(id: Int): String? = performBlocking(__db, true, false)
      { _connection ->
    val _sql: String = "SELECT gameState FROM sudoku_games WHERE sudokuId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      val _result: String?
      if (_stmt.step()) {
        // The single selected column is index 0.
        if (_stmt.isNull(0)) {
          _result = null
        } else {
          _result = _stmt.getText(0)
        }
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Crossword counterpart of getSavedSudokuGameState, with the same null for a missing row or a
   * NULL state.
   */
  public override fun getSavedCrosswordGameState(id: Int): String? =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT gameState FROM crossword_games WHERE crosswordId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      val _result: String?
      if (_stmt.step()) {
        if (_stmt.isNull(0)) {
          _result = null
        } else {
          _result = _stmt.getText(0)
        }
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * INNER JOIN keeps only crosswords that have a saved game row. BETWEEN includes both ends, so
   * with from at day 1 and to at day 7, puzzles dated day 1 and day 7 both return; from later than
   * to gives an empty list, as does either bound converting to NULL.
   */
  public override fun getRecentlyPlayedCrosswords(from: Date, to: Date):
      List<CrosswordWithGameState> = performBlocking(__db, true, false) { _connection ->
    val _sql: String =
        "\n        SELECT T1.id, T1.type, T1.date, T1.author, T2.endGameResult, T2.duration, T2.gameState\n        FROM crosswords as T1 INNER JOIN crossword_games as T2\n        ON T1.id = T2.crosswordId\n        WHERE T1.date BETWEEN ? AND ?\n        ORDER BY T1.date DESC, T1.type DESC\n        "
    // Rows come newest date first; crosswords sharing a date are ordered by type descending.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Long? = __puzzlesTypeConverters.fromDate(from)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp)
      }
      // The second placeholder is the upper bound of BETWEEN.
      _argIndex = 2
      val _tmp_1: Long? = __puzzlesTypeConverters.fromDate(to)
      if (_tmp_1 == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp_1)
      }
      val _result: MutableList<CrosswordWithGameState> = mutableListOf()
      while (_stmt.step()) {
        val _item: CrosswordWithGameState
        val _tmpId: Int
        _tmpId = _stmt.getLong(0).toInt()
        val _tmpType: String
        _tmpType = _stmt.getText(1)
        val _tmp_2: Long?
        if (_stmt.isNull(2)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(2)
        }
        val _tmpDate: Date
        // Since the row came through the INNER JOIN, the game columns come from an existing row
        // but may still hold NULLs, which are handled as in the date query.
        _tmpDate = __puzzlesTypeConverters.toDate(_tmp_2) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        val _tmpAuthor: String
        _tmpAuthor = _stmt.getText(3)
        val _tmpEndGameResult: EndGameResult?
        val _tmp_3: String?
        if (_stmt.isNull(4)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(4)
        }
        _tmpEndGameResult = __puzzlesTypeConverters.toEndGameResult(_tmp_3)
        val _tmpDuration: Duration?
        val _tmp_4: Long?
        if (_stmt.isNull(5)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getLong(5)
        }
        _tmpDuration = __puzzlesTypeConverters.toDuration(_tmp_4)
        val _tmpGameState: String?
        if (_stmt.isNull(6)) {
          _tmpGameState = null
        } else {
          _tmpGameState = _stmt.getText(6)
        }
        _item = CrosswordWithGameState(_tmpId,_tmpType,_tmpAuthor,_tmpDate,_tmpEndGameResult,_tmpDuration,_tmpGameState)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Same filter as the crossword version but ordered only by date, so sudokus sharing a date come
   * back in no set order.
   */
  public override fun getRecentlyPlayedSudokus(from: Date, to: Date): List<SudokuWithGameState> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String =
        "\n        SELECT T1.id, T1.vendorId, T1.level, T1.date, T2.endGameResult, T2.duration, T2.gameState\n        FROM sudokus as T1 INNER JOIN sudoku_games as T2\n        ON T1.id = T2.sudokuId\n        WHERE T1.date BETWEEN ? AND ?\n        ORDER BY T1.date DESC\n        "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Both bounds use the same date conversion as the stored column.
      val _tmp: Long? = __puzzlesTypeConverters.fromDate(from)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp)
      }
      _argIndex = 2
      val _tmp_1: Long? = __puzzlesTypeConverters.fromDate(to)
      if (_tmp_1 == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp_1)
      }
      val _result: MutableList<SudokuWithGameState> = mutableListOf()
      while (_stmt.step()) {
        val _item: SudokuWithGameState
        val _tmpId: Int
        _tmpId = _stmt.getLong(0).toInt()
        val _tmpVendorId: String
        _tmpVendorId = _stmt.getText(1)
        val _tmpLevel: String
        _tmpLevel = _stmt.getText(2)
        val _tmp_2: Long?
        if (_stmt.isNull(3)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(3)
        }
        val _tmpDate: Date
        _tmpDate = __puzzlesTypeConverters.toDate(_tmp_2) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        val _tmpEndGameResult: EndGameResult?
        val _tmp_3: String?
        if (_stmt.isNull(4)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(4)
        }
        _tmpEndGameResult = __puzzlesTypeConverters.toEndGameResult(_tmp_3)
        val _tmpDuration: Duration?
        val _tmp_4: Long?
        if (_stmt.isNull(5)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getLong(5)
        }
        _tmpDuration = __puzzlesTypeConverters.toDuration(_tmp_4)
        val _tmpGameState: String?
        if (_stmt.isNull(6)) {
          _tmpGameState = null
        } else {
          _tmpGameState = _stmt.getText(6)
        }
        // Each sudoku with a saved game yields one item, in the query's date order.
        _item = SudokuWithGameState(_tmpId,_tmpVendorId,_tmpLevel,_tmpDate,_tmpEndGameResult,_tmpDuration,_tmpGameState)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Requires name, author and date to all match; when several crosswords match, only the first row
   * the query yields is returned, in no set order. The name is filtered on but not part of the
   * result.
   */
  public override fun getCrosswordWithGameState(
    name: String,
    author: String,
    date: Date,
  ): CrosswordWithGameState? = performBlocking(__db, true, false) { _connection ->
    val _sql: String =
        "\n        SELECT T1.id, T1.type, T1.date, T1.author, T2.endGameResult, T2.duration, T2.gameState\n        FROM crosswords as T1 LEFT JOIN crossword_games as T2\n        ON T1.id = T2.crosswordId\n        WHERE name = ? AND author = ? AND date = ?\n        "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Text is bound as a parameter value, not spliced into the SQL.
      _stmt.bindText(_argIndex, name)
      _argIndex = 2
      _stmt.bindText(_argIndex, author)
      // The date is the third placeholder and follows the equality rule of getCrosswordByDate.
      _argIndex = 3
      val _tmp: Long? = __puzzlesTypeConverters.fromDate(date)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp)
      }
      val _result: CrosswordWithGameState?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(0).toInt()
        val _tmpType: String
        _tmpType = _stmt.getText(1)
        val _tmp_1: Long?
        if (_stmt.isNull(2)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(2)
        }
        val _tmpDate: Date
        // A NULL date here throws instead of returning null, unlike a missing row.
        _tmpDate = __puzzlesTypeConverters.toDate(_tmp_1) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        val _tmpAuthor: String
        _tmpAuthor = _stmt.getText(3)
        val _tmpEndGameResult: EndGameResult?
        val _tmp_2: String?
        if (_stmt.isNull(4)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(4)
        }
        _tmpEndGameResult = __puzzlesTypeConverters.toEndGameResult(_tmp_2)
        val _tmpDuration: Duration?
        val _tmp_3: Long?
        if (_stmt.isNull(5)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(5)
        }
        _tmpDuration = __puzzlesTypeConverters.toDuration(_tmp_3)
        val _tmpGameState: String?
        if (_stmt.isNull(6)) {
          _tmpGameState = null
        } else {
          _tmpGameState = _stmt.getText(6)
        }
        // The game fields are null when the LEFT JOIN found no saved game.
        _result =
            CrosswordWithGameState(_tmpId,_tmpType,_tmpAuthor,_tmpDate,_tmpEndGameResult,_tmpDuration,_tmpGameState)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Looks up by vendorId with a LEFT JOIN, so a sudoku without a saved game comes back with null
   * result, duration and state; when several rows share a vendorId, only the first is returned.
   */
  public override fun getSudokuWithGameState(vendorId: String): SudokuWithGameState? =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String =
        "\n        SELECT T1.id, T1.vendorId, T1.level, T1.date, T2.endGameResult, T2.duration, T2.gameState\n        FROM sudokus as T1 LEFT JOIN sudoku_games as T2\n        ON T1.id = T2.sudokuId\n        WHERE vendorId = ?\n        "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The vendorId is bound as text in placeholder 1.
      _stmt.bindText(_argIndex, vendorId)
      val _result: SudokuWithGameState?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(0).toInt()
        val _tmpVendorId: String
        _tmpVendorId = _stmt.getText(1)
        val _tmpLevel: String
        _tmpLevel = _stmt.getText(2)
        val _tmp: Long?
        if (_stmt.isNull(3)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(3)
        }
        val _tmpDate: Date
        // Throws on a NULL date, the same as the other reads.
        _tmpDate = __puzzlesTypeConverters.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        val _tmpEndGameResult: EndGameResult?
        val _tmp_1: String?
        if (_stmt.isNull(4)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(4)
        }
        _tmpEndGameResult = __puzzlesTypeConverters.toEndGameResult(_tmp_1)
        val _tmpDuration: Duration?
        val _tmp_2: Long?
        if (_stmt.isNull(5)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(5)
        }
        _tmpDuration = __puzzlesTypeConverters.toDuration(_tmp_2)
        val _tmpGameState: String?
        if (_stmt.isNull(6)) {
          _tmpGameState = null
        } else {
          _tmpGameState = _stmt.getText(6)
        }
        _result =
            SudokuWithGameState(_tmpId,_tmpVendorId,_tmpLevel,_tmpDate,_tmpEndGameResult,_tmpDuration,_tmpGameState)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Loads the full entity by vendorId, resolving columns by name as getSudoku does; returns null
   * when no row matches.
   */
  public override fun getSudokuByVendorId(vendorId: String): SudokuEntity? =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM sudokus WHERE vendorId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, vendorId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfVendorId: Int = getColumnIndexOrThrow(_stmt, "vendorId")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
      val _columnIndexOfGrid: Int = getColumnIndexOrThrow(_stmt, "grid")
      val _columnIndexOfSolutionGrid: Int = getColumnIndexOrThrow(_stmt, "solutionGrid")
      val _result: SudokuEntity?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpVendorId: String
        _tmpVendorId = _stmt.getText(_columnIndexOfVendorId)
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfDate)
        }
        val _tmpDate: Date
        // A NULL date throws here too, so a sudoku stored without a date can't be loaded by
        // vendorId.
        _tmpDate = __puzzlesTypeConverters.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        val _tmpLevel: String
        _tmpLevel = _stmt.getText(_columnIndexOfLevel)
        val _tmpGrid: List<List<Int>>
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfGrid)
        _tmpGrid = __puzzlesTypeConverters.to2dIntList(_tmp_1)
        val _tmpSolutionGrid: List<List<Int>>
        val _tmp_2: String
        _tmp_2 = _stmt.getText(_columnIndexOfSolutionGrid)
        _tmpSolutionGrid = __puzzlesTypeConverters.to2dIntList(_tmp_2)
        _result = SudokuEntity(_tmpId,_tmpVendorId,_tmpDate,_tmpLevel,_tmpGrid,_tmpSolutionGrid)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Lists no converter classes for the database to supply; this DAO constructs its own
   * PuzzlesTypeConverters when it is created.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
