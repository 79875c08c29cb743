/*
 * Defines the SQLite schema behind PuzzlesDatabase as four tables: crosswords and sudokus, plus
 * crossword_games and sudoku_games, which each hold one game row per puzzle. The open delegate
 * creates the tables on a fresh file and turns on foreign keys each time the database opens. On
 * validation it compares the expected shape of each table with what the connection reports. The
 * invalidation tracker, clearAllTables and the create, drop and validate steps each repeat the
 * same four table names, so a table added to the schema must be listed in all of them. The DAO is
 * built once per database instance, and the type converters it needs are declared here.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress( "CLASS_NAME_INCORRECT", "NAME_CONTAINS_ILLEGAL_CHARS")
public class PuzzlesDatabase_Impl : PuzzlesDatabase() {
  /**
   * Built on the first getPuzzlesDao call and reused after that, with this database passed to the
   * DAO.
   */
  private val _puzzlesDao: Lazy<PuzzlesDao> = lazy {
    PuzzlesDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash string is the value createAllTables writes into room_master_table, so the two
    // must change together whenever the schema or version 5 changes.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5, "8a1ac0b6ff6559abcf75a2d76dd30a10", "c11c8b3818f33d4b71a3071056cca642") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `crosswords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vendorId` TEXT NOT NULL, `name` TEXT NOT NULL, `date` INTEGER NOT NULL, `author` TEXT NOT NULL, `type` TEXT NOT NULL, `clues` TEXT NOT NULL, `grid` TEXT NOT NULL, `specialInstructions` TEXT NOT NULL)")
        // Under SQLite's default conflict handling, a second crossword with the same name, date
        // and author is rejected; vendorId is not unique here, unlike in sudokus.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_crosswords_name_date_author` ON `crosswords` (`name`, `date`, `author`)")
        // Because crosswordId is both the primary key and the foreign key, a crossword has at most
        // one game row. Deleting the crossword removes that row through CASCADE, but only while
        // foreign keys are enabled in onOpen.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `crossword_games` (`crosswordId` INTEGER NOT NULL, `endGameResult` TEXT NOT NULL, `duration` INTEGER NOT NULL, `gameState` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`crosswordId`), FOREIGN KEY(`crosswordId`) REFERENCES `crosswords`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sudokus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vendorId` TEXT NOT NULL, `date` INTEGER NOT NULL, `level` TEXT NOT NULL, `grid` TEXT NOT NULL, `solutionGrid` TEXT NOT NULL)")
        // vendorId alone identifies a sudoku, so inserting the same vendorId twice conflicts.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sudokus_vendorId` ON `sudokus` (`vendorId`)")
        // Same one-game-per-puzzle rule and cascade as crossword_games, keyed by sudokuId.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sudoku_games` (`sudokuId` INTEGER NOT NULL, `endGameResult` TEXT NOT NULL, `duration` INTEGER NOT NULL, `gameState` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`sudokuId`), FOREIGN KEY(`sudokuId`) REFERENCES `sudokus`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The master table holds a single row with a fixed id; INSERT OR REPLACE overwrites it
        // rather than adding a second row when the statement runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a1ac0b6ff6559abcf75a2d76dd30a10')")
      }

      // Only the four entity tables are dropped; room_master_table and its stored hash are left in
      // place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `crosswords`")
        connection.execSQL("DROP TABLE IF EXISTS `crossword_games`")
        connection.execSQL("DROP TABLE IF EXISTS `sudokus`")
        connection.execSQL("DROP TABLE IF EXISTS `sudoku_games`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Registers the connection with the invalidation tracker so that writes to the four tables
        // can notify observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step, so no full-text sync trigger survives into the migrated
        // schema.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table, reads the actual one with read(connection,
      // name), and returns at the first table that differs. That failed result names the table and
      // its entity class and prints both shapes, so later tables are not checked. Each Column
      // takes the SQL type, a not-null flag, a primary key position and a null default.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsCrosswords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Primary key position 1 marks id as the only key column; every other column uses 0.
        _columnsCrosswords.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrosswords.put("vendorId", TableInfo.Column("vendorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrosswords.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrosswords.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrosswords.put("author", TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrosswords.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrosswords.put("clues", TableInfo.Column("clues", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrosswords.put("grid", TableInfo.Column("grid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrosswords.put("specialInstructions", TableInfo.Column("specialInstructions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCrosswords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCrosswords: MutableSet<TableInfo.Index> = mutableSetOf()
        // To match, the index must agree on name, uniqueness, column order and the ASC order of
        // each column, exactly as created in createAllTables.
        _indicesCrosswords.add(TableInfo.Index("index_crosswords_name_date_author", true, listOf("name", "date", "author"), listOf("ASC", "ASC", "ASC")))
        val _infoCrosswords: TableInfo = TableInfo("crosswords", _columnsCrosswords, _foreignKeysCrosswords, _indicesCrosswords)
        val _existingCrosswords: TableInfo = read(connection, "crosswords")
        // A single column type, nullability, key, foreign key or index that differs from the DDL
        // makes this comparison fail.
        if (!_infoCrosswords.equals(_existingCrosswords)) {
          return ValidationResult(false, "crosswords(com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordEntity).\n"
                  + " Expected:\n" + _infoCrosswords + "\n"
                  + " Found:\n" + _existingCrosswords)
        }
        val _columnsCrosswordGames: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCrosswordGames.put("crosswordId", TableInfo.Column("crosswordId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrosswordGames.put("endGameResult", TableInfo.Column("endGameResult", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrosswordGames.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrosswordGames.put("gameState", TableInfo.Column("gameState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCrosswordGames.put("lastModified", TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCrosswordGames: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The arguments are the referenced table, ON DELETE CASCADE, ON UPDATE NO ACTION, the
        // local columns and the referenced columns, mirroring the FOREIGN KEY clause of
        // crossword_games.
        _foreignKeysCrosswordGames.add(TableInfo.ForeignKey("crosswords", "CASCADE", "NO ACTION", listOf("crosswordId"), listOf("id")))
        val _indicesCrosswordGames: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCrosswordGames: TableInfo = TableInfo("crossword_games", _columnsCrosswordGames, _foreignKeysCrosswordGames, _indicesCrosswordGames)
        val _existingCrosswordGames: TableInfo = read(connection, "crossword_games")
        if (!_infoCrosswordGames.equals(_existingCrosswordGames)) {
          return ValidationResult(false, "crossword_games(com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGameEntity).\n"
                  + " Expected:\n" + _infoCrosswordGames + "\n"
                  + " Found:\n" + _existingCrosswordGames)
        }
        val _columnsSudokus: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSudokus.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSudokus.put("vendorId", TableInfo.Column("vendorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSudokus.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSudokus.put("level", TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSudokus.put("grid", TableInfo.Column("grid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSudokus.put("solutionGrid", TableInfo.Column("solutionGrid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSudokus: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSudokus: MutableSet<TableInfo.Index> = mutableSetOf()
        // Mirrors the unique vendorId index created for sudokus.
        _indicesSudokus.add(TableInfo.Index("index_sudokus_vendorId", true, listOf("vendorId"), listOf("ASC")))
        val _infoSudokus: TableInfo = TableInfo("sudokus", _columnsSudokus, _foreignKeysSudokus, _indicesSudokus)
        val _existingSudokus: TableInfo = read(connection, "sudokus")
        if (!_infoSudokus.equals(_existingSudokus)) {
          return ValidationResult(false, "sudokus(com.calbevel.ink.metro.puzzles.crosswords.model.SudokuEntity).\n"
                  + " Expected:\n" + _infoSudokus + "\n"
                  + " Found:\n" + _existingSudokus)
        }
        val _columnsSudokuGames: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSudokuGames.put("sudokuId", TableInfo.Column("sudokuId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSudokuGames.put("endGameResult", TableInfo.Column("endGameResult", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSudokuGames.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSudokuGames.put("gameState", TableInfo.Column("gameState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSudokuGames.put("lastModified", TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSudokuGames: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Mirrors the sudoku_games FOREIGN KEY clause, pointing at sudokus.id with a cascading
        // delete.
        _foreignKeysSudokuGames.add(TableInfo.ForeignKey("sudokus", "CASCADE", "NO ACTION", listOf("sudokuId"), listOf("id")))
        val _indicesSudokuGames: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSudokuGames: TableInfo = TableInfo("sudoku_games", _columnsSudokuGames, _foreignKeysSudokuGames, _indicesSudokuGames)
        val _existingSudokuGames: TableInfo = read(connection, "sudoku_games")
        if (!_infoSudokuGames.equals(_existingSudokuGames)) {
          return ValidationResult(false, "sudoku_games(com.calbevel.ink.metro.puzzles.crosswords.model.SudokuGameEntity).\n"
                  + " Expected:\n" + _infoSudokuGames + "\n"
                  + " Found:\n" + _existingSudokuGames)
        }
        // Returned only after all four tables have matched.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The shadow-table and view maps are empty, so the tracker watches just these four tables by
    // name.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "crosswords", "crossword_games", "sudokus", "sudoku_games")
  }

  public override fun clearAllTables() {
    // The true flag tells performClear that the schema uses foreign keys, which matters because
    // the game tables reference the puzzle tables during the delete.
    super.performClear(true, "crosswords", "crossword_games", "sudokus", "sudoku_games")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    // Lists the converter classes the DAO needs, so they can be checked against the converters
    // supplied to the database.
    _typeConvertersMap.put(PuzzlesDao::class, PuzzlesDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty: the database declares no auto-migration specs.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no migrations, so moving to a new schema version depends on migrations supplied
   * elsewhere or on destructive fallback.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getPuzzlesDao(): PuzzlesDao = _puzzlesDao.value
}
