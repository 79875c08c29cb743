/*
 * Stores and reads DownloadEntry rows in a Room-managed SQLite table whose rows are matched by
 * editionGuid. The constructor builds four statement adapters once and keeps them in final fields.
 * Each write method wraps a single adapter call in a begin/mark-successful/end transaction, so a
 * list either commits fully or rolls back. State and content options are turned into strings by
 * static Converters methods on write and turned back on read. Reads come in three forms: a
 * LiveData list that re-queries when the table changes, a blocking list, and a single-row lookup
 * by guid.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.DownloadEntry;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EditionDao_Impl extends EditionDao {
  // Database that every adapter and query runs against; it also owns the transactions that the
  // write methods open.
  private final RoomDatabase __db;

  // Insert that skips a row whose key already exists instead of failing; both insert overloads use
  // it.
  private final EntityInsertionAdapter<DownloadEntry> __insertionAdapterOfDownloadEntry;

  // Deletes by editionGuid only; the other fields of the passed entry are never bound.
  private final EntityDeletionOrUpdateAdapter<DownloadEntry> __deletionAdapterOfDownloadEntry;

  // Full-row update matched on editionGuid; both replace overloads use it.
  private final EntityDeletionOrUpdateAdapter<DownloadEntry> __updateAdapterOfDownloadEntry;

  // Pairs a plain INSERT with a plain UPDATE; both upsert overloads use it.
  private final EntityUpsertionAdapter<DownloadEntry> __upsertionAdapterOfDownloadEntry;

  public EditionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadEntry = new EntityInsertionAdapter<DownloadEntry>(__db) {
      @Override
      public String createQuery() {
        // Because of OR IGNORE, a duplicate key leaves the existing row untouched and no exception
        // is thrown; Android's executeInsert then reports -1 instead of a row id.
        return "INSERT OR IGNORE INTO `DownloadEntry` (`editionGuid`,`state`,`timestamp`,`options`,`zipLocation`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadEntry value) {
        // Parameter indices follow the column list: 1 editionGuid, 2 state, 3 timestamp, 4
        // options, 5 zipLocation. Each nullable value is checked first so that null is bound as
        // SQL NULL rather than passed to bindString.
        if (value.getEditionGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getEditionGuid());
        }
        String _tmp;
        // A null string from the converter is stored as a NULL state column.
        _tmp = Converters.fromPSDownloadStateToString(value.getState());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // timestamp is a primitive long, so it is always bound and needs no null check.
        statement.bindLong(3, value.getTimestamp());
        String _tmp_1;
        _tmp_1 = Converters.fromContentOptionsToString(value.getContentOptions());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        if (value.getZipLocation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getZipLocation());
        }
      }
    };
    this.__deletionAdapterOfDownloadEntry = new EntityDeletionOrUpdateAdapter<DownloadEntry>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound. An entry with a null editionGuid binds NULL, and because NULL =
        // NULL is never true in SQL, it deletes nothing.
        return "DELETE FROM `DownloadEntry` WHERE `editionGuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadEntry value) {
        if (value.getEditionGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getEditionGuid());
        }
      }
    };
    this.__updateAdapterOfDownloadEntry = new EntityDeletionOrUpdateAdapter<DownloadEntry>(__db) {
      @Override
      public String createQuery() {
        // editionGuid is set to the same value it is matched on, so the key itself does not
        // change. OR REPLACE lets SQLite remove a conflicting row instead of failing. An entry
        // with no matching row changes nothing.
        return "UPDATE OR REPLACE `DownloadEntry` SET `editionGuid` = ?,`state` = ?,`timestamp` = ?,`options` = ?,`zipLocation` = ? WHERE `editionGuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadEntry value) {
        if (value.getEditionGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getEditionGuid());
        }
        String _tmp;
        _tmp = Converters.fromPSDownloadStateToString(value.getState());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, value.getTimestamp());
        String _tmp_1;
        _tmp_1 = Converters.fromContentOptionsToString(value.getContentOptions());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        if (value.getZipLocation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getZipLocation());
        }
        // Parameter 6 is the WHERE key and repeats the value bound to parameter 1.
        if (value.getEditionGuid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getEditionGuid());
        }
      }
    };
    // Room's upsertion adapter first runs this insert and, if it fails on a unique-constraint
    // conflict, runs the update below instead. This insert therefore has no OR IGNORE: the
    // conflict has to raise an error for the fallback to run.
    this.__upsertionAdapterOfDownloadEntry = new EntityUpsertionAdapter<DownloadEntry>(new EntityInsertionAdapter<DownloadEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `DownloadEntry` (`editionGuid`,`state`,`timestamp`,`options`,`zipLocation`) VALUES (?,?,?,?,?)";
      }
    
      @Override
      public void bind(SupportSQLiteStatement statement, DownloadEntry value) {
        if (value.getEditionGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getEditionGuid());
        }
        String _tmp;
        _tmp = Converters.fromPSDownloadStateToString(value.getState());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, value.getTimestamp());
        String _tmp_1;
        _tmp_1 = Converters.fromContentOptionsToString(value.getContentOptions());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        if (value.getZipLocation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getZipLocation());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<DownloadEntry>(__db) {
      @Override
      public String createQuery() {
        // Update fallback for a key that already exists. It uses the same binding layout as the
        // replace adapter but has no OR REPLACE.
        return "UPDATE `DownloadEntry` SET `editionGuid` = ?,`state` = ?,`timestamp` = ?,`options` = ?,`zipLocation` = ? WHERE `editionGuid` = ?";
      }
    
      @Override
      public void bind(SupportSQLiteStatement statement, DownloadEntry value) {
        if (value.getEditionGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getEditionGuid());
        }
        String _tmp;
        _tmp = Converters.fromPSDownloadStateToString(value.getState());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, value.getTimestamp());
        String _tmp_1;
        _tmp_1 = Converters.fromContentOptionsToString(value.getContentOptions());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        if (value.getZipLocation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getZipLocation());
        }
        if (value.getEditionGuid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getEditionGuid());
        }
      }
    });
  }

  // Empty because every type conversion here is a static Converters call, so no converter instance
  // has to be supplied to this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public DownloadEntry deleteDownloadEntry(final String editionGuid) {
    // Runs the parent's implementation inside one transaction. Its result is committed only if it
    // returns normally; an exception skips setTransactionSuccessful, so endTransaction rolls back
    // what it changed.
    __db.beginTransaction();
    try {
      final DownloadEntry _result = super.deleteDownloadEntry(editionGuid);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DownloadEntry>> getAllEntries() {
    final String _sql = "SELECT * from DownloadEntry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable is registered against the DownloadEntry table, so the invalidation tracker
    // reruns it whenever that table changes while the LiveData is observed. The false flag means
    // the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DownloadEntry"}, false, new Callable<List<DownloadEntry>>() {
      @Override
      public List<DownloadEntry> call() throws Exception {
        // Each run reuses the same acquired statement and closes only its own cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking up each column by name fails at once if the table lacks a column that this
          // mapping expects, instead of reading from a wrong index.
          final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfContentOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
          final int _cursorIndexOfZipLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "zipLocation");
          // The list is presized to the row count; an empty table gives an empty list, never null.
          final List<DownloadEntry> _result = new ArrayList<DownloadEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadEntry _item;
            _item = new DownloadEntry();
            final String _tmpEditionGuid;
            if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
              _tmpEditionGuid = null;
            } else {
              _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
            }
            _item.setEditionGuid(_tmpEditionGuid);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            // The stored string, even a null one, goes back through Converters to rebuild the
            // state.
            _item.setState(Converters.fromStringToPSDownloadState(_tmp));
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfContentOptions)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfContentOptions);
            }
            _item.setContentOptions(Converters.fromStringToContentOptions(_tmp_1));
            final String _tmpZipLocation;
            if (_cursor.isNull(_cursorIndexOfZipLocation)) {
              _tmpZipLocation = null;
            } else {
              _tmpZipLocation = _cursor.getString(_cursorIndexOfZipLocation);
            }
            _item.setZipLocation(_tmpZipLocation);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the Callable is garbage-collected, because the
      // LiveData may run call() many times and every run needs the statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<DownloadEntry> getDownloadEntries() {
    final String _sql = "SELECT * from DownloadEntry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called from inside a Room suspending transaction; the check happens before any
    // query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfContentOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfZipLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "zipLocation");
      final List<DownloadEntry> _result = new ArrayList<DownloadEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadEntry _item;
        _item = new DownloadEntry();
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item.setEditionGuid(_tmpEditionGuid);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        _item.setState(Converters.fromStringToPSDownloadState(_tmp));
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfContentOptions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfContentOptions);
        }
        _item.setContentOptions(Converters.fromStringToContentOptions(_tmp_1));
        final String _tmpZipLocation;
        if (_cursor.isNull(_cursorIndexOfZipLocation)) {
          _tmpZipLocation = null;
        } else {
          _tmpZipLocation = _cursor.getString(_cursorIndexOfZipLocation);
        }
        _item.setZipLocation(_tmpZipLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getAllEntries, this one-shot query releases its statement as soon as its cursor is
      // closed.
      _statement.release();
    }
  }

  // Returns null when the guid is absent or null.
  @Override
  public DownloadEntry getDownloadEntry(final String editionGuid) {
    // The guid is bound as a parameter rather than joined into the SQL text, so any characters in
    // it are treated as data.
    final String _sql = "SELECT * FROM DownloadEntry WHERE editionGuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfContentOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfZipLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "zipLocation");
      final DownloadEntry _result;
      // Only the first row is read; if several rows shared a guid, the rest would be ignored.
      if (_cursor.moveToFirst()) {
        _result = new DownloadEntry();
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _result.setEditionGuid(_tmpEditionGuid);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        _result.setState(Converters.fromStringToPSDownloadState(_tmp));
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfContentOptions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfContentOptions);
        }
        _result.setContentOptions(Converters.fromStringToContentOptions(_tmp_1));
        final String _tmpZipLocation;
        if (_cursor.isNull(_cursorIndexOfZipLocation)) {
          _tmpZipLocation = null;
        } else {
          _tmpZipLocation = _cursor.getString(_cursorIndexOfZipLocation);
        }
        _result.setZipLocation(_tmpZipLocation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final DownloadEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, and this method discards it.
      __deletionAdapterOfDownloadEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final DownloadEntry entry) {
    // Every write method follows the same order: assert, begin, run the adapter, mark successful,
    // end in finally. Leaving out setTransactionSuccessful would make endTransaction roll the work
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDownloadEntry.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(final DownloadEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is discarded, so a caller cannot tell whether any row matched
      // the guid.
      __updateAdapterOfDownloadEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final DownloadEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert-then-update fallback keeps one row per guid: for a guid that already exists,
      // its other four columns are overwritten.
      __upsertionAdapterOfDownloadEntry.upsert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<DownloadEntry> entries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entries are deleted in the same transaction, so a failure partway leaves every row in
      // place.
      __deletionAdapterOfDownloadEntry.handleMultiple(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final List<DownloadEntry> entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in list order, with -1 where a duplicate key was skipped. For example,
      // inserting [new, existing] returns [its row id, -1].
      long[] _result = __insertionAdapterOfDownloadEntry.insertAndReturnIdsArray(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(final List<DownloadEntry> entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates share one transaction; an exception on any entry rolls back the updates
      // already applied.
      __updateAdapterOfDownloadEntry.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<DownloadEntry> entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entry gets its own insert-or-update attempt, and all attempts run in one transaction.
      __upsertionAdapterOfDownloadEntry.upsert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
