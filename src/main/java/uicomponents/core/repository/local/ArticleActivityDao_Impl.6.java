package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.List;

import kotlin.coroutines.Continuation;
import uicomponents.model.Asset;
import uicomponents.model.Config;
import uicomponents.model.DisplayConfiguration;
import uicomponents.model.HeadingOptions;
import uicomponents.model.Layout;
import uicomponents.model.Link;
import uicomponents.model.PageInfo;
import uicomponents.model.SectionAsset;
import uicomponents.model.article.ArticleStatus;

import unnamed.Unit2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleActivityDao_Impl extends ArticleActivityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SectionAsset> __insertionAdapterOfSectionAsset;

  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  @Override
  public SectionAsset getSectionAssetByKey(String key) {
    final String _sql = "SELECT * FROM section_asset WHERE `key`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds SQL NULL, and since NULL never equals anything under =, that lookup finds
    // no row and returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // This blocking query must not run on a thread that holds a suspending transaction, or it
    // could deadlock against that transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCount");
      final int _cursorIndexOfSectionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionGroup");
      final int _cursorIndexOfSectionOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionOrder");
      final int _cursorIndexOfContentUnitGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUnitGroupName");
      final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "endCursor");
      final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNextPage");
      final int _cursorIndexOfConfigHeadingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingOptions");
      final int _cursorIndexOfConfigHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "config_heading");
      final int _cursorIndexOfConfigHeadingLink = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingLink");
      final int _cursorIndexOfConfigSponsor = CursorUtil.getColumnIndexOrThrow(_cursor, "config_sponsor");
      final int _cursorIndexOfConfigLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "config_links");
      final int _cursorIndexOfConfigLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "config_label");
      final int _cursorIndexOfConfigMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "config_maxCount");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
      final SectionAsset _result;
      // Only the first matching row is read; with no match the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final PageInfo _tmpPageInfo;
        // An embedded PageInfo is null only when every one of its columns is NULL; if just
        // hasNextPage is NULL, getInt reads it as 0, so hasNextPage becomes false.
        if ((_cursor.isNull(_cursorIndexOfEndCursor) && _cursor.isNull(_cursorIndexOfHasNextPage))) {
          _tmpPageInfo = null;
        } else {
          final String _tmpEndCursor;
          if (_cursor.isNull(_cursorIndexOfEndCursor)) {
            _tmpEndCursor = null;
          } else {
            _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
          }
          final boolean _tmpHasNextPage;
          _tmpHasNextPage = _cursor.getInt(_cursorIndexOfHasNextPage) != 0;
          _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
        }
        final Config _tmpConfig;
        // Config is null only when all eight of its columns, nested layout ones included, are
        // NULL; any single non-null column builds a Config with the other fields null.
        if ((((((((_cursor.isNull(_cursorIndexOfConfigHeadingOptions) && _cursor.isNull(_cursorIndexOfConfigHeading)) && _cursor.isNull(_cursorIndexOfConfigHeadingLink)) && _cursor.isNull(_cursorIndexOfConfigSponsor)) && _cursor.isNull(_cursorIndexOfConfigLinks)) && _cursor.isNull(_cursorIndexOfConfigLabel)) && _cursor.isNull(_cursorIndexOfConfigMaxCount)) && _cursor.isNull(_cursorIndexOfConfigName))) {
          _tmpConfig = null;
        } else {
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfConfigHeadingOptions)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfConfigHeadingOptions);
          }
          final HeadingOptions _tmpHeadingOptions;
          // The converter receives null when the column is NULL, so it decides what a missing
          // heading options value becomes.
          _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp);
          final String _tmpHeading;
          if (_cursor.isNull(_cursorIndexOfConfigHeading)) {
            _tmpHeading = null;
          } else {
            _tmpHeading = _cursor.getString(_cursorIndexOfConfigHeading);
          }
          final String _tmpHeadingLink;
          if (_cursor.isNull(_cursorIndexOfConfigHeadingLink)) {
            _tmpHeadingLink = null;
          } else {
            _tmpHeadingLink = _cursor.getString(_cursorIndexOfConfigHeadingLink);
          }
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfConfigSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfConfigSponsor);
          }
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfConfigLinks)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfConfigLinks);
          }
          final List<Link> _tmpLinks;
          // Links are stored as one string column and rebuilt into a list by the converter; a NULL
          // column is passed through as null.
          _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_1);
          final DisplayConfiguration _tmpDisplayConfiguration;
          // DisplayConfiguration and its Layout share the same three columns, so the inner test at
          // the next null check always gives the same answer as this one and Layout is never null
          // inside a built DisplayConfiguration.
          if ((_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount)) && _cursor.isNull(_cursorIndexOfConfigName)) {
            _tmpDisplayConfiguration = null;
          } else {
            final Layout _tmpLayout;
            if ((_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount)) && _cursor.isNull(_cursorIndexOfConfigName)) {
              _tmpLayout = null;
            } else {
              final String _tmpLabel;
              if (_cursor.isNull(_cursorIndexOfConfigLabel)) {
                _tmpLabel = null;
              } else {
                _tmpLabel = _cursor.getString(_cursorIndexOfConfigLabel);
              }
              final int _tmpMaxCount;
              // A NULL config_maxCount reads as 0 here, because getInt on a NULL column returns 0
              // for SQLite cursors.
              _tmpMaxCount = _cursor.getInt(_cursorIndexOfConfigMaxCount);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfConfigName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfConfigName);
              }
              _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
            }
            _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
          }
          // The second Config argument is always passed as null, since this query maps no column
          // to it.
          _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
        }
        _result = new SectionAsset();
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final int _tmpMaxCount_1;
        // Primitive int fields cannot hold NULL, so a NULL maxCount or sectionOrder becomes 0
        // rather than null.
        _tmpMaxCount_1 = _cursor.getInt(_cursorIndexOfMaxCount);
        _result.setMaxCount(_tmpMaxCount_1);
        final String _tmpSectionGroup;
        if (_cursor.isNull(_cursorIndexOfSectionGroup)) {
          _tmpSectionGroup = null;
        } else {
          _tmpSectionGroup = _cursor.getString(_cursorIndexOfSectionGroup);
        }
        _result.setSectionGroup(_tmpSectionGroup);
        final int _tmpSectionOrder;
        _tmpSectionOrder = _cursor.getInt(_cursorIndexOfSectionOrder);
        _result.setSectionOrder(_tmpSectionOrder);
        final String _tmpContentUnitGroupName;
        if (_cursor.isNull(_cursorIndexOfContentUnitGroupName)) {
          _tmpContentUnitGroupName = null;
        } else {
          _tmpContentUnitGroupName = _cursor.getString(_cursorIndexOfContentUnitGroupName);
        }
        _result.setContentUnitGroupName(_tmpContentUnitGroupName);
        _result.setPageInfo(_tmpPageInfo);
        _result.setConfig(_tmpConfig);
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
  public void insertSectionAsset(SectionAsset sectionAsset) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction so a failure leaves nothing half-written; the
    // insertion adapter decides how conflicts are handled.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSectionAsset.insert(sectionAsset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object refreshSavedArticles(final SectionAsset config, final List<Asset> listArticles,
      final List<ArticleStatus> savedArticles, Continuation<? super Unit2> $completion) {
    // The superclass body runs inside one transaction so all its changes commit together or not at
    // all; an exception skips setTransactionSuccessful and endTransaction rolls back.
    __db.beginTransaction();
    final Object _result;
    try {
      // The return value may be a suspension marker rather than a finished result, and the
      // transaction ends as soon as this call returns.
      _result = super.refreshSavedArticles(config, listArticles, savedArticles, $completion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public Object unSaveArticle(final String keyId, final String assetId,
      Continuation<? super Unit2> $completion) {
    // Unsaving goes through the same wrapping, so the superclass steps are applied as one unit.
    __db.beginTransaction();
    final Object _result;
    try {
      _result = super.unSaveArticle(keyId, assetId, $completion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public Object clearAllSavedArticles(final Object keyId,
      Continuation<? super Unit2> $completion) {
    // Clearing all saved articles is wrapped the same way, so a failure part-way removes nothing.
    __db.beginTransaction();
    final Object _result;
    try {
      _result = super.clearAllSavedArticles(keyId, $completion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
