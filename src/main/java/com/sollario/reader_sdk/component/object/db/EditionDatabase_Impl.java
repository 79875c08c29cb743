/*
 * Builds the Room open helper for a single-table SQLite schema at version 5, which holds
 * DownloadEntry rows keyed by edition GUID. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and validates that table and forwards lifecycle events to any registered
 * callbacks. onOpen also stores the database and starts the invalidation tracker, which watches
 * only DownloadEntry. clearAllTables empties the table off the main thread, and editionDao lazily
 * creates one DAO that is shared across callers and bound to this database. The converter map and
 * the empty auto-migration collections tell Room what it must supply when the database is built.
 */
package com.sollario.reader_sdk.component.object.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sollario.reader_sdk.component.object.db.dao.EditionDao;
import com.sollario.reader_sdk.component.object.db.dao.EditionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EditionDatabase_Impl extends EditionDatabase {
  /**
   * Volatile so that the double-checked lazy initialisation in editionDao hands a fully
   * constructed DAO to other threads.
   */
  private volatile EditionDao _editionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 5 is the schema version. The first hash string passed at the end must equal the one that
    // createAllTables writes into room_master_table, because RoomOpenHelper compares the two when
    // it opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEntry` (`editionGuid` TEXT NOT NULL, `state` TEXT, `timestamp` INTEGER NOT NULL, `options` TEXT, `zipLocation` TEXT, PRIMARY KEY(`editionGuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash that later opens are checked against. INSERT OR
        // REPLACE keeps it a single row if creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b311325cefcabc99275c5009784b4af5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when a destructive migration rebuilds the schema. Callbacks are notified only after
        // the table has been dropped.
        _db.execSQL("DROP TABLE IF EXISTS `DownloadEntry`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set before the callbacks run, so
        // queries or observers started inside a callback already see an initialised database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the expected DownloadEntry shape. Each Column takes name, SQL type, not-null
        // flag and primary-key position, so editionGuid (position 1) is the only key column, and
        // timestamp is the only other not-null column.
        final HashMap<String, TableInfo.Column> _columnsDownloadEntry = new HashMap<String, TableInfo.Column>(5);
        _columnsDownloadEntry.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntry.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntry.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntry.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEntry.put("zipLocation", new TableInfo.Column("zipLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadEntry = new TableInfo("DownloadEntry", _columnsDownloadEntry, _foreignKeysDownloadEntry, _indicesDownloadEntry);
        final TableInfo _existingDownloadEntry = TableInfo.read(_db, "DownloadEntry");
        // Any difference in columns, foreign keys or indices from what TableInfo.read finds gives
        // an invalid result whose message prints both shapes, and RoomOpenHelper then refuses the
        // open.
        if (!_infoDownloadEntry.equals(_existingDownloadEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadEntry(com.sollario.reader_sdk.component.object.content.DownloadEntry).\n"
                  + " Expected:\n" + _infoDownloadEntry + "\n"
                  + " Found:\n" + _existingDownloadEntry);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b311325cefcabc99275c5009784b4af5", "1a0fdbe9ff6903bc433e2881f96374cd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so only changes to DownloadEntry notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownloadEntry");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming can block, so calls made on the main thread are rejected up front.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DownloadEntry`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even if the delete throws. It then runs a full
      // checkpoint of the write-ahead log so the deletion reaches the main database file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite does not allow VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EditionDao editionDao() {
    // This fast path takes no lock. The synchronized re-check below still lets two racing threads
    // end up with the same EditionDao_Impl.
    if (_editionDao != null) {
      return _editionDao;
    } else {
      synchronized(this) {
        if(_editionDao == null) {
          _editionDao = new EditionDao_Impl(this);
        }
        return _editionDao;
      }
    }
  }

  @NonNull
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Tells Room which converter classes EditionDao_Impl needs, so they can be matched against the
    // converters supplied in the database configuration.
    _typeConvertersMap.put(EditionDao.class, EditionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, which matches the empty spec set returned above.
    return Arrays.asList();
  }
}
