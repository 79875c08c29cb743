/*
 * Room database holding the crossword and sudoku tables, with its DAO exposed through
 * getPuzzlesDao. One instance per process is built lazily on the first getInstance call and reused
 * afterwards. Custom column types go through PuzzlesTypeConverters.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGameEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuGameEntity

/**
 * Raising the version requires either a matching migration or acceptance of the destructive
 * fallback below.
 */
@Database(
    version = 5,
    exportSchema = true,
    entities = [
        CrosswordEntity::class,
        CrosswordGameEntity::class,
        SudokuEntity::class,
        SudokuGameEntity::class
    ]
)
@TypeConverters(PuzzlesTypeConverters::class)
abstract class PuzzlesDatabase : RoomDatabase() {

    abstract fun getPuzzlesDao(): PuzzlesDao

    companion object {

        private var INSTANCE: PuzzlesDatabase? = null

        private val lock = Any()

        /**
         * The outer null check skips locking once the database exists. The inner check stops two
         * threads that both passed the outer check from building two databases. Using
         * applicationContext keeps the database from holding on to a shorter-lived context.
         */
        fun getInstance(context: Context): PuzzlesDatabase {
            if (INSTANCE == null) {
                synchronized(lock) {
                    if (INSTANCE == null) {
                        INSTANCE = Room
                            .databaseBuilder(
                                context.applicationContext,
                                PuzzlesDatabase::class.java,
                                "puzzles.db")
                            .addMigrations(MIGRATION_4_5)
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
