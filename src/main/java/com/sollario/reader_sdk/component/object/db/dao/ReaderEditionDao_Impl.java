/*
 * Maps ReaderEdition objects to and from rows of the ReaderEdition table with Room. The
 * constructor builds statement adapters for insert-or-ignore, delete by id, update-or-replace by
 * id, and upsert, and the write methods each run one of them inside a transaction on the shared
 * database. Caller-built queries and two fixed id lookups go through DBUtil.query, and any full
 * row is rebuilt by one private cursor converter. Each of the 23 columns has one fixed position in
 * every write statement, so changing a column means changing every SQL string, every bind block
 * and the converter together.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete ReaderEditionDao that the Room database instantiates; every adapter below is bound to
 * the same database it receives.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReaderEditionDao_Impl extends ReaderEditionDao {
  // Database that all queries, adapters and transactions in this class use.
  private final RoomDatabase __db;

  // Writes new rows with INSERT OR IGNORE; used by both insert methods.
  private final EntityInsertionAdapter<ReaderEdition> __insertionAdapterOfReaderEdition;

  // Deletes rows matched by id; used by both delete methods that take entities.
  private final EntityDeletionOrUpdateAdapter<ReaderEdition> __deletionAdapterOfReaderEdition;

  // Rewrites whole rows matched by id with UPDATE OR REPLACE; used by both replace methods.
  private final EntityDeletionOrUpdateAdapter<ReaderEdition> __updateAdapterOfReaderEdition;

  // Combines a plain INSERT with a plain UPDATE; used by the list upsert.
  private final EntityUpsertionAdapter<ReaderEdition> __upsertionAdapterOfReaderEdition;

  // Only builds the adapters; no SQL runs until a DAO method uses one of them.
  public ReaderEditionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Adapter whose statement and bind order define the column positions 1 to 23 that the other
    // adapters repeat.
    this.__insertionAdapterOfReaderEdition = new EntityInsertionAdapter<ReaderEdition>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE makes a row whose primary key or unique value already exists be skipped
        // silently rather than fail, so existing data is never overwritten here.
        return "INSERT OR IGNORE INTO `ReaderEdition` (`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 23 placeholders in the order of the column list above; a shift of one position
      // would store every later field in the wrong column.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ReaderEdition entity) {
        // Nullable string fields bind SQL NULL rather than calling bindString with null.
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        // pageCount is a primitive int, so it is bound directly with no null branch.
        statement.bindLong(7, entity.getPageCount());
        // The sections field is turned into one String by the Converters method and stored in the
        // single sections column; a null result stores NULL.
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getZipUrl());
        }
        // id is written as an ordinary column too, at position 11.
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileName());
        }
        // Booleans are stored as integers, 1 for true and 0 for false; the converter reads any
        // nonzero value back as true.
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        // lastModified is a primitive long and always binds a number.
        statement.bindLong(23, entity.getLastModified());
      }
    };
    // Delete statement whose only parameter is the entity's id; no other field is read.
    this.__deletionAdapterOfReaderEdition = new EntityDeletionOrUpdateAdapter<ReaderEdition>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `ReaderEdition` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ReaderEdition entity) {
        // With a null id the WHERE clause compares against NULL, which is never true in SQL, so no
        // row is deleted.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    // Adapter for replace; positions 1 to 23 follow the insert order and position 24 is the id in
    // the WHERE clause.
    this.__updateAdapterOfReaderEdition = new EntityDeletionOrUpdateAdapter<ReaderEdition>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that if the new values break a unique constraint, SQLite deletes the
        // conflicting rows and then applies the update; a missing id updates nothing and inserts
        // nothing.
        return "UPDATE OR REPLACE `ReaderEdition` SET `lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // Same binding as the insert adapter, plus the id again for the WHERE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ReaderEdition entity) {
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        statement.bindLong(7, entity.getPageCount());
        // Same Converters call as in the insert adapter, so stored sections always have one string
        // form.
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getZipUrl());
        }
        // SET id is bound from the same getter as the WHERE id at 24, so a normal update keeps the
        // key unchanged.
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileName());
        }
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        statement.bindLong(23, entity.getLastModified());
        // Position 24 selects the row to change; a null id here matches no row.
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
      }
    };
    // Upsert pairs the insert adapter below with the update adapter after it: the insert runs
    // first and, if it fails on a unique constraint, Room runs the update for that entity instead.
    this.__upsertionAdapterOfReaderEdition = new EntityUpsertionAdapter<ReaderEdition>(new EntityInsertionAdapter<ReaderEdition>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Plain INSERT without OR IGNORE, so a key conflict raises the constraint error that the
        // upsert adapter relies on to switch to the update path.
        return "INSERT INTO `ReaderEdition` (`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding is identical to the insert-or-ignore adapter so both insert paths store the same
      // values.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ReaderEdition entity) {
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        statement.bindLong(7, entity.getPageCount());
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getZipUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileName());
        }
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        statement.bindLong(23, entity.getLastModified());
      }
    }, new EntityDeletionOrUpdateAdapter<ReaderEdition>(__db) {
      // Update half of the upsert, used only after the insert has hit a conflict.
      @Override
      @NonNull
      public String createQuery() {
        // Plain UPDATE without OR REPLACE, so only the row whose id matched the conflicting insert
        // is rewritten.
        return "UPDATE `ReaderEdition` SET `lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // Binds the same 23 values plus the id at 24, matching the replace adapter.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ReaderEdition entity) {
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        statement.bindLong(7, entity.getPageCount());
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getZipUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileName());
        }
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        statement.bindLong(23, entity.getLastModified());
        // The WHERE id comes from the same entity, so the update targets the row the failed insert
        // collided with when that collision was on id.
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
      }
    });
  }

  // Returns an empty list, so no converter instances are supplied to this DAO; the Converters
  // methods used here are called statically.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs a caller-built query and maps every row to a new ReaderEdition; an empty result gives an
  // empty list, not null.
  @Override
  List<ReaderEdition> getList(final SupportSQLiteQuery query) {
    // Checks that the calling context is not a suspending transaction before this blocking query
    // runs.
    __db.assertNotSuspendingTransaction();
    // false and null mean the cursor is used as returned and no cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is presized to the row count; each row is converted in cursor order.
      final List<ReaderEdition> _result = new ArrayList<ReaderEdition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReaderEdition _item;
        _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentReaderEdition(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when the converter throws.
      _cursor.close();
    }
  }

  // Returns LiveData of the first row of the caller's query, or null when the query yields no row.
  @Override
  LiveData<ReaderEdition> getLive(final SupportSQLiteQuery sqlQuery) {
    // The LiveData reruns the query when any of these seven tables changes, not only
    // ReaderEdition; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<ReaderEdition>() {
      @Override
      public ReaderEdition call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, sqlQuery, false, null);
        try {
          final ReaderEdition _result;
          // Only the first row is used; any further rows are ignored.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentReaderEdition(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // List form of getLive with the same table set, so any change in those tables recomputes the
  // whole list.
  @Override
  LiveData<List<ReaderEdition>> getLiveList(final SupportSQLiteQuery sqlQuery) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<List<ReaderEdition>>() {
      @Override
      public List<ReaderEdition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, sqlQuery, false, null);
        try {
          // Each recomputation builds a new list; an empty result gives an empty list.
          final List<ReaderEdition> _result = new ArrayList<ReaderEdition>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReaderEdition _item;
            _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentReaderEdition(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Looks up the popupListUrl of the edition whose id equals the given string.
  @Override
  public String getPopupListUrlForEditionGuid(final String editionGuid) {
    final String _sql = "SELECT popupListUrl FROM ReaderEdition WHERE id=?";
    // The statement is taken from Room's shared pool with one argument slot and must be released
    // after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null guid binds NULL, which matches no id, so the result is null.
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null comes back both when no row matches and when the row's popupListUrl is NULL, so
      // callers cannot tell the two apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the pooled statement; it follows close so the cursor is done with the
      // statement first.
      _statement.release();
    }
  }

  // Same lookup pattern as getPopupListUrlForEditionGuid, reading publicationId instead.
  @Override
  public String getPubGuidForEditionGuid(final String editionGuid) {
    final String _sql = "SELECT publicationId FROM ReaderEdition WHERE id=?";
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
      final String _result;
      // No matching row and a NULL publicationId both give null.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a caller-built query and reads the first column of the first row as an integer, treating
  // nonzero as true.
  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // An empty result gives false, so a missing edition is reported as not bookmarked; for
      // example, a row with value 1 gives true and one with 0 gives false.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Deletes the row whose id matches the model inside its own transaction; the count of deleted
  // rows from handle is not returned.
  @Override
  public void delete(final ReaderEdition model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfReaderEdition.handle(model);
      // Marking success before endTransaction commits; if handle throws, this line is skipped and
      // the delete rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first row of the caller's query as a ReaderEdition, or null when there is none.
  @Override
  ReaderEdition get(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ReaderEdition _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentReaderEdition(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Builds one ReaderEdition from the cursor's current row by looking columns up by name, so it
  // works with queries that select only some columns or list them in any order.
  private ReaderEdition __entityCursorConverter_comSollarioReaderSdkComponentObjectContentReaderEdition(final Cursor _cursor) {
    // getColumnIndex gives -1 for a column the query did not select; the matching setter is then
    // skipped and that field keeps whatever the no-argument constructor set.
    final int _cursorIndexOfLastModifiedString = CursorUtil.getColumnIndex(_cursor, "lastModifiedString");
    final int _cursorIndexOfPopupListFileName = CursorUtil.getColumnIndex(_cursor, "popupListFileName");
    final int _cursorIndexOfPopupListUrl = CursorUtil.getColumnIndex(_cursor, "popupListUrl");
    final int _cursorIndexOfPublicationName = CursorUtil.getColumnIndex(_cursor, "publicationName");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfPageCount = CursorUtil.getColumnIndex(_cursor, "pageCount");
    final int _cursorIndexOfSections = CursorUtil.getColumnIndex(_cursor, "sections");
    final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndex(_cursor, "publicationId");
    final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndex(_cursor, "zipUrl");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(_cursor, "displayName");
    final int _cursorIndexOfContentDir = CursorUtil.getColumnIndex(_cursor, "contentDir");
    final int _cursorIndexOfContentType = CursorUtil.getColumnIndex(_cursor, "contentType");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "fileName");
    final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndex(_cursor, "isBookmarked");
    final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndex(_cursor, "isDownloaded");
    final int _cursorIndexOfPageType = CursorUtil.getColumnIndex(_cursor, "pageType");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
    final int _cursorIndexOfKey = CursorUtil.getColumnIndex(_cursor, "key");
    final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndex(_cursor, "isFromZip");
    final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndex(_cursor, "isEncrypted");
    final int _cursorIndexOfLastModified = CursorUtil.getColumnIndex(_cursor, "lastModified");
    // A fresh object is created for each row, so rows never share an instance.
    final ReaderEdition _item;
    _item = new ReaderEdition();
    // Each string column is read only when present, and a SQL NULL becomes a Java null.
    if (_cursorIndexOfLastModifiedString != -1) {
      final String _tmpLastModifiedString;
      if (_cursor.isNull(_cursorIndexOfLastModifiedString)) {
        _tmpLastModifiedString = null;
      } else {
        _tmpLastModifiedString = _cursor.getString(_cursorIndexOfLastModifiedString);
      }
      _item.setLastModifiedString(_tmpLastModifiedString);
    }
    if (_cursorIndexOfPopupListFileName != -1) {
      final String _tmpPopupListFileName;
      if (_cursor.isNull(_cursorIndexOfPopupListFileName)) {
        _tmpPopupListFileName = null;
      } else {
        _tmpPopupListFileName = _cursor.getString(_cursorIndexOfPopupListFileName);
      }
      _item.setPopupListFileName(_tmpPopupListFileName);
    }
    if (_cursorIndexOfPopupListUrl != -1) {
      final String _tmpPopupListUrl;
      if (_cursor.isNull(_cursorIndexOfPopupListUrl)) {
        _tmpPopupListUrl = null;
      } else {
        _tmpPopupListUrl = _cursor.getString(_cursorIndexOfPopupListUrl);
      }
      _item.setPopupListUrl(_tmpPopupListUrl);
    }
    if (_cursorIndexOfPublicationName != -1) {
      final String _tmpPublicationName;
      if (_cursor.isNull(_cursorIndexOfPublicationName)) {
        _tmpPublicationName = null;
      } else {
        _tmpPublicationName = _cursor.getString(_cursorIndexOfPublicationName);
      }
      _item.setPublicationName(_tmpPublicationName);
    }
    if (_cursorIndexOfDate != -1) {
      final String _tmpDate;
      if (_cursor.isNull(_cursorIndexOfDate)) {
        _tmpDate = null;
      } else {
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
      }
      _item.setDate(_tmpDate);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = _cursor.getString(_cursorIndexOfName);
      }
      _item.setName(_tmpName);
    }
    // pageCount is a primitive, so it is read with getInt and no null check is made.
    if (_cursorIndexOfPageCount != -1) {
      final int _tmpPageCount;
      _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
      _item.setPageCount(_tmpPageCount);
    }
    // The stored sections string, or null, is handed to the Converters method that turns it back
    // into the field's type.
    if (_cursorIndexOfSections != -1) {
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfSections)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfSections);
      }
      _item.setSections(Converters.fromReaderSectionListToString(_tmp));
    }
    if (_cursorIndexOfPublicationId != -1) {
      final String _tmpPublicationId;
      if (_cursor.isNull(_cursorIndexOfPublicationId)) {
        _tmpPublicationId = null;
      } else {
        _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
      }
      _item.setPublicationId(_tmpPublicationId);
    }
    if (_cursorIndexOfZipUrl != -1) {
      final String _tmpZipUrl;
      if (_cursor.isNull(_cursorIndexOfZipUrl)) {
        _tmpZipUrl = null;
      } else {
        _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
      }
      _item.setZipUrl(_tmpZipUrl);
    }
    // id is set like any other column; an absent id column leaves it unset.
    if (_cursorIndexOfId != -1) {
      final String _tmpId;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getString(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfDisplayName != -1) {
      final String _tmpDisplayName;
      if (_cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
      }
      _item.setDisplayName(_tmpDisplayName);
    }
    if (_cursorIndexOfContentDir != -1) {
      final String _tmpContentDir;
      if (_cursor.isNull(_cursorIndexOfContentDir)) {
        _tmpContentDir = null;
      } else {
        _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
      }
      _item.setContentDir(_tmpContentDir);
    }
    if (_cursorIndexOfContentType != -1) {
      final String _tmpContentType;
      if (_cursor.isNull(_cursorIndexOfContentType)) {
        _tmpContentType = null;
      } else {
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
      }
      _item.setContentType(_tmpContentType);
    }
    if (_cursorIndexOfFileName != -1) {
      final String _tmpFileName;
      if (_cursor.isNull(_cursorIndexOfFileName)) {
        _tmpFileName = null;
      } else {
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
      }
      _item.setFileName(_tmpFileName);
    }
    // Booleans are read as integers and any nonzero value counts as true, the inverse of the 1 or
    // 0 written by the adapters.
    if (_cursorIndexOfIsBookmarked != -1) {
      final boolean _tmpIsBookmarked;
      final int _tmp_1;
      _tmp_1 = _cursor.getInt(_cursorIndexOfIsBookmarked);
      _tmpIsBookmarked = _tmp_1 != 0;
      _item.setIsBookmarked(_tmpIsBookmarked);
    }
    if (_cursorIndexOfIsDownloaded != -1) {
      final boolean _tmpIsDownloaded;
      final int _tmp_2;
      _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloaded);
      _tmpIsDownloaded = _tmp_2 != 0;
      _item.setIsDownloaded(_tmpIsDownloaded);
    }
    if (_cursorIndexOfPageType != -1) {
      final String _tmpPageType;
      if (_cursor.isNull(_cursorIndexOfPageType)) {
        _tmpPageType = null;
      } else {
        _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
      }
      _item.setPageType(_tmpPageType);
    }
    if (_cursorIndexOfUrl != -1) {
      final String _tmpUrl;
      if (_cursor.isNull(_cursorIndexOfUrl)) {
        _tmpUrl = null;
      } else {
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
      }
      _item.setUrl(_tmpUrl);
    }
    if (_cursorIndexOfKey != -1) {
      final String _tmpKey;
      if (_cursor.isNull(_cursorIndexOfKey)) {
        _tmpKey = null;
      } else {
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
      }
      _item.setKey(_tmpKey);
    }
    if (_cursorIndexOfIsFromZip != -1) {
      final boolean _tmpIsFromZip;
      final int _tmp_3;
      _tmp_3 = _cursor.getInt(_cursorIndexOfIsFromZip);
      _tmpIsFromZip = _tmp_3 != 0;
      _item.setIsFromZip(_tmpIsFromZip);
    }
    if (_cursorIndexOfIsEncrypted != -1) {
      final boolean _tmpIsEncrypted;
      final int _tmp_4;
      _tmp_4 = _cursor.getInt(_cursorIndexOfIsEncrypted);
      _tmpIsEncrypted = _tmp_4 != 0;
      _item.setIsEncrypted(_tmpIsEncrypted);
    }
    // lastModified is read as a long with no null check.
    if (_cursorIndexOfLastModified != -1) {
      final long _tmpLastModified;
      _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
      _item.setLastModified(_tmpLastModified);
    }
    return _item;
  }

  // Inserts with OR IGNORE and returns the new row id; when the row is ignored because of a
  // conflict, the returned value is -1.
  @Override
  public long insert(final ReaderEdition model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is captured before the commit but returned only after endTransaction runs in
      // finally.
      final long _result = __insertionAdapterOfReaderEdition.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the row matching the model's id with UPDATE OR REPLACE; if no row has that id,
  // nothing is written.
  @Override
  public void replace(final ReaderEdition model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReaderEdition.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the parent class's upsert in a transaction so all its steps commit or roll back
  // together; unlike the other writes, it makes no suspending-transaction check first.
  @Override
  public void upsert(final ReaderEdition model) {
    __db.beginTransaction();
    try {
      // The single-entity upsert logic lives in ReaderEditionDao; this class only supplies the
      // transaction around it.
      super.upsert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every model by id in one transaction, so an exception partway rolls back the deletes
  // already made.
  @Override
  public void delete(final List<ReaderEdition> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list runs no statements and commits an empty transaction.
      __deletionAdapterOfReaderEdition.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all models in one transaction and returns one id per model in list order, with -1 for
  // each model skipped by OR IGNORE.
  @Override
  public long[] insert(final List<ReaderEdition> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For example, inserting three models where the second's id already exists returns its rowid
      // slot as -1 and real ids for the other two.
      final long[] _result = __insertionAdapterOfReaderEdition.insertAndReturnIdsArray(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Applies UPDATE OR REPLACE to each model in one transaction; models whose id has no row are
  // skipped without error.
  @Override
  public void replace(final List<ReaderEdition> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReaderEdition.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts each model through the insert-then-update adapter in one transaction, so a failure
  // other than the handled constraint conflict rolls back the whole list.
  @Override
  public void upsert(final List<ReaderEdition> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfReaderEdition.upsert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Despite the name, only runs the caller's query through a read cursor with no transaction and
  // reports the first column of the first row as a boolean.
  @Override
  public boolean delete(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // An empty result gives false; otherwise nonzero means true, as in isBookmarkedQuery.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
