/*
 * Stores PageZero rows in a Room database and reads them back. The constructor builds four
 * statement adapters that turn a PageZero into bound SQL parameters: insert-or-ignore, delete by
 * id, update-or-replace, and an upsert that inserts first and updates on conflict. All of them
 * bind the same 23 columns in the same order. Read methods run a caller-supplied
 * SupportSQLiteQuery and map each cursor row back into a PageZero through the private converter at
 * the end. Write methods, and the superclass bodies they wrap, run inside a transaction on the
 * shared RoomDatabase, so an exception before setTransactionSuccessful rolls their writes back.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Unchecked warnings are expected here because several overrides use the raw LiveData type.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PageZeroDao_Impl extends PageZeroDao {
  // The database every adapter and query runs against. It also holds the transaction state that
  // begin/setTransactionSuccessful/endTransaction act on in each write method.
  private final RoomDatabase __db;

  // Backs both insert overloads. Its statement uses INSERT OR IGNORE, so a row whose key already
  // exists is skipped, and Room reports -1 as that row's id.
  private final EntityInsertionAdapter<PageZero> __insertionAdapterOfPageZero;

  // Backs both delete(PageZero) overloads. It matches rows by the `id` column only, so other field
  // values on the passed entity do not matter.
  private final EntityDeletionOrUpdateAdapter<PageZero> __deletionAdapterOfPageZero;

  // Backs both replace overloads. UPDATE OR REPLACE rewrites every column of the row whose id
  // matches, and removes any other row whose unique constraint the new values would violate.
  private final EntityDeletionOrUpdateAdapter<PageZero> __updateAdapterOfPageZero;

  // Backs upsert(List). Room tries the plain INSERT adapter first and falls back to the plain
  // UPDATE adapter when the insert fails on a uniqueness conflict.
  private final EntityUpsertionAdapter<PageZero> __upsertionAdapterOfPageZero;

  public PageZeroDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageZero = new EntityInsertionAdapter<PageZero>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Column order here fixes the bind indexes below: index 1 is offlineImage and index 23 is
        // lastModified. The `uniqueId` column (index 9) is filled from getPubGuid, and the cursor
        // converter maps it back to setPubGuid.
        return "INSERT OR IGNORE INTO `PageZero` (`offlineImage`,`webviewUrl`,`sections`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Every nullable string is checked first, because bindString does not accept null. A null
      // field is written as SQL NULL instead.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final PageZero entity) {
        if (entity.getOfflineImage() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getOfflineImage());
        }
        if (entity.getWebviewUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getWebviewUrl());
        }
        // The sections list is serialised to a single string through Converters before binding. If
        // the converter returns null, the column stores NULL.
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        // The three int fields are primitives, so they need no null branch. They are widened to
        // long because the statement only binds 64-bit integers.
        statement.bindLong(6, entity.getPageCount());
        statement.bindLong(7, entity.getPageNum());
        statement.bindLong(8, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getIosPid());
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
        // SQLite has no boolean type, so each flag is stored as 1 or 0. The cursor converter
        // treats any non-zero value as true.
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
        // lastModified is bound as a long without conversion. The converter reads it back with
        // getLong, so the full 64-bit range is preserved.
        statement.bindLong(23, entity.getLastModified());
      }
    };
    this.__deletionAdapterOfPageZero = new EntityDeletionOrUpdateAdapter<PageZero>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the primary-key value is bound. If the entity's id is null, `id` = NULL never
        // matches in SQL, so nothing is deleted.
        return "DELETE FROM `PageZero` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final PageZero entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfPageZero = new EntityDeletionOrUpdateAdapter<PageZero>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Every column is set, including `id` itself. The trailing WHERE placeholder (index 24)
        // selects the row, so there are 24 bindings, one more than the insert.
        return "UPDATE OR REPLACE `PageZero` SET `offlineImage` = ?,`webviewUrl` = ?,`sections` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final PageZero entity) {
        if (entity.getOfflineImage() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getOfflineImage());
        }
        if (entity.getWebviewUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getWebviewUrl());
        }
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        statement.bindLong(6, entity.getPageCount());
        statement.bindLong(7, entity.getPageNum());
        statement.bindLong(8, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getIosPid());
        }
        // Index 11 writes the new id value. Index 24 at the end picks the target row, and both
        // come from getId, so this path never changes a row's id.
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
        // This binding fills the WHERE clause. A null id binds NULL, which matches no row, so the
        // update affects nothing.
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
      }
    };
    this.__upsertionAdapterOfPageZero = new EntityUpsertionAdapter<PageZero>(
        new EntityInsertionAdapter<PageZero>(__db) {
          @Override
          @NonNull
          public String createQuery() {
            // Unlike the insertion adapter, this INSERT has no conflict clause. A duplicate key
            // therefore raises the constraint error that makes the upsert fall back to the update
            // statement below.
            return "INSERT INTO `PageZero` (`offlineImage`,`webviewUrl`,`sections`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
          }

          @Override
          public void bind(@NonNull final SupportSQLiteStatement statement,
              final PageZero entity) {
            if (entity.getOfflineImage() == null) {
              statement.bindNull(1);
            } else {
              statement.bindString(1, entity.getOfflineImage());
            }
            if (entity.getWebviewUrl() == null) {
              statement.bindNull(2);
            } else {
              statement.bindString(2, entity.getWebviewUrl());
            }
            final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
            if (_tmp == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, _tmp);
            }
            if (entity.getEditionGuid() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, entity.getEditionGuid());
            }
            if (entity.getName() == null) {
              statement.bindNull(5);
            } else {
              statement.bindString(5, entity.getName());
            }
            statement.bindLong(6, entity.getPageCount());
            statement.bindLong(7, entity.getPageNum());
            statement.bindLong(8, entity.getParentPage());
            if (entity.getPubGuid() == null) {
              statement.bindNull(9);
            } else {
              statement.bindString(9, entity.getPubGuid());
            }
            if (entity.getIosPid() == null) {
              statement.bindNull(10);
            } else {
              statement.bindString(10, entity.getIosPid());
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
        }, new EntityDeletionOrUpdateAdapter<PageZero>(__db) {
          @Override
          @NonNull
          public String createQuery() {
            // Plain UPDATE with no conflict clause. It is the fallback of the upsert, used only
            // after the INSERT above hit a uniqueness conflict on the same entity.
            return "UPDATE `PageZero` SET `offlineImage` = ?,`webviewUrl` = ?,`sections` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
          }

          @Override
          public void bind(@NonNull final SupportSQLiteStatement statement,
              final PageZero entity) {
            if (entity.getOfflineImage() == null) {
              statement.bindNull(1);
            } else {
              statement.bindString(1, entity.getOfflineImage());
            }
            if (entity.getWebviewUrl() == null) {
              statement.bindNull(2);
            } else {
              statement.bindString(2, entity.getWebviewUrl());
            }
            final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
            if (_tmp == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, _tmp);
            }
            if (entity.getEditionGuid() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, entity.getEditionGuid());
            }
            if (entity.getName() == null) {
              statement.bindNull(5);
            } else {
              statement.bindString(5, entity.getName());
            }
            statement.bindLong(6, entity.getPageCount());
            statement.bindLong(7, entity.getPageNum());
            statement.bindLong(8, entity.getParentPage());
            if (entity.getPubGuid() == null) {
              statement.bindNull(9);
            } else {
              statement.bindString(9, entity.getPubGuid());
            }
            if (entity.getIosPid() == null) {
              statement.bindNull(10);
            } else {
              statement.bindString(10, entity.getIosPid());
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
            // Index 24 fills the WHERE `id` = ? clause and repeats the value bound at index 11.
            if (entity.getId() == null) {
              statement.bindNull(24);
            } else {
              statement.bindString(24, entity.getId());
            }
          }
        });
  }

  // Runs the superclass body inside one transaction. The result is returned from within the try,
  // and the finally block still ends the transaction, rolling it back if setTransactionSuccessful
  // was not reached.
  @Override
  public List<LiveData> getDistinctPages(final String pubGuid, final String whereId) {
    List<LiveData> result;
    __db.beginTransaction();
    try {
      result = super.getDistinctPages(pubGuid, whereId);
      __db.setTransactionSuccessful();
      return result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the query synchronously on the calling thread and maps every returned row to a PageZero.
  @Override
  List<PageZero> getList(final SupportSQLiteQuery sQLiteQuery) {
    // Room check that no suspending (coroutine) transaction is active before a blocking query is
    // issued.
    __db.assertNotSuspendingTransaction();
    // false disables Room's option to copy the cursor into memory, and null means no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, sQLiteQuery, false, null);
    try {
      // The list is sized by the row count. A query with no rows yields an empty list, never null.
      final List<PageZero> _result = new ArrayList<PageZero>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageZero _item;
        // Each row goes through the shared converter, so columns the query did not select keep the
        // entity's default values.
        _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentPageZero(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed in finally, so a converter exception does not leak it.
      _cursor.close();
    }
  }

  // Returns a LiveData that runs the query on Room's query executor and re-runs it whenever one of
  // the seven listed tables is invalidated. Writes to other tables do not trigger a refresh.
  @Override
  LiveData getLive(final SupportSQLiteQuery sQLiteQuery) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition",
        "ReaderPage",
        "PopupPage",
        "TemplatePage",
        "TemplateEdition",
        "TemplateSection",
        "TemplatePullout"}, false, new Callable<PageZero>() {
      // Each refresh emits only the first row, or null when the query returns nothing.
      @Override
      public PageZero call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, sQLiteQuery, false, null);
        try {
          final PageZero _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentPageZero(_cursor);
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

  // List version of getLive. It watches the same seven tables and emits every row, with an empty
  // list when none match.
  @Override
  LiveData getLiveList(final SupportSQLiteQuery sQLiteQuery) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition",
        "ReaderPage",
        "PopupPage",
        "TemplatePage",
        "TemplateEdition",
        "TemplateSection",
        "TemplatePullout"}, false, new Callable<List<PageZero>>() {
      @Override
      public List<PageZero> call() throws Exception {
        // Runs on the executor thread for each invalidation, so each emission is a fresh query
        // result rather than an update to the previous list.
        final Cursor _cursor = DBUtil.query(__db, sQLiteQuery, false, null);
        try {
          final List<PageZero> _result = new ArrayList<PageZero>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageZero _item;
            _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentPageZero(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Wraps the superclass body in one transaction, so all pages it writes are committed together,
  // or rolled back together if it throws.
  @Override
  public void insertPages(final List<? extends PageZero> pages) {
    __db.beginTransaction();
    try {
      super.insertPages(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Interprets column 0 of the first row as a boolean. For example, a query yielding 1 returns
  // true, 0 returns false, and no rows at all also returns false.
  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery sQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sQLiteQuery, false, null);
    try {
      boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Only the first column of the first row is read. Extra columns or rows are ignored.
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

  // Deletes the entity's row by id inside its own transaction. The affected-row count that handle
  // returns is discarded.
  @Override
  public void delete(final PageZero pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPageZero.handle(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Synchronous single-row lookup. It returns the first matching row as a PageZero, or null when
  // the query returns nothing, and ignores any rows after the first.
  @Override
  PageZero get(final SupportSQLiteQuery sQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sQLiteQuery, false, null);
    try {
      final PageZero _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentPageZero(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns the SQLite rowid of the new row. Because the statement is INSERT OR IGNORE, an entity
  // whose key already exists yields -1 and leaves the stored row untouched.
  @Override
  public long insert(final PageZero pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPageZero.insertAndReturnId(pages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored row that has the same id using UPDATE OR REPLACE. If no row has that id,
  // nothing is written.
  @Override
  public void replace(final PageZero pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPageZero.handle(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the superclass body in a transaction, so any writes it makes commit or roll back as one
  // unit.
  @Override
  public void upsertPage(final PageZero page) {
    __db.beginTransaction();
    try {
      super.upsertPage(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The single-entity upsert defers to the superclass inside a transaction, while the list
  // overload below calls the upsertion adapter directly.
  @Override
  public void upsert(final PageZero pages) {
    __db.beginTransaction();
    try {
      super.upsert(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All deletes run in one transaction. Each entity is matched by id, and entities with no
  // matching row are simply skipped.
  @Override
  public void delete(final List<PageZero> pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPageZero.handleMultiple(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The returned array lines up with the input list. Entry i is the rowid of pages.get(i), or -1
  // if that entity was ignored as a duplicate.
  @Override
  public long[] insert(final List<PageZero> pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfPageZero.insertAndReturnIdsArray(pages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Applies UPDATE OR REPLACE for each entity in one transaction. If any update throws, none of
  // them commit.
  @Override
  public void replace(final List<PageZero> pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPageZero.handleMultiple(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each entity is inserted or, on a uniqueness conflict, updated. Because all entities share one
  // transaction, a non-uniqueness failure on any of them rolls back the whole batch.
  @Override
  public void upsert(final List<PageZero> pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfPageZero.upsert(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the supplied query through a cursor and reports whether column 0 of the first row is
  // non-zero. An empty result returns false, the same way isBookmarkedQuery does.
  @Override
  public boolean delete(final SupportSQLiteQuery sQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sQLiteQuery, false, null);
    try {
      boolean _result;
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

  // Builds a PageZero from the cursor's current row. It looks columns up by name, so it works with
  // any projection: a column missing from the query gets index -1, and that field keeps the value
  // the no-argument constructor gave it.
  private PageZero __entityCursorConverter_comSollarioReaderSdkComponentObjectContentPageZero(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfOfflineImage = CursorUtil.getColumnIndex(cursor, "offlineImage");
    final int _cursorIndexOfWebviewUrl = CursorUtil.getColumnIndex(cursor, "webviewUrl");
    final int _cursorIndexOfSections = CursorUtil.getColumnIndex(cursor, "sections");
    final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndex(cursor, "editionGuid");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfPageCount = CursorUtil.getColumnIndex(cursor, "pageCount");
    final int _cursorIndexOfPageNum = CursorUtil.getColumnIndex(cursor, "pageNum");
    final int _cursorIndexOfParentPage = CursorUtil.getColumnIndex(cursor, "parentPage");
    // The stored column is `uniqueId`, but its value goes to setPubGuid, mirroring binding index 9
    // on the write side.
    final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndex(cursor, "uniqueId");
    final int _cursorIndexOfIosPid = CursorUtil.getColumnIndex(cursor, "iosPid");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "displayName");
    final int _cursorIndexOfContentDir = CursorUtil.getColumnIndex(cursor, "contentDir");
    final int _cursorIndexOfContentType = CursorUtil.getColumnIndex(cursor, "contentType");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(cursor, "fileName");
    final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndex(cursor, "isBookmarked");
    final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndex(cursor, "isDownloaded");
    final int _cursorIndexOfPageType = CursorUtil.getColumnIndex(cursor, "pageType");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(cursor, "url");
    final int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
    final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndex(cursor, "isFromZip");
    final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndex(cursor, "isEncrypted");
    final int _cursorIndexOfLastModified = CursorUtil.getColumnIndex(cursor, "lastModified");
    PageZero _entity = new com.sollario.reader_sdk.component.object.content.PageZero();
    // Each string column is null-checked before getString, so SQL NULL becomes a null field rather
    // than a conversion attempt.
    if (_cursorIndexOfOfflineImage != -1) {
      final String _tmpOfflineImage;
      if (cursor.isNull(_cursorIndexOfOfflineImage)) {
        _tmpOfflineImage = null;
      } else {
        _tmpOfflineImage = cursor.getString(_cursorIndexOfOfflineImage);
      }
      _entity.setOfflineImage(_tmpOfflineImage);
    }
    if (_cursorIndexOfWebviewUrl != -1) {
      final String _tmpWebviewUrl;
      if (cursor.isNull(_cursorIndexOfWebviewUrl)) {
        _tmpWebviewUrl = null;
      } else {
        _tmpWebviewUrl = cursor.getString(_cursorIndexOfWebviewUrl);
      }
      _entity.setWebviewUrl(_tmpWebviewUrl);
    }
    if (_cursorIndexOfSections != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfSections)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfSections);
      }
      // The stored string is passed back through Converters to rebuild the sections value. A NULL
      // column passes null into that converter.
      _entity.setSections(Converters.fromReaderSectionListToString(_tmp));
    }
    if (_cursorIndexOfEditionGuid != -1) {
      final String _tmpEditionGuid;
      if (cursor.isNull(_cursorIndexOfEditionGuid)) {
        _tmpEditionGuid = null;
      } else {
        _tmpEditionGuid = cursor.getString(_cursorIndexOfEditionGuid);
      }
      _entity.setEditionGuid(_tmpEditionGuid);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _entity.setName(_tmpName);
    }
    // Int columns are read with getInt and no isNull check, because the entity fields are
    // primitives.
    if (_cursorIndexOfPageCount != -1) {
      final int _tmpPageCount;
      _tmpPageCount = cursor.getInt(_cursorIndexOfPageCount);
      _entity.setPageCount(_tmpPageCount);
    }
    if (_cursorIndexOfPageNum != -1) {
      final int _tmpPageNum;
      _tmpPageNum = cursor.getInt(_cursorIndexOfPageNum);
      _entity.setPageNum(_tmpPageNum);
    }
    if (_cursorIndexOfParentPage != -1) {
      final int _tmpParentPage;
      _tmpParentPage = cursor.getInt(_cursorIndexOfParentPage);
      _entity.setParentPage(_tmpParentPage);
    }
    if (_cursorIndexOfPubGuid != -1) {
      final String _tmpPubGuid;
      if (cursor.isNull(_cursorIndexOfPubGuid)) {
        _tmpPubGuid = null;
      } else {
        _tmpPubGuid = cursor.getString(_cursorIndexOfPubGuid);
      }
      _entity.setPubGuid(_tmpPubGuid);
    }
    if (_cursorIndexOfIosPid != -1) {
      final String _tmpIosPid;
      if (cursor.isNull(_cursorIndexOfIosPid)) {
        _tmpIosPid = null;
      } else {
        _tmpIosPid = cursor.getString(_cursorIndexOfIosPid);
      }
      _entity.setIosPid(_tmpIosPid);
    }
    if (_cursorIndexOfId != -1) {
      final String _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfDisplayName != -1) {
      final String _tmpDisplayName;
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
      }
      _entity.setDisplayName(_tmpDisplayName);
    }
    if (_cursorIndexOfContentDir != -1) {
      final String _tmpContentDir;
      if (cursor.isNull(_cursorIndexOfContentDir)) {
        _tmpContentDir = null;
      } else {
        _tmpContentDir = cursor.getString(_cursorIndexOfContentDir);
      }
      _entity.setContentDir(_tmpContentDir);
    }
    if (_cursorIndexOfContentType != -1) {
      final String _tmpContentType;
      if (cursor.isNull(_cursorIndexOfContentType)) {
        _tmpContentType = null;
      } else {
        _tmpContentType = cursor.getString(_cursorIndexOfContentType);
      }
      _entity.setContentType(_tmpContentType);
    }
    if (_cursorIndexOfFileName != -1) {
      final String _tmpFileName;
      if (cursor.isNull(_cursorIndexOfFileName)) {
        _tmpFileName = null;
      } else {
        _tmpFileName = cursor.getString(_cursorIndexOfFileName);
      }
      _entity.setFileName(_tmpFileName);
    }
    // Flags are read as ints and turned into booleans by comparing with zero. For example, 1 gives
    // true, 0 gives false, and any other non-zero value also gives true.
    if (_cursorIndexOfIsBookmarked != -1) {
      final boolean _tmpIsBookmarked;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsBookmarked);
      _tmpIsBookmarked = _tmp_1 != 0;
      _entity.setIsBookmarked(_tmpIsBookmarked);
    }
    if (_cursorIndexOfIsDownloaded != -1) {
      final boolean _tmpIsDownloaded;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsDownloaded);
      _tmpIsDownloaded = _tmp_2 != 0;
      _entity.setIsDownloaded(_tmpIsDownloaded);
    }
    if (_cursorIndexOfPageType != -1) {
      final String _tmpPageType;
      if (cursor.isNull(_cursorIndexOfPageType)) {
        _tmpPageType = null;
      } else {
        _tmpPageType = cursor.getString(_cursorIndexOfPageType);
      }
      _entity.setPageType(_tmpPageType);
    }
    if (_cursorIndexOfUrl != -1) {
      final String _tmpUrl;
      if (cursor.isNull(_cursorIndexOfUrl)) {
        _tmpUrl = null;
      } else {
        _tmpUrl = cursor.getString(_cursorIndexOfUrl);
      }
      _entity.setUrl(_tmpUrl);
    }
    if (_cursorIndexOfKey != -1) {
      final String _tmpKey;
      if (cursor.isNull(_cursorIndexOfKey)) {
        _tmpKey = null;
      } else {
        _tmpKey = cursor.getString(_cursorIndexOfKey);
      }
      _entity.setKey(_tmpKey);
    }
    if (_cursorIndexOfIsFromZip != -1) {
      final boolean _tmpIsFromZip;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsFromZip);
      _tmpIsFromZip = _tmp_3 != 0;
      _entity.setIsFromZip(_tmpIsFromZip);
    }
    if (_cursorIndexOfIsEncrypted != -1) {
      final boolean _tmpIsEncrypted;
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfIsEncrypted);
      _tmpIsEncrypted = _tmp_4 != 0;
      _entity.setIsEncrypted(_tmpIsEncrypted);
    }
    // Read with getLong so the value round-trips at the same width it was bound with.
    if (_cursorIndexOfLastModified != -1) {
      final long _tmpLastModified;
      _tmpLastModified = cursor.getLong(_cursorIndexOfLastModified);
      _entity.setLastModified(_tmpLastModified);
    }
    return _entity;
  }

  // Tells Room that this DAO needs no converter instances supplied, since Converters is only
  // called through static methods here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
