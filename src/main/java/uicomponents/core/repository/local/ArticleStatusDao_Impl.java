/*
 * Reads and writes per-article status rows in the article_status table through Room. Inserts
 * replace whole rows, updates set one column by articleId, and bulk statements clear savedTime or
 * delete rows. Each write acquires its shared prepared statement and binds the arguments. It runs
 * the statement in a transaction, then ends the transaction and releases the statement in finally,
 * so a failure rolls back and still frees the statement. Two reads return Flowables that run again
 * whenever the table changes; the others query once, blocking the calling thread.
 */
package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import uicomponents.model.article.ArticleStatus;

/**
 * Room implementation of {@link ArticleStatusDao}, in the form of the other generated DAOs of
 * this database: the `article_status` table keyed on articleId. The tree holds no generated copy
 * of this class, so its statements are written from the DAO's method names and the table schema
 * in Database_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleStatusDao_Impl implements ArticleStatusDao {
  // Every statement and transaction here runs against this database.
  private final RoomDatabase __db;

  // Binds a whole ArticleStatus to the six placeholders of its INSERT statement.
  private final EntityInsertionAdapter<ArticleStatus> __insertionAdapterOfArticleStatus;

  // Each shared statement compiles its SQL once and is reused; acquire and release must pair on
  // every call or later calls can't take it back.
  private final SharedSQLiteStatement __preparedStmtOfUpdateVisitedTime;
  private final SharedSQLiteStatement __preparedStmtOfUpdateReadTime;
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecentlyReadTime;
  private final SharedSQLiteStatement __preparedStmtOfUpdateSavedTime;
  private final SharedSQLiteStatement __preparedStmtOfUpdateSavedTimeIfNull;
  private final SharedSQLiteStatement __preparedStmtOfClearAllSavedTime;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllArticleStatus;
  private final SharedSQLiteStatement __preparedStmtOfDeleteArticleStatus;

  public ArticleStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleStatus = new EntityInsertionAdapter<ArticleStatus>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes inserting an existing key overwrite the whole row, so every column,
        // savedTime and recentlyReadTime included, takes the new object's values, even nulls.
        return "INSERT OR REPLACE INTO `article_status` (`articleId`,`visitedTime`,`readTime`,`shortlisted`,`savedTime`,`recentlyReadTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final ArticleStatus value) {
        if (value.getArticleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArticleId());
        }
        stmt.bindLong(2, value.getVisitedTime());
        stmt.bindLong(3, value.getReadTime());
        // SQLite has no boolean, so shortlisted is stored as 1 or 0 and read back with != 0.
        stmt.bindLong(4, value.getShortlisted() ? 1 : 0);
        // Nullable columns bind SQL NULL instead of unboxing, which would throw on null.
        if (value.getSavedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSavedTime());
        }
        if (value.getRecentlyReadTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRecentlyReadTime());
        }
      }
    };
    this.__preparedStmtOfUpdateVisitedTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE article_status SET visitedTime = ? WHERE articleId = ?";
      }
    };
    this.__preparedStmtOfUpdateReadTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE article_status SET readTime = ? WHERE articleId = ?";
      }
    };
    this.__preparedStmtOfUpdateRecentlyReadTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE article_status SET recentlyReadTime = ? WHERE articleId = ?";
      }
    };
    this.__preparedStmtOfUpdateSavedTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE article_status SET savedTime = ? WHERE articleId = ?";
      }
    };
    this.__preparedStmtOfUpdateSavedTimeIfNull = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only fills an unset savedTime, so the first save time survives. Example: a row saved at
        // 100, called with 200, stays at 100 and the call returns 0.
        return "UPDATE article_status SET savedTime = ? WHERE articleId = ? AND savedTime IS NULL";
      }
    };
    this.__preparedStmtOfClearAllSavedTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE: every row loses its saved time, but the rows and their visit and read times
        // stay.
        return "UPDATE article_status SET savedTime = NULL";
      }
    };
    this.__preparedStmtOfDeleteAllArticleStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row, unlike the savedTime clear above.
        return "DELETE FROM article_status";
      }
    };
    this.__preparedStmtOfDeleteArticleStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM article_status WHERE articleId = ?";
      }
    };
  }

  @Override
  public void insertArticleStatus(final ArticleStatus articleStatus) {
    // Room throws here if this blocking call runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticleStatus.insert(articleStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVisitedTime(final String articleId, final long visitedTime) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement; the release in finally hands it back even when the update
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVisitedTime.acquire();
    _stmt.bindLong(1, visitedTime);
    // A null id binds NULL, and "articleId = NULL" is never true in SQL, so the update touches no
    // row.
    if (articleId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, articleId);
    }
    __db.beginTransaction();
    try {
      // UPDATE never creates a row, so with no inserted row for this id nothing changes and the
      // discarded count would be 0.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVisitedTime.release(_stmt);
    }
  }
  @Override
  public void updateReadTime(final String articleId, final long readTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadTime.acquire();
    _stmt.bindLong(1, readTime);
    if (articleId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, articleId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReadTime.release(_stmt);
    }
  }
  @Override
  public int updateRecentlyReadTime(final String articleId, final Long recentlyReadTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecentlyReadTime.acquire();
    if (recentlyReadTime == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, recentlyReadTime);
    }
    if (articleId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, articleId);
    }
    __db.beginTransaction();
    try {
      // The affected row count: 1 when the id has a row, 0 when it has none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecentlyReadTime.release(_stmt);
    }
  }
  @Override
  public int updateSavedTime(final String articleId, final Long savedTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSavedTime.acquire();
    // A null savedTime writes NULL, which marks the article as not saved for the IS NULL check and
    // the reads below.
    if (savedTime == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, savedTime);
    }
    if (articleId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, articleId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSavedTime.release(_stmt);
    }
  }
  @Override
  public int updateSavedTimeIfNull(final String articleId, final Long savedTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSavedTimeIfNull.acquire();
    if (savedTime == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, savedTime);
    }
    if (articleId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, articleId);
    }
    __db.beginTransaction();
    try {
      // 0 means either no row for the id or a savedTime that was already set; the count can't tell
      // these apart.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSavedTimeIfNull.release(_stmt);
    }
  }
  @Override
  public int clearAllSavedTime() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllSavedTime.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows the clear touched, counting rows whose savedTime was already NULL.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllSavedTime.release(_stmt);
    }
  }
  @Override
  public void deleteAllArticleStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllArticleStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllArticleStatus.release(_stmt);
    }
  }
  @Override
  public void deleteArticleStatus(final String articleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArticleStatus.acquire();
    if (articleId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, articleId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteArticleStatus.release(_stmt);
    }
  }

  @Override
  public Flowable<List<String>> getVisitedArticles() {
    // A visitedTime of 0 counts as never visited, so only rows with a recorded visit are listed.
    return articleIds("SELECT articleId FROM article_status WHERE visitedTime > 0");
  }

  @Override
  public Flowable<List<String>> getReadArticles() {
    // Same rule as visits: readTime 0 means unread.
    return articleIds("SELECT articleId FROM article_status WHERE readTime > 0");
  }

  // Emits the ids the query selects, and again whenever the table changes.
  private Flowable<List<String>> articleIds(final String _sql) {
    // The query takes no arguments; the statement lives as long as the Flowable's callable and is
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query runs outside a transaction; naming article_status makes Room run
    // call() again after each change to that table.
    return RxRoom.createFlowable(__db, false, new String[] {"article_status"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Column 0 is the only selected column; a NULL id is added as null.
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ArticleStatus> getAllArticleStatus() {
    // A one-time blocking read of every row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM article_status", 0);
    return readStatuses(_statement);
  }

  @Override
  public ArticleStatus getArticleStatus(final String articleId) {
    // A null id binds NULL and matches no row, so it returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM article_status WHERE articleId = ?", 1);
    if (articleId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, articleId);
    }
    final List<ArticleStatus> _result = readStatuses(_statement);
    // Only the first row is used; no row gives null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  // Shared by both row reads; it closes the cursor and releases the caller's statement in finally,
  // so the statement can't be used after this call.
  private List<ArticleStatus> readStatuses(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * doesn't matter; a missing
      // column throws.
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedTime");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
      final int _cursorIndexOfShortlisted = CursorUtil.getColumnIndexOrThrow(_cursor, "shortlisted");
      final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTime");
      final int _cursorIndexOfRecentlyReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyReadTime");
      final List<ArticleStatus> _result = new ArrayList<ArticleStatus>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ArticleStatus(
            _cursor.getString(_cursorIndexOfArticleId),
            _cursor.getLong(_cursorIndexOfVisitedTime),
            _cursor.getLong(_cursorIndexOfReadTime),
            _cursor.getInt(_cursorIndexOfShortlisted) != 0,
            _cursor.isNull(_cursorIndexOfSavedTime) ? null : _cursor.getLong(_cursorIndexOfSavedTime),
            _cursor.isNull(_cursorIndexOfRecentlyReadTime) ? null : _cursor.getLong(_cursorIndexOfRecentlyReadTime)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // A missing row or a NULL savedTime reads as 0.
  @Override
  public long getSavedTime(final String articleId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT savedTime FROM article_status WHERE articleId = ?", 1);
    if (articleId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, articleId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst is false when there is no row; isNull covers a row whose savedTime is unset.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Room asks for type converters; none are needed because every column maps to a string, long or
  // int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
