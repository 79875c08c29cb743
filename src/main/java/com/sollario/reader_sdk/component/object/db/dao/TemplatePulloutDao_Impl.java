/*
 * Implements the pullout DAO on Room, mapping TemplatePullout objects to the five columns of the
 * TemplatePullout table and back. The constructor builds the statement adapters once. Each write
 * method asserts it is not in a suspending transaction, opens a transaction, runs one adapter and
 * marks success before ending it, so a thrown exception rolls the write back. Delete, replace and
 * upsert address rows by sectionid. The one read method binds the edition guid, walks the cursor
 * into new objects, and closes the cursor and releases the pooled query on every path.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplatePulloutDao_Impl extends TemplatePulloutDao {
  // Database that all adapters and the query run against; write methods also open and end their
  // transactions on it.
  private final RoomDatabase __db;

  // Uses INSERT OR IGNORE: a row that conflicts with an existing one is skipped rather than
  // failing, and its returned id is -1.
  private final EntityInsertionAdapter<TemplatePullout> __insertionAdapterOfTemplatePullout;

  // Matches rows by sectionid only; the other fields of the passed object play no part in the
  // delete.
  private final EntityDeletionOrUpdateAdapter<TemplatePullout> __deletionAdapterOfTemplatePullout;

  // Keyed by sectionid and using UPDATE OR REPLACE, so a constraint conflict caused by the new
  // values removes the conflicting row instead of failing.
  private final EntityDeletionOrUpdateAdapter<TemplatePullout> __updateAdapterOfTemplatePullout;

  // Pairs a plain insert with an update by sectionid; the update runs when the insert fails on a
  // unique constraint.
  private final EntityUpsertionAdapter<TemplatePullout> __upsertionAdapterOfTemplatePullout;

  public TemplatePulloutDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplatePullout = new EntityInsertionAdapter<TemplatePullout>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR IGNORE INTO `TemplatePullout` (`filtered`,`name`,`sectionid`,`thumbnail`,`editionGuid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplatePullout entity) {
        // filtered is stored as 1 or 0, and the read path treats any nonzero value as true.
        statement.bindLong(1, entity.isFiltered() ? 1L : 0L);
        // Absent strings are bound as SQL NULL, since Android's bindString rejects a null value.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSectionid());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getThumbnail());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEditionGuid());
        }
      }
    };
    this.__deletionAdapterOfTemplatePullout = new EntityDeletionOrUpdateAdapter<TemplatePullout>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `TemplatePullout` WHERE `sectionid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplatePullout entity) {
        // A null sectionid binds NULL, and = NULL is never true in SQL, so such an object deletes
        // nothing.
        if (entity.getSectionid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSectionid());
        }
      }
    };
    this.__updateAdapterOfTemplatePullout = new EntityDeletionOrUpdateAdapter<TemplatePullout>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR REPLACE `TemplatePullout` SET `filtered` = ?,`name` = ?,`sectionid` = ?,`thumbnail` = ?,`editionGuid` = ? WHERE `sectionid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplatePullout entity) {
        statement.bindLong(1, entity.isFiltered() ? 1L : 0L);
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSectionid());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getThumbnail());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEditionGuid());
        }
        // Parameter 6 is the WHERE key; it repeats the sectionid bound at parameter 3, so the row
        // keeps its key and an object only updates its own row.
        if (entity.getSectionid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSectionid());
        }
      }
    };
    // The insert half is a plain INSERT rather than OR IGNORE, because the upsert adapter needs
    // the conflict to surface as an exception to know it must fall back to the update.
    this.__upsertionAdapterOfTemplatePullout = new EntityUpsertionAdapter<TemplatePullout>(new EntityInsertionAdapter<TemplatePullout>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO `TemplatePullout` (`filtered`,`name`,`sectionid`,`thumbnail`,`editionGuid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplatePullout entity) {
        statement.bindLong(1, entity.isFiltered() ? 1L : 0L);
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSectionid());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getThumbnail());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEditionGuid());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<TemplatePullout>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE `TemplatePullout` SET `filtered` = ?,`name` = ?,`sectionid` = ?,`thumbnail` = ?,`editionGuid` = ? WHERE `sectionid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplatePullout entity) {
        statement.bindLong(1, entity.isFiltered() ? 1L : 0L);
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSectionid());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getThumbnail());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEditionGuid());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSectionid());
        }
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<TemplatePullout> getTemplatePulloutsByEditionGuid(final String key) {
    final String _sql = "SELECT * FROM TemplatePullout WHERE `editionGuid`=?";
    // Takes a pooled query object with one argument slot; the finally block releases it so it can
    // be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL, which matches no rows under =, so the result is an empty list.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Throws if the thread is inside a suspending transaction, where this blocking query is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor into memory and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop; a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfFiltered = CursorUtil.getColumnIndexOrThrow(_cursor, "filtered");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSectionid = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionid");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      // The capacity is the row count, so the list does not grow while it fills.
      final List<TemplatePullout> _result = new ArrayList<TemplatePullout>(_cursor.getCount());
      // Each row becomes a new TemplatePullout filled through its setters, and NULL columns become
      // null fields.
      while (_cursor.moveToNext()) {
        final TemplatePullout _item;
        _item = new TemplatePullout();
        final boolean _tmpFiltered;
        _tmpFiltered = _cursor.getInt(_cursorIndexOfFiltered) != 0;
        _item.setFiltered(_tmpFiltered);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpSectionid;
        if (_cursor.isNull(_cursorIndexOfSectionid)) {
          _tmpSectionid = null;
        } else {
          _tmpSectionid = _cursor.getString(_cursorIndexOfSectionid);
        }
        _item.setSectionid(_tmpSectionid);
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _item.setThumbnail(_tmpThumbnail);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item.setEditionGuid(_tmpEditionGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs after a normal return and after any exception thrown while reading.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final TemplatePullout templatePullout) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTemplatePullout.handle(templatePullout);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final TemplatePullout templatePullout) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTemplatePullout.insertAndReturnId(templatePullout);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(final TemplatePullout templatePullout) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplatePullout.handle(templatePullout);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final TemplatePullout templatePullout) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfTemplatePullout.upsert(templatePullout);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<TemplatePullout> templatePullouts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTemplatePullout.handleMultiple(templatePullouts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final List<TemplatePullout> templatePullouts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfTemplatePullout.insertAndReturnIdsArray(templatePullouts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(final List<TemplatePullout> templatePullouts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplatePullout.handleMultiple(templatePullouts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<TemplatePullout> templatePullouts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfTemplatePullout.upsert(templatePullouts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
