/*
 * Stores and reads CachedObject rows in the cachedobject SQLite table through Room, mapping each
 * row to and from a CachedObject across sixteen columns. The constructor builds one reusable
 * adapter or shared statement per write form: ignore-on-conflict insert, delete by key,
 * update-or-replace by key, insert-then-update upsert, and delete by key or by filename. Each
 * public write wraps its adapter or statement in a transaction that commits only if no exception
 * escapes. Each read binds its arguments into a pooled query, maps cursor columns by name onto a
 * fresh CachedObject, and closes the cursor and releases the query in a finally block. The header
 * map and header list fields pass through Converters as text in both directions.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every operation here runs synchronously on the calling thread against the RoomDatabase given to
 * the constructor. None of the methods returns an observable or asynchronous result, so callers
 * decide which thread does the disk work.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDao_Impl extends CacheDao {
  // This database owns every statement and adapter below. Each method checks it for a suspending
  // transaction first, then uses it either to open its own transaction or to run a query.
  private final RoomDatabase __db;

  // Writes with INSERT OR IGNORE, so a row that breaks a uniqueness constraint is skipped instead
  // of raising an error. The insert methods then report -1 for that row in place of a row id.
  private final EntityInsertionAdapter<CachedObject> __insertionAdapterOfCachedObject;

  // Deletes by matching only the key column of the given entity. Every other field of the passed
  // object is ignored.
  private final EntityDeletionOrUpdateAdapter<CachedObject> __deletionAdapterOfCachedObject;

  // Rewrites all sixteen columns of the row whose key equals the entity's key. On a constraint
  // conflict it uses SQLite's OR REPLACE rule.
  private final EntityDeletionOrUpdateAdapter<CachedObject> __updateAdapterOfCachedObject;

  // Holds one compiled DELETE for reuse. acquire() hands it out, and release() must follow in a
  // finally block so the next call can reuse it instead of compiling a new one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  // Kept apart from the key statement because each shared statement can be held by only one caller
  // at a time between acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFilename;

  // Pairs a plain insert with a plain update by key. Room's upsertion adapter tries the insert
  // first and falls back to the update when the insert fails with a uniqueness-constraint error.
  private final EntityUpsertionAdapter<CachedObject> __upsertionAdapterOfCachedObject;

  // Only builds the adapters and statements; no SQL runs here. Each statement is compiled lazily
  // when it is first acquired, so constructing this object touches no tables.
  public CacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedObject = new EntityInsertionAdapter<CachedObject>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order in this list fixes the placeholder indexes 1 to 16 used by bind below.
        // Adding, removing or reordering a column means changing this query and every bind index
        // together.
        return "INSERT OR IGNORE INTO `CachedObject` (`dirPath`,`filename`,`androidDownloadId`,`key`,`type`,`url`,`hashedUrl`,`isFromCache`,`isFromZip;`,`etag`,`serverDate`,`lastModified`,`ttl`,`softTtl`,`responseHeaders`,`allResponseHeaders`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CachedObject entity) {
        // Each nullable string field goes through the null branch so its column receives SQL NULL
        // rather than a string. The same pattern repeats for filename, key, type, url, hashedUrl
        // and etag.
        if (entity.getDirPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDirPath());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilename());
        }
        // The download id comes back as a primitive, so it is bound directly with no null branch.
        statement.bindLong(3, entity.getDownloadId());
        if (entity.getKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getKey());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUrl());
        }
        if (entity.getHashedUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getHashedUrl());
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The read methods
        // turn any nonzero value back into true.
        final int _tmp = entity.isFromCache() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        // Unlike the fields above, etag is read from a field rather than a getter. The same holds
        // for the four long values and the two header fields that follow.
        if (entity.etag == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.etag);
        }
        // The four long fields at indexes 11 to 14 are bound unchanged, with no conversion or
        // range check.
        statement.bindLong(11, entity.serverDate);
        statement.bindLong(12, entity.lastModified);
        statement.bindLong(13, entity.ttl);
        statement.bindLong(14, entity.softTtl);
        // Converters turns the header map into one string for storage. When the converter returns
        // null, the column gets SQL NULL.
        final String _tmp_2 = Converters.fromMapStringStringToString(entity.responseHeaders);
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_2);
        }
        // The full header list is stored the same way, at the last insert index, 16.
        final String _tmp_3 = Converters.fromHeaderListToString(entity.allResponseHeaders);
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfCachedObject = new EntityDeletionOrUpdateAdapter<CachedObject>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the key is bound. If the key is null the condition becomes key = NULL, which SQL
        // never treats as true, so no row is deleted.
        return "DELETE FROM `CachedObject` WHERE `key` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CachedObject entity) {
        // The single placeholder gets the entity's key, or NULL when the key is absent.
        if (entity.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getKey());
        }
      }
    };
    this.__updateAdapterOfCachedObject = new EntityDeletionOrUpdateAdapter<CachedObject>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means that if the new values clash with a uniqueness constraint held by
        // another row, SQLite removes that other row and applies the update. If no row has this
        // key, nothing changes.
        return "UPDATE OR REPLACE `CachedObject` SET `dirPath` = ?,`filename` = ?,`androidDownloadId` = ?,`key` = ?,`type` = ?,`url` = ?,`hashedUrl` = ?,`isFromCache` = ?,`isFromZip;` = ?,`etag` = ?,`serverDate` = ?,`lastModified` = ?,`ttl` = ?,`softTtl` = ?,`responseHeaders` = ?,`allResponseHeaders` = ? WHERE `key` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CachedObject entity) {
        // Indexes 1 to 16 bind exactly as in the insert adapter, so the SET list must keep the
        // same column order as the insert list.
        if (entity.getDirPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDirPath());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilename());
        }
        statement.bindLong(3, entity.getDownloadId());
        if (entity.getKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getKey());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUrl());
        }
        if (entity.getHashedUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getHashedUrl());
        }
        final int _tmp = entity.isFromCache() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.etag == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.etag);
        }
        statement.bindLong(11, entity.serverDate);
        statement.bindLong(12, entity.lastModified);
        statement.bindLong(13, entity.ttl);
        statement.bindLong(14, entity.softTtl);
        final String _tmp_2 = Converters.fromMapStringStringToString(entity.responseHeaders);
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_2);
        }
        final String _tmp_3 = Converters.fromHeaderListToString(entity.allResponseHeaders);
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_3);
        }
        // The key is bound a second time at index 17 for the WHERE clause. Because it is the same
        // value written at index 4, this update can never change a row's key. For example, key
        // "k1" binds both positions, so only row "k1" is rewritten and it keeps "k1".
        if (entity.getKey() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getKey());
        }
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by key without loading the entity first. A null key binds NULL and removes
        // nothing.
        final String _query = "DELETE FROM cachedobject WHERE `key`=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFilename = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no LIMIT, so every row sharing the filename is removed in one execution.
        final String _query = "DELETE FROM cachedobject WHERE filename=?";
        return _query;
      }
    };
    // The first adapter is the insert attempt and the second is the fallback update. The upsertion
    // adapter needs both because SQLite's plain INSERT cannot update.
    this.__upsertionAdapterOfCachedObject = new EntityUpsertionAdapter<CachedObject>(new EntityInsertionAdapter<CachedObject>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // This is a plain INSERT without OR IGNORE, so a conflicting row raises a constraint
        // error. The upsertion adapter catches that error and switches to the update.
        return "INSERT INTO `CachedObject` (`dirPath`,`filename`,`androidDownloadId`,`key`,`type`,`url`,`hashedUrl`,`isFromCache`,`isFromZip;`,`etag`,`serverDate`,`lastModified`,`ttl`,`softTtl`,`responseHeaders`,`allResponseHeaders`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CachedObject entity) {
        if (entity.getDirPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDirPath());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilename());
        }
        statement.bindLong(3, entity.getDownloadId());
        if (entity.getKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getKey());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUrl());
        }
        if (entity.getHashedUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getHashedUrl());
        }
        final int _tmp = entity.isFromCache() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.etag == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.etag);
        }
        statement.bindLong(11, entity.serverDate);
        statement.bindLong(12, entity.lastModified);
        statement.bindLong(13, entity.ttl);
        statement.bindLong(14, entity.softTtl);
        final String _tmp_2 = Converters.fromMapStringStringToString(entity.responseHeaders);
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_2);
        }
        final String _tmp_3 = Converters.fromHeaderListToString(entity.allResponseHeaders);
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_3);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<CachedObject>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // This is a plain UPDATE with no OR REPLACE. If the fallback itself hits a different
        // uniqueness conflict, the error propagates out of upsert and the transaction rolls back.
        return "UPDATE `CachedObject` SET `dirPath` = ?,`filename` = ?,`androidDownloadId` = ?,`key` = ?,`type` = ?,`url` = ?,`hashedUrl` = ?,`isFromCache` = ?,`isFromZip;` = ?,`etag` = ?,`serverDate` = ?,`lastModified` = ?,`ttl` = ?,`softTtl` = ?,`responseHeaders` = ?,`allResponseHeaders` = ? WHERE `key` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CachedObject entity) {
        if (entity.getDirPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDirPath());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilename());
        }
        statement.bindLong(3, entity.getDownloadId());
        if (entity.getKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getKey());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUrl());
        }
        if (entity.getHashedUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getHashedUrl());
        }
        final int _tmp = entity.isFromCache() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.etag == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.etag);
        }
        statement.bindLong(11, entity.serverDate);
        statement.bindLong(12, entity.lastModified);
        statement.bindLong(13, entity.ttl);
        statement.bindLong(14, entity.softTtl);
        final String _tmp_2 = Converters.fromMapStringStringToString(entity.responseHeaders);
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_2);
        }
        final String _tmp_3 = Converters.fromHeaderListToString(entity.allResponseHeaders);
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_3);
        }
        // The WHERE key takes the entity's own key, the same value set at index 4, so the fallback
        // updates the row that blocked the insert only when that row's key matches.
        if (entity.getKey() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getKey());
        }
      }
    });
  }

  // Returns an empty list, so no converter instances need to be supplied to the database builder.
  // The Converters methods used here are called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByFilename(final String filename) {
    // Fails fast if the caller is inside a suspending Room transaction, since this blocking call
    // would run outside that transaction's thread.
    __db.assertNotSuspendingTransaction();
    // The shared DELETE is taken from its holder. Every path below must reach the release in the
    // outer finally, or the statement stays held.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFilename.acquire();
    int _argIndex = 1;
    // A null filename binds NULL, which equality never matches, so the delete removes nothing.
    if (filename == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filename);
    }
    // The outer try exists only to guarantee release, even when beginTransaction or the delete
    // throws. The inner try ends the transaction on every path.
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so callers cannot tell whether zero or several rows
        // went away.
        _stmt.executeUpdateDelete();
        // Marks the transaction for commit. If executeUpdateDelete throws first, this line is
        // skipped and endTransaction rolls the delete back.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByFilename.release(_stmt);
    }
  }

  // Follows the same acquire, bind, transact and release order as deleteByFilename, but matches on
  // the key column with its own shared statement.
  @Override
  public void deleteByKey(final String key) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    int _argIndex = 1;
    // A null key binds NULL, matches no row and leaves the table unchanged.
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    try {
      __db.beginTransaction();
      try {
        // The row count returned here is dropped, just as in deleteByFilename.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  @Override
  public List<CachedObject> getAllCachedObjects() {
    // Has no WHERE or ORDER BY. Every row is loaded into memory at once, in whatever order SQLite
    // returns them.
    final String _sql = "SELECT * FROM cachedobject";
    // The pooled query is acquired with zero arguments because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory before use, and null means no cancellation
    // signal, so the query cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop. A missing column throws here
      // instead of yielding wrong values later.
      final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDownloadId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHashedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedUrl");
      final int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip;");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDate");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
      final int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
      final int _cursorIndexOfAllResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "allResponseHeaders");
      // Pre-sizes the list to the row count so adding rows does not resize it. An empty table
      // gives an empty list, never null.
      final List<CachedObject> _result = new ArrayList<CachedObject>(_cursor.getCount());
      // Each pass builds one independent CachedObject, so the returned objects share no state with
      // each other or with the cursor.
      while (_cursor.moveToNext()) {
        final CachedObject _item;
        _item = new CachedObject();
        final String _tmp;
        // A NULL dirPath stays null on the object instead of becoming an empty string.
        if (_cursor.isNull(_cursorIndexOfDirPath)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDirPath);
        }
        _item.setDirPath(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFilename);
        }
        _item.setFilename(_tmp_1);
        final long _tmpDownloadId;
        // The download id is read as a long with no NULL check, mirroring how it is bound on
        // insert.
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        _item.setDownloadId(_tmpDownloadId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpHashedUrl;
        if (_cursor.isNull(_cursorIndexOfHashedUrl)) {
          _tmpHashedUrl = null;
        } else {
          _tmpHashedUrl = _cursor.getString(_cursorIndexOfHashedUrl);
        }
        _item.setHashedUrl(_tmpHashedUrl);
        final boolean _tmpIsFromCache;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFromCache);
        // Any nonzero stored value counts as true. For example, 1 or 2 gives true and 0 gives
        // false.
        _tmpIsFromCache = _tmp_2 != 0;
        _item.setIsFromCache(_tmpIsFromCache);
        final boolean _tmpIsFromZip;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFromZip);
        // isFromZip is decoded with the same nonzero rule as isFromCache.
        _tmpIsFromZip = _tmp_3 != 0;
        _item.setIsFromZip(_tmpIsFromZip);
        // etag is assigned straight to the field here, matching how it is written.
        if (_cursor.isNull(_cursorIndexOfEtag)) {
          _item.etag = null;
        } else {
          _item.etag = _cursor.getString(_cursorIndexOfEtag);
        }
        // The four long fields are copied back unchanged into the object's public fields.
        _item.serverDate = _cursor.getLong(_cursorIndexOfServerDate);
        _item.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.ttl = _cursor.getLong(_cursorIndexOfTtl);
        _item.softTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
        // A NULL column is passed to the converter as null. The field then holds whatever the
        // converter returns for null.
        _item.responseHeaders = Converters.fromStringToMapStringString(_cursor.isNull(_cursorIndexOfResponseHeaders) ? null : _cursor.getString(_cursorIndexOfResponseHeaders));
        _item.allResponseHeaders = Converters.fromStringToHeaderList(_cursor.isNull(_cursorIndexOfAllResponseHeaders) ? null : _cursor.getString(_cursorIndexOfAllResponseHeaders));
        // Rows are appended in cursor order, so the list order follows SQLite's return order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled query happens even if a converter or
      // column lookup throws. Skipping either would leak the cursor or starve the query pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose etag matches, or null when none does. There is no ORDER BY, so
  // when several rows share an etag, which one comes back is up to SQLite.
  @Override
  public CachedObject getCachedObjectByEtag(final String etag) {
    final String _sql = "SELECT * FROM cachedobject WHERE etag=? LIMIT 1";
    // The pooled query is sized for exactly one argument, matching the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null etag binds NULL, never matches, and therefore always yields a null result.
    if (etag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, etag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDownloadId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHashedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedUrl");
      final int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip;");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDate");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
      final int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
      final int _cursorIndexOfAllResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "allResponseHeaders");
      final CachedObject _result;
      // moveToFirst returns false on an empty result, which is the only path to a null return.
      if (_cursor.moveToFirst()) {
        _result = new CachedObject();
        final String _tmpDirPath;
        if (_cursor.isNull(_cursorIndexOfDirPath)) {
          _tmpDirPath = null;
        } else {
          _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
        }
        _result.setDirPath(_tmpDirPath);
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        _result.setFilename(_tmpFilename);
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        _result.setDownloadId(_tmpDownloadId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpHashedUrl;
        if (_cursor.isNull(_cursorIndexOfHashedUrl)) {
          _tmpHashedUrl = null;
        } else {
          _tmpHashedUrl = _cursor.getString(_cursorIndexOfHashedUrl);
        }
        _result.setHashedUrl(_tmpHashedUrl);
        final boolean _tmpIsFromCache;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromCache);
        _tmpIsFromCache = _tmp != 0;
        _result.setIsFromCache(_tmpIsFromCache);
        final boolean _tmpIsFromZip;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFromZip);
        _tmpIsFromZip = _tmp_1 != 0;
        _result.setIsFromZip(_tmpIsFromZip);
        if (_cursor.isNull(_cursorIndexOfEtag)) {
          _result.etag = null;
        } else {
          _result.etag = _cursor.getString(_cursorIndexOfEtag);
        }
        _result.serverDate = _cursor.getLong(_cursorIndexOfServerDate);
        _result.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.ttl = _cursor.getLong(_cursorIndexOfTtl);
        _result.softTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
        _result.responseHeaders = Converters.fromStringToMapStringString(_cursor.isNull(_cursorIndexOfResponseHeaders) ? null : _cursor.getString(_cursorIndexOfResponseHeaders));
        _result.allResponseHeaders = Converters.fromStringToHeaderList(_cursor.isNull(_cursorIndexOfAllResponseHeaders) ? null : _cursor.getString(_cursorIndexOfAllResponseHeaders));
      } else {
        // Null here means no matching row, not a row whose fields are empty.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same single-row lookup and mapping as the etag query, keyed on filename. deleteByFilename can
  // remove several rows that share one filename, while this returns at most one.
  @Override
  public CachedObject getCachedObjectByFilename(final String filename) {
    final String _sql = "SELECT * FROM cachedobject WHERE filename=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filename binds NULL and returns null without any row matching.
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDownloadId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHashedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedUrl");
      final int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip;");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDate");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
      final int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
      final int _cursorIndexOfAllResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "allResponseHeaders");
      final CachedObject _result;
      if (_cursor.moveToFirst()) {
        _result = new CachedObject();
        final String _tmpDirPath;
        if (_cursor.isNull(_cursorIndexOfDirPath)) {
          _tmpDirPath = null;
        } else {
          _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
        }
        _result.setDirPath(_tmpDirPath);
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        _result.setFilename(_tmpFilename);
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        _result.setDownloadId(_tmpDownloadId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpHashedUrl;
        if (_cursor.isNull(_cursorIndexOfHashedUrl)) {
          _tmpHashedUrl = null;
        } else {
          _tmpHashedUrl = _cursor.getString(_cursorIndexOfHashedUrl);
        }
        _result.setHashedUrl(_tmpHashedUrl);
        final boolean _tmpIsFromCache;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromCache);
        _tmpIsFromCache = _tmp != 0;
        _result.setIsFromCache(_tmpIsFromCache);
        final boolean _tmpIsFromZip;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFromZip);
        _tmpIsFromZip = _tmp_1 != 0;
        _result.setIsFromZip(_tmpIsFromZip);
        if (_cursor.isNull(_cursorIndexOfEtag)) {
          _result.etag = null;
        } else {
          _result.etag = _cursor.getString(_cursorIndexOfEtag);
        }
        _result.serverDate = _cursor.getLong(_cursorIndexOfServerDate);
        _result.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.ttl = _cursor.getLong(_cursorIndexOfTtl);
        _result.softTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
        _result.responseHeaders = Converters.fromStringToMapStringString(_cursor.isNull(_cursorIndexOfResponseHeaders) ? null : _cursor.getString(_cursorIndexOfResponseHeaders));
        _result.allResponseHeaders = Converters.fromStringToHeaderList(_cursor.isNull(_cursorIndexOfAllResponseHeaders) ? null : _cursor.getString(_cursorIndexOfAllResponseHeaders));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one row by its stored hashedUrl text, compared exactly as given. No hashing happens
  // here, so callers must pass an already hashed value.
  @Override
  public CachedObject getCachedObjectByHashedUrl(final String hashedUrl) {
    final String _sql = "SELECT * FROM cachedobject WHERE hashedUrl=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null hashedUrl matches nothing, so the result is null.
    if (hashedUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hashedUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDownloadId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHashedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedUrl");
      final int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip;");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDate");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
      final int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
      final int _cursorIndexOfAllResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "allResponseHeaders");
      final CachedObject _result;
      if (_cursor.moveToFirst()) {
        _result = new CachedObject();
        final String _tmpDirPath;
        if (_cursor.isNull(_cursorIndexOfDirPath)) {
          _tmpDirPath = null;
        } else {
          _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
        }
        _result.setDirPath(_tmpDirPath);
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        _result.setFilename(_tmpFilename);
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        _result.setDownloadId(_tmpDownloadId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpHashedUrl;
        if (_cursor.isNull(_cursorIndexOfHashedUrl)) {
          _tmpHashedUrl = null;
        } else {
          _tmpHashedUrl = _cursor.getString(_cursorIndexOfHashedUrl);
        }
        _result.setHashedUrl(_tmpHashedUrl);
        final boolean _tmpIsFromCache;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromCache);
        _tmpIsFromCache = _tmp != 0;
        _result.setIsFromCache(_tmpIsFromCache);
        final boolean _tmpIsFromZip;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFromZip);
        _tmpIsFromZip = _tmp_1 != 0;
        _result.setIsFromZip(_tmpIsFromZip);
        if (_cursor.isNull(_cursorIndexOfEtag)) {
          _result.etag = null;
        } else {
          _result.etag = _cursor.getString(_cursorIndexOfEtag);
        }
        _result.serverDate = _cursor.getLong(_cursorIndexOfServerDate);
        _result.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.ttl = _cursor.getLong(_cursorIndexOfTtl);
        _result.softTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
        _result.responseHeaders = Converters.fromStringToMapStringString(_cursor.isNull(_cursorIndexOfResponseHeaders) ? null : _cursor.getString(_cursorIndexOfResponseHeaders));
        _result.allResponseHeaders = Converters.fromStringToHeaderList(_cursor.isNull(_cursorIndexOfAllResponseHeaders) ? null : _cursor.getString(_cursorIndexOfAllResponseHeaders));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Single-row lookup on the key column, the same column that delete, replace and the upsert
  // fallback use to find rows.
  @Override
  public CachedObject getCachedObjectByKey(final String key) {
    // key is backquoted in this SQL, as it is in every query here that names that column.
    final String _sql = "SELECT * FROM cachedobject WHERE `key`=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL and therefore returns null even if a row with a NULL key exists.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDownloadId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHashedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedUrl");
      final int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip;");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDate");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
      final int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
      final int _cursorIndexOfAllResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "allResponseHeaders");
      final CachedObject _result;
      if (_cursor.moveToFirst()) {
        _result = new CachedObject();
        final String _tmpDirPath;
        if (_cursor.isNull(_cursorIndexOfDirPath)) {
          _tmpDirPath = null;
        } else {
          _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
        }
        _result.setDirPath(_tmpDirPath);
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        _result.setFilename(_tmpFilename);
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        _result.setDownloadId(_tmpDownloadId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpHashedUrl;
        if (_cursor.isNull(_cursorIndexOfHashedUrl)) {
          _tmpHashedUrl = null;
        } else {
          _tmpHashedUrl = _cursor.getString(_cursorIndexOfHashedUrl);
        }
        _result.setHashedUrl(_tmpHashedUrl);
        final boolean _tmpIsFromCache;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromCache);
        _tmpIsFromCache = _tmp != 0;
        _result.setIsFromCache(_tmpIsFromCache);
        final boolean _tmpIsFromZip;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFromZip);
        _tmpIsFromZip = _tmp_1 != 0;
        _result.setIsFromZip(_tmpIsFromZip);
        if (_cursor.isNull(_cursorIndexOfEtag)) {
          _result.etag = null;
        } else {
          _result.etag = _cursor.getString(_cursorIndexOfEtag);
        }
        _result.serverDate = _cursor.getLong(_cursorIndexOfServerDate);
        _result.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.ttl = _cursor.getLong(_cursorIndexOfTtl);
        _result.softTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
        _result.responseHeaders = Converters.fromStringToMapStringString(_cursor.isNull(_cursorIndexOfResponseHeaders) ? null : _cursor.getString(_cursorIndexOfResponseHeaders));
        _result.allResponseHeaders = Converters.fromStringToHeaderList(_cursor.isNull(_cursorIndexOfAllResponseHeaders) ? null : _cursor.getString(_cursorIndexOfAllResponseHeaders));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches the stored url text exactly, with no normalisation. For example, a trailing slash
  // makes it a different value.
  @Override
  public CachedObject getCachedObjectByUrl(final String url) {
    final String _sql = "SELECT * FROM cachedobject WHERE url=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url yields null because equality with NULL is never true.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidDownloadId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHashedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedUrl");
      final int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip;");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDate");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
      final int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
      final int _cursorIndexOfAllResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "allResponseHeaders");
      final CachedObject _result;
      if (_cursor.moveToFirst()) {
        _result = new CachedObject();
        final String _tmpDirPath;
        if (_cursor.isNull(_cursorIndexOfDirPath)) {
          _tmpDirPath = null;
        } else {
          _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
        }
        _result.setDirPath(_tmpDirPath);
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        _result.setFilename(_tmpFilename);
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        _result.setDownloadId(_tmpDownloadId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpHashedUrl;
        if (_cursor.isNull(_cursorIndexOfHashedUrl)) {
          _tmpHashedUrl = null;
        } else {
          _tmpHashedUrl = _cursor.getString(_cursorIndexOfHashedUrl);
        }
        _result.setHashedUrl(_tmpHashedUrl);
        final boolean _tmpIsFromCache;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromCache);
        _tmpIsFromCache = _tmp != 0;
        _result.setIsFromCache(_tmpIsFromCache);
        final boolean _tmpIsFromZip;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFromZip);
        _tmpIsFromZip = _tmp_1 != 0;
        _result.setIsFromZip(_tmpIsFromZip);
        if (_cursor.isNull(_cursorIndexOfEtag)) {
          _result.etag = null;
        } else {
          _result.etag = _cursor.getString(_cursorIndexOfEtag);
        }
        _result.serverDate = _cursor.getLong(_cursorIndexOfServerDate);
        _result.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.ttl = _cursor.getLong(_cursorIndexOfTtl);
        _result.softTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
        _result.responseHeaders = Converters.fromStringToMapStringString(_cursor.isNull(_cursorIndexOfResponseHeaders) ? null : _cursor.getString(_cursorIndexOfResponseHeaders));
        _result.allResponseHeaders = Converters.fromStringToHeaderList(_cursor.isNull(_cursorIndexOfAllResponseHeaders) ? null : _cursor.getString(_cursorIndexOfAllResponseHeaders));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts how many rows have a key in the given list. The list must not be null, since its size
  // is read before any check.
  @Override
  public int getCachedObjectCount(final List<String> keyList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN clause is assembled at run time because the number of placeholders depends on the
    // list size.
    _stringBuilder.append("SELECT COUNT(`key`) FROM cachedobject WHERE `key` in (");
    final int _inputSize = keyList.size();
    // Appends one comma-separated placeholder per list item. For example, three keys give "in
    // (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size because the query has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Items are bound in list order starting at index 1, one per placeholder. A null item binds
    // NULL, which matches no row.
    for (String _item : keyList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // The count is read from column 0 of the single result row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always returns one row, so the 0 fallback only guards an unexpected empty cursor.
      // Duplicate keys in the list do not inflate the result: ["a","a"] with one row "a" gives 1.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes the row whose key matches the object's key, inside its own transaction.
  @Override
  public void delete(final CachedObject cachedObject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded. A missing row or a null key simply deletes nothing.
      __deletionAdapterOfCachedObject.handle(cachedObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one row and returns its SQLite row id, or -1 when INSERT OR IGNORE skipped the row
  // because of a conflict.
  @Override
  public long insert(final CachedObject cachedObject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is captured before the commit but returned only after the finally block ends the
      // transaction.
      final long _result = __insertionAdapterOfCachedObject.insertAndReturnId(cachedObject);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row that has the same key. If no such row exists, nothing is written and
  // no error is raised.
  @Override
  public void replace(final CachedObject cachedObject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the OR REPLACE update, so a conflicting other row may be removed as part of this
      // call.
      __updateAdapterOfCachedObject.handle(cachedObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the object, or updates the existing row by key when the insert hits a uniqueness
  // conflict. The whole attempt runs in one transaction.
  @Override
  public void upsert(final CachedObject entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The upsertion adapter performs the insert attempt and any fallback update. Both steps
      // share this transaction, so a failure rolls both back.
      __upsertionAdapterOfCachedObject.upsert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each object by key inside one transaction, so the list is removed all together or not
  // at all.
  @Override
  public void delete(final List<CachedObject> cachedObjectList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the same compiled delete once per list element. An empty list commits a transaction
      // that changes nothing.
      __deletionAdapterOfCachedObject.handleMultiple(cachedObjectList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every object in one transaction and returns their ids in list order. Each skipped
  // conflicting object gets -1 instead of failing the batch.
  @Override
  public long[] insert(final List<CachedObject> cachedObjectList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned array has one entry per list element, so its length equals the list size.
      final long[] _result = __insertionAdapterOfCachedObject.insertAndReturnIdsArray(cachedObjectList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the OR REPLACE update to every object in one transaction. Objects with no matching key
  // are passed over silently.
  @Override
  public void replace(final List<CachedObject> cachedObjectList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are updated in list order. If two list elements share a key, the later one's values
      // are the ones left stored.
      __updateAdapterOfCachedObject.handleMultiple(cachedObjectList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts every object inside one transaction. An error from any element's fallback update rolls
  // back the whole list.
  @Override
  public void upsert(final List<CachedObject> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter decides between insert and update for each element separately, so one call can
      // insert some objects and update others.
      __upsertionAdapterOfCachedObject.upsert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
