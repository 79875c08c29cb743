/*
 * Persists Article objects in an SQLite table named article through Room, and rebuilds them when
 * read back. On insert, the nested ArticleAsset (with its Headlines), Dates and Sponsor objects
 * are flattened into plain columns. List, map and date fields are turned into strings or longs by
 * one shared DataTypeConverter. The two read methods reverse this column by column, using the same
 * converter and the same null rules. Every public method first checks that it is not inside a
 * suspending transaction. Each one then returns its pooled statement or query object in a finally
 * block so the object can be used again.
 */
package uicomponents.core.repository.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uicomponents.model.article.Article;
import uicomponents.model.article.ArticleAsset;
import uicomponents.model.article.Dates;
import uicomponents.model.article.Headlines;
import uicomponents.model.article.Sponsor;

/**
 * Implements ArticleDao on top of one RoomDatabase. The column names, the bind indices 1 to 24 and
 * the cursor lookups must all stay in step with each other. A renamed or reordered column in the
 * INSERT has to be changed in bind and in both read methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleDao_Impl implements ArticleDao {
  // Database that owns every statement and transaction here. Each method asserts that it is not
  // inside a suspending transaction before it touches the database.
  private final RoomDatabase __db;

  // Adapter that compiles the INSERT below and binds one Article per call. insertArticle uses it
  // inside its own transaction.
  private final EntityInsertionAdapter<Article> __insertionAdapterOfArticle;

  // Reusable DELETE-by-id statement. It is taken with acquire and must be handed back with release
  // after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteArticle;

  // Reusable statement that clears the whole table, with the same acquire and release rule as the
  // delete-by-id statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllArticles;

  // One converter instance serves both directions. The from* methods serialise values for bind,
  // and the to* methods rebuild them from cursor values. The read side can only restore what the
  // matching write method produced.
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  // Only wires the statements to the given database and supplies their SQL text. No query runs
  // until one of the DAO methods is called.
  public ArticleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Maps one Article onto the 24 placeholders of the INSERT. Top-level fields fill positions 1
    // to 10, the asset fills 11 to 16, the dates fill 17 to 22 and the sponsor fills 23 and 24.
    this.__insertionAdapterOfArticle = new EntityInsertionAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a second insert of a row that conflicts on a unique or primary
        // key overwrite the stored row rather than fail. The placeholder order must match the bind
        // indices used below.
        return "INSERT OR REPLACE INTO `article` (`articleId`,`assetType`,`categories`,`label`,`tags`,`urls`,`resources`,`participants`,`sources`,`subType`,`body`,`byline`,`bodyPlaceholders`,`intro`,`about`,`headline`,`created`,`firstPublished`,`imported`,`modified`,`published`,`saved`,`name`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        // Each nullable value takes an explicit bindNull branch instead of being passed to
        // bindString, so a null field is stored as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAssetType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssetType());
        }
        final String _tmp;
        // The categories list is stored as the single string the converter returns. If the
        // converter yields null, column 3 becomes NULL, and the same pattern repeats for tags,
        // urls, resources, participants and sources.
        _tmp = __dataTypeConverter.fromStringList(value.getCategories());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
        final String _tmp_1;
        _tmp_1 = __dataTypeConverter.fromArticleTags(value.getTags());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __dataTypeConverter.fromArticleUrls(value.getUrls());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __dataTypeConverter.fromPlaceholderList(value.getResources());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __dataTypeConverter.fromAuthorList(value.getParticipants());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __dataTypeConverter.fromWireStorySources(value.getSources());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        if (value.getSubType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubType());
        }
        // The asset is stored in the article row itself rather than in its own table. A null asset
        // leaves all six of its columns NULL, which is the same state the read side treats as
        // having no asset.
        final ArticleAsset _tmpAsset = value.getAsset();
        if (_tmpAsset != null) {
          if (_tmpAsset.getBody() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpAsset.getBody());
          }
          if (_tmpAsset.getByline() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpAsset.getByline());
          }
          final String _tmp_6;
          // The body placeholder map is serialised into one string column, mirrored by
          // toPlaceholderMap when reading.
          _tmp_6 = __dataTypeConverter.fromPlaceholderMap(_tmpAsset.getBodyPlaceholders());
          if (_tmp_6 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_6);
          }
          if (_tmpAsset.getIntro() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpAsset.getIntro());
          }
          if (_tmpAsset.getAbout() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpAsset.getAbout());
          }
          // Only the headline string of Headlines is kept, in column 16. It is NULL both when
          // Headlines is null and when its headline is null.
          final Headlines _tmpHeadlines = _tmpAsset.getHeadlines();
          if (_tmpHeadlines != null) {
            if (_tmpHeadlines.getHeadline() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpHeadlines.getHeadline());
            }
          } else {
            stmt.bindNull(16);
          }
        } else {
          // A null asset must still bind all six of its positions. Otherwise these slots could
          // keep values from an earlier bind of the reused statement.
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // Each date goes through fromDateTime to a Long and is bound with bindLong, so dates are
        // stored as integers. A null Dates object binds NULL to columns 17 to 22.
        final Dates _tmpDates = value.getDates();
        if (_tmpDates != null) {
          final Long _tmp_7;
          _tmp_7 = __dataTypeConverter.fromDateTime(_tmpDates.getCreated());
          if (_tmp_7 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindLong(17, _tmp_7);
          }
          final Long _tmp_8;
          _tmp_8 = __dataTypeConverter.fromDateTime(_tmpDates.getFirstPublished());
          if (_tmp_8 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmp_8);
          }
          final Long _tmp_9;
          _tmp_9 = __dataTypeConverter.fromDateTime(_tmpDates.getImported());
          if (_tmp_9 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindLong(19, _tmp_9);
          }
          final Long _tmp_10;
          _tmp_10 = __dataTypeConverter.fromDateTime(_tmpDates.getModified());
          if (_tmp_10 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmp_10);
          }
          final Long _tmp_11;
          _tmp_11 = __dataTypeConverter.fromDateTime(_tmpDates.getPublished());
          if (_tmp_11 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmp_11);
          }
          final Long _tmp_12;
          _tmp_12 = __dataTypeConverter.fromDateTime(_tmpDates.getSaved());
          if (_tmp_12 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindLong(22, _tmp_12);
          }
        } else {
          // Same reason as for the asset: every position is bound on every call so no earlier
          // value can leak into this row.
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        // Sponsor name and type go into the columns named name and type. A null sponsor leaves
        // both NULL.
        final Sponsor _tmpSponsor = value.getSponsor();
        if (_tmpSponsor != null) {
          if (_tmpSponsor.getName() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpSponsor.getName());
          }
          if (_tmpSponsor.getType() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpSponsor.getType());
          }
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
      }
    };
    // The id is a placeholder bound at call time, so the same compiled statement serves every id.
    this.__preparedStmtOfDeleteArticle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM article WHERE articleId = ?";
        return _query;
      }
    };
    // Has no parameters; it removes every row of the article table each time it runs.
    this.__preparedStmtOfDeleteAllArticles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM article";
        return _query;
      }
    };
  }

  // Runs the insert in an explicit transaction. setTransactionSuccessful is reached only if insert
  // returns normally, so if the insert throws, endTransaction ends the transaction without marking
  // it successful.
  @Override
  public void insertArticle(final Article article) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticle.insert(article);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with the given id. A null id binds NULL, and because articleId = NULL is never
  // true in SQL, the call then deletes nothing.
  @Override
  public void deleteArticle(final String articleId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement. The release in the finally block below is what makes
    // it available to the next caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArticle.acquire();
    if (articleId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, articleId);
    }
    // Binding happens before the transaction begins. Only the execution and the success mark are
    // inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and in finally, so the statement goes back to the pool even
      // when the delete throws.
      __preparedStmtOfDeleteArticle.release(_stmt);
    }
  }

  // Empties the table in one transaction, using the same acquire, execute and release pattern as
  // deleteArticle.
  @Override
  public void deleteAllArticles() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllArticles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllArticles.release(_stmt);
    }
  }

  // Reads every row and builds one Article per row in cursor order. An empty table yields an empty
  // list, never null.
  @Override
  public List<Article> getAllArticles() {
    final String _sql = "SELECT * FROM article";
    // Acquired with zero arguments because this SQL has no placeholders. The query object is
    // released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop. A missing column makes
      // getColumnIndexOrThrow throw rather than read the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
      final int _cursorIndexOfResources = CursorUtil.getColumnIndexOrThrow(_cursor, "resources");
      final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "participants");
      final int _cursorIndexOfSources = CursorUtil.getColumnIndexOrThrow(_cursor, "sources");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
      final int _cursorIndexOfBodyPlaceholders = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyPlaceholders");
      final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfFirstPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPublished");
      final int _cursorIndexOfImported = CursorUtil.getColumnIndexOrThrow(_cursor, "imported");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "saved");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // The list is sized from the row count up front. For example, 5 stored rows give a list with
      // initial capacity 5.
      final List<Article> _result = new ArrayList<Article>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Article _item;
        final Headlines _tmpHeadlines;
        final ArticleAsset _tmpAsset;
        // An asset is rebuilt only if at least one of its six columns is non-null. For example, an
        // article saved with an ArticleAsset whose body, byline, placeholders, intro, about and
        // headline were all null comes back with a null asset.
        if (! (_cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfBodyPlaceholders) && _cursor.isNull(_cursorIndexOfIntro) && _cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfHeadline))) {
          // Headlines is created only when the headline column has a value. A row with a body but
          // no headline gets an asset whose headlines are null.
          if (!_cursor.isNull(_cursorIndexOfHeadline)) {
            _tmpHeadlines = new Headlines();
            final String _tmpHeadline;
            if (_cursor.isNull(_cursorIndexOfHeadline)) {
              _tmpHeadline = null;
            } else {
              _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
            }
            _tmpHeadlines.setHeadline(_tmpHeadline);
          } else {
            _tmpHeadlines = null;
          }
          // The asset is filled through its no-argument constructor and setters, column by column,
          // with SQL NULL mapped to a Java null.
          _tmpAsset = new ArticleAsset();
          final String _tmpBody;
          if (_cursor.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
          }
          _tmpAsset.setBody(_tmpBody);
          final String _tmpByline;
          if (_cursor.isNull(_cursorIndexOfByline)) {
            _tmpByline = null;
          } else {
            _tmpByline = _cursor.getString(_cursorIndexOfByline);
          }
          _tmpAsset.setByline(_tmpByline);
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfBodyPlaceholders)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfBodyPlaceholders);
          }
          // The stored string, or null, is handed to toPlaceholderMap to restore the map written
          // by fromPlaceholderMap.
          _tmpAsset.setBodyPlaceholders(__dataTypeConverter.toPlaceholderMap(_tmp));
          final String _tmpIntro;
          if (_cursor.isNull(_cursorIndexOfIntro)) {
            _tmpIntro = null;
          } else {
            _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
          }
          _tmpAsset.setIntro(_tmpIntro);
          final String _tmpAbout;
          if (_cursor.isNull(_cursorIndexOfAbout)) {
            _tmpAbout = null;
          } else {
            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
          }
          _tmpAsset.setAbout(_tmpAbout);
          _tmpAsset.setHeadlines(_tmpHeadlines);
        } else {
          _tmpAsset = null;
        }
        final Dates _tmpDates;
        // Same all-null rule as the asset. Dates is built if any of the six date columns holds a
        // value, and it stays null if none does.
        if (! (_cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfImported) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfSaved))) {
          _tmpDates = new Dates();
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreated);
          }
          // Each stored long, or null, is turned back into a date value by toDateTime, the inverse
          // of fromDateTime used in bind.
          _tmpDates.setCreated(__dataTypeConverter.toDateTime(_tmp_1));
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfFirstPublished)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfFirstPublished);
          }
          _tmpDates.setFirstPublished(__dataTypeConverter.toDateTime(_tmp_3));
          final Long _tmp_5;
          if (_cursor.isNull(_cursorIndexOfImported)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getLong(_cursorIndexOfImported);
          }
          _tmpDates.setImported(__dataTypeConverter.toDateTime(_tmp_5));
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfModified)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfModified);
          }
          _tmpDates.setModified(__dataTypeConverter.toDateTime(_tmp_7));
          final Long _tmp_9;
          if (_cursor.isNull(_cursorIndexOfPublished)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getLong(_cursorIndexOfPublished);
          }
          _tmpDates.setPublished(__dataTypeConverter.toDateTime(_tmp_9));
          final Long _tmp_11;
          if (_cursor.isNull(_cursorIndexOfSaved)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getLong(_cursorIndexOfSaved);
          }
          _tmpDates.setSaved(__dataTypeConverter.toDateTime(_tmp_11));
        } else {
          _tmpDates = null;
        }
        final Sponsor _tmpSponsor;
        // A sponsor is created when either name or type is present. For example, a row with name
        // set and type NULL yields a Sponsor with a null type.
        if (! (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType))) {
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          // Unlike the other nested objects, Sponsor is built through its two-argument constructor
          // with name first and type second.
          _tmpSponsor = new Sponsor(_tmpName,_tmpType);
        } else {
          _tmpSponsor = null;
        }
        // The article is assembled after its nested parts, so the asset, dates and sponsor can be
        // attached at the end.
        _item = new Article();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpAssetType;
        if (_cursor.isNull(_cursorIndexOfAssetType)) {
          _tmpAssetType = null;
        } else {
          _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
        }
        _item.setAssetType(_tmpAssetType);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfCategories);
        }
        // A NULL categories column passes null to toStringList. Tags, urls, resources,
        // participants and sources follow the same column-to-converter pattern.
        _item.setCategories(__dataTypeConverter.toStringList(_tmp_13));
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfTags);
        }
        _item.setTags(__dataTypeConverter.toArticleTags(_tmp_15));
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfUrls)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfUrls);
        }
        _item.setUrls(__dataTypeConverter.toArticleUrls(_tmp_17));
        final String _tmp_19;
        if (_cursor.isNull(_cursorIndexOfResources)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getString(_cursorIndexOfResources);
        }
        _item.setResources(__dataTypeConverter.toPlaceholderList(_tmp_19));
        final String _tmp_21;
        if (_cursor.isNull(_cursorIndexOfParticipants)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getString(_cursorIndexOfParticipants);
        }
        _item.setParticipants(__dataTypeConverter.toAuthorList(_tmp_21));
        final String _tmp_23;
        if (_cursor.isNull(_cursorIndexOfSources)) {
          _tmp_23 = null;
        } else {
          _tmp_23 = _cursor.getString(_cursorIndexOfSources);
        }
        _item.setSources(__dataTypeConverter.toWireStorySources(_tmp_23));
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        _item.setSubType(_tmpSubType);
        // Attaches the nested objects built above. Each may be null under the all-columns-null
        // rules.
        _item.setAsset(_tmpAsset);
        _item.setDates(_tmpDates);
        _item.setSponsor(_tmpSponsor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one article by id and returns null when no row matches. The row is mapped exactly as
  // in getAllArticles.
  @Override
  public Article getArticle(final String articleId) {
    final String _sql = "SELECT * FROM article WHERE articleId=?";
    // Acquired with one argument slot for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and articleId=NULL never matches, so a null id always leads to a null
    // result.
    if (articleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, articleId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name, the same way as in getAllArticles, before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
      final int _cursorIndexOfResources = CursorUtil.getColumnIndexOrThrow(_cursor, "resources");
      final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "participants");
      final int _cursorIndexOfSources = CursorUtil.getColumnIndexOrThrow(_cursor, "sources");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
      final int _cursorIndexOfBodyPlaceholders = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyPlaceholders");
      final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfFirstPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPublished");
      final int _cursorIndexOfImported = CursorUtil.getColumnIndexOrThrow(_cursor, "imported");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "saved");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final Article _result;
      // Only the first row is read. If the query returns no rows, the else branch below sets the
      // result to null.
      if(_cursor.moveToFirst()) {
        final Headlines _tmpHeadlines;
        final ArticleAsset _tmpAsset;
        // Same rule as in getAllArticles: the asset exists only if one of its six columns is
        // non-null.
        if (! (_cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfBodyPlaceholders) && _cursor.isNull(_cursorIndexOfIntro) && _cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfHeadline))) {
          if (!_cursor.isNull(_cursorIndexOfHeadline)) {
            _tmpHeadlines = new Headlines();
            final String _tmpHeadline;
            if (_cursor.isNull(_cursorIndexOfHeadline)) {
              _tmpHeadline = null;
            } else {
              _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
            }
            _tmpHeadlines.setHeadline(_tmpHeadline);
          } else {
            _tmpHeadlines = null;
          }
          _tmpAsset = new ArticleAsset();
          final String _tmpBody;
          if (_cursor.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
          }
          _tmpAsset.setBody(_tmpBody);
          final String _tmpByline;
          if (_cursor.isNull(_cursorIndexOfByline)) {
            _tmpByline = null;
          } else {
            _tmpByline = _cursor.getString(_cursorIndexOfByline);
          }
          _tmpAsset.setByline(_tmpByline);
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfBodyPlaceholders)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfBodyPlaceholders);
          }
          _tmpAsset.setBodyPlaceholders(__dataTypeConverter.toPlaceholderMap(_tmp));
          final String _tmpIntro;
          if (_cursor.isNull(_cursorIndexOfIntro)) {
            _tmpIntro = null;
          } else {
            _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
          }
          _tmpAsset.setIntro(_tmpIntro);
          final String _tmpAbout;
          if (_cursor.isNull(_cursorIndexOfAbout)) {
            _tmpAbout = null;
          } else {
            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
          }
          _tmpAsset.setAbout(_tmpAbout);
          _tmpAsset.setHeadlines(_tmpHeadlines);
        } else {
          _tmpAsset = null;
        }
        final Dates _tmpDates;
        // Same all-null rule as in getAllArticles: Dates stays null only when all six date columns
        // are NULL.
        if (! (_cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfImported) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfSaved))) {
          _tmpDates = new Dates();
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreated);
          }
          _tmpDates.setCreated(__dataTypeConverter.toDateTime(_tmp_1));
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfFirstPublished)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfFirstPublished);
          }
          _tmpDates.setFirstPublished(__dataTypeConverter.toDateTime(_tmp_3));
          final Long _tmp_5;
          if (_cursor.isNull(_cursorIndexOfImported)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getLong(_cursorIndexOfImported);
          }
          _tmpDates.setImported(__dataTypeConverter.toDateTime(_tmp_5));
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfModified)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfModified);
          }
          _tmpDates.setModified(__dataTypeConverter.toDateTime(_tmp_7));
          final Long _tmp_9;
          if (_cursor.isNull(_cursorIndexOfPublished)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getLong(_cursorIndexOfPublished);
          }
          _tmpDates.setPublished(__dataTypeConverter.toDateTime(_tmp_9));
          final Long _tmp_11;
          if (_cursor.isNull(_cursorIndexOfSaved)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getLong(_cursorIndexOfSaved);
          }
          _tmpDates.setSaved(__dataTypeConverter.toDateTime(_tmp_11));
        } else {
          _tmpDates = null;
        }
        final Sponsor _tmpSponsor;
        // A sponsor is created when either name or type is non-null, matching the list reader.
        if (! (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType))) {
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _tmpSponsor = new Sponsor(_tmpName,_tmpType);
        } else {
          _tmpSponsor = null;
        }
        // The single result is filled exactly as each list item is in getAllArticles, so both
        // readers return the same shape for the same row.
        _result = new Article();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpAssetType;
        if (_cursor.isNull(_cursorIndexOfAssetType)) {
          _tmpAssetType = null;
        } else {
          _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
        }
        _result.setAssetType(_tmpAssetType);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfCategories);
        }
        _result.setCategories(__dataTypeConverter.toStringList(_tmp_13));
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfTags);
        }
        _result.setTags(__dataTypeConverter.toArticleTags(_tmp_15));
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfUrls)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfUrls);
        }
        _result.setUrls(__dataTypeConverter.toArticleUrls(_tmp_17));
        final String _tmp_19;
        if (_cursor.isNull(_cursorIndexOfResources)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getString(_cursorIndexOfResources);
        }
        _result.setResources(__dataTypeConverter.toPlaceholderList(_tmp_19));
        final String _tmp_21;
        if (_cursor.isNull(_cursorIndexOfParticipants)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getString(_cursorIndexOfParticipants);
        }
        _result.setParticipants(__dataTypeConverter.toAuthorList(_tmp_21));
        final String _tmp_23;
        if (_cursor.isNull(_cursorIndexOfSources)) {
          _tmp_23 = null;
        } else {
          _tmp_23 = _cursor.getString(_cursorIndexOfSources);
        }
        _result.setSources(__dataTypeConverter.toWireStorySources(_tmp_23));
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        _result.setSubType(_tmpSubType);
        _result.setAsset(_tmpAsset);
        _result.setDates(_tmpDates);
        _result.setSponsor(_tmpSponsor);
      } else {
        // No row matched the id, so callers must handle a null return.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to its pool whether or not mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so the database is asked to supply no converter objects for this DAO.
  // The converter used here is created directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
