package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import uicomponents.model.Asset;
import uicomponents.model.Config;
import uicomponents.model.DisplayConfiguration;
import uicomponents.model.HeadingOptions;
import uicomponents.model.Layout;
import uicomponents.model.Link;
import uicomponents.model.PageInfo;
import uicomponents.model.SectionAsset;
import uicomponents.model.SectionAssetAndAssets;

import unnamed.AssetListMap;

/**
 * Room data access for section assets and their related assets.
 */
public final class NewsFeedDao_Impl implements NewsFeedDao {
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SectionAsset> __insertionAdapterOfSectionAsset;

  private final EntityInsertionAdapter<Asset> __insertionAdapterOfAsset;

  @Override
  public List<SectionAsset> getAllSectionAssets() {
    final String _sql = "SELECT * FROM section_asset";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read; it must not be called from inside a suspending transaction.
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
      // The list is sized to the row count up front; an empty table returns an empty list, never
      // null.
      final List<SectionAsset> _result = new ArrayList<SectionAsset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageInfo _tmpPageInfo;
        // PageInfo is null only when both endCursor and hasNextPage are null; a null hasNextPage
        // with a non-null endCursor reads as 0 and so as false.
        if (! (_cursor.isNull(_cursorIndexOfEndCursor) && _cursor.isNull(_cursorIndexOfHasNextPage))) {
          final String _tmpEndCursor;
          if (_cursor.isNull(_cursorIndexOfEndCursor)) {
            _tmpEndCursor = null;
          } else {
            _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
          }
          final boolean _tmpHasNextPage;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHasNextPage);
          // Booleans are stored as integers; any non-zero value counts as true, for example 2
          // gives true and 0 gives false.
          _tmpHasNextPage = _tmp != 0;
          _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
        }  else  {
          _tmpPageInfo = null;
        }
        final Config _tmpConfig;
        // Config is null only when all eight config_ columns are null; otherwise a Config is built
        // even if just one of them, such as config_links, holds a value.
        if (! (_cursor.isNull(_cursorIndexOfConfigHeadingOptions) && _cursor.isNull(_cursorIndexOfConfigHeading) && _cursor.isNull(_cursorIndexOfConfigHeadingLink) && _cursor.isNull(_cursorIndexOfConfigSponsor) && _cursor.isNull(_cursorIndexOfConfigLinks) && _cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
          final DisplayConfiguration _tmpDisplayConfiguration;
          // DisplayConfiguration depends only on the three layout columns, so a Config with
          // heading data but no layout data carries a null DisplayConfiguration.
          if (! (_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
            final Layout _tmpLayout;
            // This repeats the enclosing condition, so inside it Layout is never null.
            if (! (_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
              final String _tmpLabel;
              if (_cursor.isNull(_cursorIndexOfConfigLabel)) {
                _tmpLabel = null;
              } else {
                _tmpLabel = _cursor.getString(_cursorIndexOfConfigLabel);
              }
              final int _tmpMaxCount;
              // A null config_maxCount reads as 0 when label or name is present, so 0 cannot be
              // told apart from a missing value.
              _tmpMaxCount = _cursor.getInt(_cursorIndexOfConfigMaxCount);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfConfigName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfConfigName);
              }
              _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
            }  else  {
              _tmpLayout = null;
            }
            _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
          }  else  {
            _tmpDisplayConfiguration = null;
          }
          final HeadingOptions _tmpHeadingOptions;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfConfigHeadingOptions)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfConfigHeadingOptions);
          }
          // The raw text, possibly null, is handed to the converter, so how a missing heading
          // options value is represented depends on toHeadingOptions.
          _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp_1);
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
          final List<Link> _tmpLinks;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfConfigLinks)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfConfigLinks);
          }
          _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
          // The second Config argument is always null here because no column backs it, so that
          // field is never restored from this table.
          _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
        }  else  {
          _tmpConfig = null;
        }
        final SectionAsset _item;
        _item = new SectionAsset();
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final int _tmpMaxCount_1;
        // maxCount and sectionOrder are read as plain ints, so a null in either column becomes 0.
        _tmpMaxCount_1 = _cursor.getInt(_cursorIndexOfMaxCount);
        _item.setMaxCount(_tmpMaxCount_1);
        final String _tmpSectionGroup;
        if (_cursor.isNull(_cursorIndexOfSectionGroup)) {
          _tmpSectionGroup = null;
        } else {
          _tmpSectionGroup = _cursor.getString(_cursorIndexOfSectionGroup);
        }
        _item.setSectionGroup(_tmpSectionGroup);
        final int _tmpSectionOrder;
        _tmpSectionOrder = _cursor.getInt(_cursorIndexOfSectionOrder);
        _item.setSectionOrder(_tmpSectionOrder);
        final String _tmpContentUnitGroupName;
        if (_cursor.isNull(_cursorIndexOfContentUnitGroupName)) {
          _tmpContentUnitGroupName = null;
        } else {
          _tmpContentUnitGroupName = _cursor.getString(_cursorIndexOfContentUnitGroupName);
        }
        _item.setContentUnitGroupName(_tmpContentUnitGroupName);
        _item.setPageInfo(_tmpPageInfo);
        _item.setConfig(_tmpConfig);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAllWithAssets(List<SectionAssetAndAssets> sectionAssetsAndAssets) {
    __db.beginTransaction();
    try {
      NewsFeedDao.super.insertAllWithAssets(sectionAssetsAndAssets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWithAssets(SectionAsset sectionAsset, List<Asset> assets) {
    // Section and assets are written in one transaction so a reader of the joined data never sees
    // a section without its assets from this call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSectionAsset.insert(sectionAsset);
      // Assets are inserted after the section in the same transaction; a failure in either rolls
      // back both.
      __insertionAdapterOfAsset.insert(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<SectionAssetAndAssets>> loadHeadlinesWithAssets() {
    // Only rows without a section group are treated as headlines; IS NULL is required because an
    // equality test against NULL never matches.
    final String _sql = "SELECT * FROM section_asset WHERE sectionGroup is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the query and emits a new list whenever the asset or section_asset table changes;
    // both names are listed because the result depends on both.
    return RxRoom.createFlowable(__db, true, new String[]{"asset","section_asset"}, new Callable<List<SectionAssetAndAssets>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SectionAssetAndAssets> call() throws Exception {
        // The section read and the asset fetch run in one transaction so both see the same
        // database state; a write between them could otherwise pair sections with assets from a
        // later state.
        __db.beginTransaction();
        try {
          // The cursor is opened without a cancellation signal and inside the transaction; it is
          // closed before the transaction ends.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            // Assets are fetched once for all collected keys rather than per row, so the second
            // pass only looks up lists already filled by the relationship fetch.
            final AssetListMap _collectionAsset = new AssetListMap();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              // The key is read without a null check; a row with a null key is mapped under a null
              // map key.
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
              // Each key gets one list even if it appears on several rows, so rows sharing a key
              // share the same Asset list instance.
              if ((ArrayList) _collectionAsset.get(_tmpKey) == null) {
                _collectionAsset.put(_tmpKey, new ArrayList<Asset>());
              }
            }
            // The first pass over the cursor only collects keys; rewinding to -1 lets the second
            // loop's moveToNext start again at the first row, and without it the result list would
            // be empty.
            _cursor.moveToPosition(-1);
            __fetchRelationshipassetAsuicomponentsModelAsset(_collectionAsset);
            final List<SectionAssetAndAssets> _result = new ArrayList<SectionAssetAndAssets>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final SectionAssetAndAssets _item;
              final SectionAsset _tmpSectionAsset;
              // The section asset is null only when every one of its columns is null; any single
              // non-null column, even hasNextPage alone, produces a SectionAsset, so a row with
              // all columns null still yields an item with a null section and its asset list.
              if (! (_cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfMaxCount) && _cursor.isNull(_cursorIndexOfSectionGroup) && _cursor.isNull(_cursorIndexOfSectionOrder) && _cursor.isNull(_cursorIndexOfContentUnitGroupName) && _cursor.isNull(_cursorIndexOfEndCursor) && _cursor.isNull(_cursorIndexOfHasNextPage) && _cursor.isNull(_cursorIndexOfConfigHeadingOptions) && _cursor.isNull(_cursorIndexOfConfigHeading) && _cursor.isNull(_cursorIndexOfConfigHeadingLink) && _cursor.isNull(_cursorIndexOfConfigSponsor) && _cursor.isNull(_cursorIndexOfConfigLinks) && _cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
                final PageInfo _tmpPageInfo;
                if (! (_cursor.isNull(_cursorIndexOfEndCursor) && _cursor.isNull(_cursorIndexOfHasNextPage))) {
                  final String _tmpEndCursor;
                  if (_cursor.isNull(_cursorIndexOfEndCursor)) {
                    _tmpEndCursor = null;
                  } else {
                    _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
                  }
                  final boolean _tmpHasNextPage;
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfHasNextPage);
                  _tmpHasNextPage = _tmp != 0;
                  _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
                }  else  {
                  _tmpPageInfo = null;
                }
                final Config _tmpConfig;
                if (! (_cursor.isNull(_cursorIndexOfConfigHeadingOptions) && _cursor.isNull(_cursorIndexOfConfigHeading) && _cursor.isNull(_cursorIndexOfConfigHeadingLink) && _cursor.isNull(_cursorIndexOfConfigSponsor) && _cursor.isNull(_cursorIndexOfConfigLinks) && _cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
                  final DisplayConfiguration _tmpDisplayConfiguration;
                  if (! (_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
                    final Layout _tmpLayout;
                    if (! (_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
                      final String _tmpLabel;
                      if (_cursor.isNull(_cursorIndexOfConfigLabel)) {
                        _tmpLabel = null;
                      } else {
                        _tmpLabel = _cursor.getString(_cursorIndexOfConfigLabel);
                      }
                      final int _tmpMaxCount;
                      _tmpMaxCount = _cursor.getInt(_cursorIndexOfConfigMaxCount);
                      final String _tmpName;
                      if (_cursor.isNull(_cursorIndexOfConfigName)) {
                        _tmpName = null;
                      } else {
                        _tmpName = _cursor.getString(_cursorIndexOfConfigName);
                      }
                      _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
                    }  else  {
                      _tmpLayout = null;
                    }
                    _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
                  }  else  {
                    _tmpDisplayConfiguration = null;
                  }
                  final HeadingOptions _tmpHeadingOptions;
                  final String _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfConfigHeadingOptions)) {
                    _tmp_1 = null;
                  } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfConfigHeadingOptions);
                  }
                  _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp_1);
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
                  final List<Link> _tmpLinks;
                  final String _tmp_2;
                  if (_cursor.isNull(_cursorIndexOfConfigLinks)) {
                    _tmp_2 = null;
                  } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfConfigLinks);
                  }
                  _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
                  _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
                }  else  {
                  _tmpConfig = null;
                }
                _tmpSectionAsset = new SectionAsset();
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _tmpSectionAsset.setDescription(_tmpDescription);
                final String _tmpKey_1;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                  _tmpKey_1 = null;
                } else {
                  _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
                }
                _tmpSectionAsset.setKey(_tmpKey_1);
                final int _tmpMaxCount_1;
                _tmpMaxCount_1 = _cursor.getInt(_cursorIndexOfMaxCount);
                _tmpSectionAsset.setMaxCount(_tmpMaxCount_1);
                final String _tmpSectionGroup;
                if (_cursor.isNull(_cursorIndexOfSectionGroup)) {
                  _tmpSectionGroup = null;
                } else {
                  _tmpSectionGroup = _cursor.getString(_cursorIndexOfSectionGroup);
                }
                _tmpSectionAsset.setSectionGroup(_tmpSectionGroup);
                final int _tmpSectionOrder;
                _tmpSectionOrder = _cursor.getInt(_cursorIndexOfSectionOrder);
                _tmpSectionAsset.setSectionOrder(_tmpSectionOrder);
                final String _tmpContentUnitGroupName;
                if (_cursor.isNull(_cursorIndexOfContentUnitGroupName)) {
                  _tmpContentUnitGroupName = null;
                } else {
                  _tmpContentUnitGroupName = _cursor.getString(_cursorIndexOfContentUnitGroupName);
                }
                _tmpSectionAsset.setContentUnitGroupName(_tmpContentUnitGroupName);
                _tmpSectionAsset.setPageInfo(_tmpPageInfo);
                _tmpSectionAsset.setConfig(_tmpConfig);
              }  else  {
                _tmpSectionAsset = null;
              }
              ArrayList<Asset> _tmpAssets;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfKey);
              _tmpAssets = (ArrayList<Asset>) _collectionAsset.get(_tmpKey_2);
              // A key missing from the map still yields an empty list, so a SectionAssetAndAssets
              // never carries null assets from this query.
              if (_tmpAssets == null) {
                _tmpAssets = new ArrayList<Asset>();
              }
              _item = new SectionAssetAndAssets();
              _item.setSectionAsset(_tmpSectionAsset);
              _item.setAssets(_tmpAssets);
              _result.add(_item);
            }
            // Marked successful only after every row is mapped; an exception during mapping ends
            // the transaction without it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
