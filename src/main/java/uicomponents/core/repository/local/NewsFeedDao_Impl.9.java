package uicomponents.core.repository.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsFeedDao_Impl implements NewsFeedDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<SectionAsset> __updateAdapterOfSectionAsset;

  private final EntityDeletionOrUpdateAdapter<Asset> __updateAdapterOfAsset;

  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  @Override
  public Flowable<List<SectionAssetAndAssets>> loadSectionGroupsWithAssets() {
    final String _sql = "SELECT * FROM section_asset WHERE sectionGroup not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array decides which changes make the Flowable re-run call(). A change to either
    // sections or assets emits a fresh list. The true flag marks the query as running in a
    // transaction.
    return RxRoom.createFlowable(__db, true, new String[]{"asset","section_asset"}, new Callable<List<SectionAssetAndAssets>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SectionAssetAndAssets> call() throws Exception {
        // Wraps the section query and the asset fetch in one transaction. Otherwise a write
        // between the two reads could pair sections with assets from a different state of the
        // database.
        __db.beginTransaction();
        try {
          final Cursor _cursorIndices = DBUtil.query(__db, _statement, true, null);
          try {
            final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "description");
            final int keyIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "key");
            final int maxCountIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "maxCount");
            final int sectionGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "sectionGroup");
            final int sectionOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "sectionOrder");
            final int contentUnitGroupNameIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "contentUnitGroupName");
            final int endCursorIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "endCursor");
            final int hasNextPageIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "hasNextPage");
            final int headingOptionsIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_headingOptions");
            final int headingIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_heading");
            final int headingLinkIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_headingLink");
            final int sponsorIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_sponsor");
            final int linksIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_links");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_label");
            final int maxCountIndex_1 = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_maxCount");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_name");
            // Collect every section key first so the related assets can be fetched in one pass
            final AssetListMap _collectionAssets = new AssetListMap();
            while (_cursorIndices.moveToNext()) {
              final String _key = _cursorIndices.getString(keyIndex);
              ArrayList<Asset> _tmpAssetsCollection = (ArrayList<Asset>) _collectionAssets.get(_key);
              if (_tmpAssetsCollection == null) {
                _tmpAssetsCollection = new ArrayList<Asset>();
                _collectionAssets.put(_key, _tmpAssetsCollection);
              }
            }
            // Rewinds the cursor to before the first row. The key-collecting pass left it after
            // the last row, so without this rewind the building loop below would see no rows and
            // return an empty list.
            _cursorIndices.moveToPosition(-1);
            // Fills the per-key lists in the map in place. It must run before any item is built,
            // because the items take these same list objects. Running it inside the open
            // transaction keeps the asset rows consistent with the section rows already read.
            __fetchRelationshipassetAsuicomponentsModelAsset(_collectionAssets);
            // Sized to the row count, since each row yields exactly one item, even when its
            // section is null.
            final List<SectionAssetAndAssets> _result = new ArrayList<SectionAssetAndAssets>(_cursorIndices.getCount());
            while (_cursorIndices.moveToNext()) {
              final SectionAssetAndAssets _item;
              final SectionAsset _tmpSectionAsset;
              // The section is left null only when every one of its columns is null. A row with
              // any non-null column, even just a config column, still gets a SectionAsset.
              if (!(_cursorIndices.isNull(descriptionIndex) && _cursorIndices.isNull(keyIndex) && _cursorIndices.isNull(maxCountIndex) && _cursorIndices.isNull(sectionGroupIndex) && _cursorIndices.isNull(sectionOrderIndex) && _cursorIndices.isNull(contentUnitGroupNameIndex) && _cursorIndices.isNull(endCursorIndex) && _cursorIndices.isNull(hasNextPageIndex) && _cursorIndices.isNull(headingOptionsIndex) && _cursorIndices.isNull(headingIndex) && _cursorIndices.isNull(headingLinkIndex) && _cursorIndices.isNull(sponsorIndex) && _cursorIndices.isNull(linksIndex) && _cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                PageInfo _tmpPageInfo = null;
                // PageInfo is built when either paging column is non-null. A null hasNextPage then
                // reads as 0 from getInt and becomes false. For example, endCursor "x" with a null
                // flag gives PageInfo("x", false).
                if (!(_cursorIndices.isNull(endCursorIndex) && _cursorIndices.isNull(hasNextPageIndex))) {
                  final String _tmpEndCursor;
                  _tmpEndCursor = _cursorIndices.isNull(endCursorIndex) ? null : _cursorIndices.getString(endCursorIndex);
                  final boolean _tmpHasNextPage;
                  final int _tmp;
                  _tmp = _cursorIndices.getInt(hasNextPageIndex);
                  _tmpHasNextPage = _tmp != 0;
                  _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
                }
                Config _tmpConfig = null;
                // Config stays null only when all eight config columns are null. Its second
                // constructor argument is always passed as null here.
                if (!(_cursorIndices.isNull(headingOptionsIndex) && _cursorIndices.isNull(headingIndex) && _cursorIndices.isNull(headingLinkIndex) && _cursorIndices.isNull(sponsorIndex) && _cursorIndices.isNull(linksIndex) && _cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                  final HeadingOptions _tmpHeadingOptions;
                  final String _tmp_1;
                  _tmp_1 = _cursorIndices.isNull(headingOptionsIndex) ? null : _cursorIndices.getString(headingOptionsIndex);
                  _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp_1);
                  final String _tmpHeading;
                  _tmpHeading = _cursorIndices.isNull(headingIndex) ? null : _cursorIndices.getString(headingIndex);
                  final String _tmpHeadingLink;
                  _tmpHeadingLink = _cursorIndices.isNull(headingLinkIndex) ? null : _cursorIndices.getString(headingLinkIndex);
                  final String _tmpSponsor;
                  _tmpSponsor = _cursorIndices.isNull(sponsorIndex) ? null : _cursorIndices.getString(sponsorIndex);
                  final List<Link> _tmpLinks;
                  final String _tmp_2;
                  _tmp_2 = _cursorIndices.isNull(linksIndex) ? null : _cursorIndices.getString(linksIndex);
                  _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
                  DisplayConfiguration _tmpDisplayConfiguration = null;
                  // DisplayConfiguration and its Layout both depend on the same three layout
                  // columns. Either both exist or both are null.
                  if (!(_cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                    Layout _tmpLayout = null;
                    if (!(_cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                      final String _tmpLabel;
                      _tmpLabel = _cursorIndices.isNull(labelIndex) ? null : _cursorIndices.getString(labelIndex);
                      final int _tmpMaxCount;
                      // A null config_maxCount reads as 0 rather than null, because the Layout
                      // field is a primitive int.
                      _tmpMaxCount = _cursorIndices.getInt(maxCountIndex_1);
                      final String _tmpName;
                      _tmpName = _cursorIndices.isNull(nameIndex) ? null : _cursorIndices.getString(nameIndex);
                      _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
                    }
                    _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
                  }
                  _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
                }
                _tmpSectionAsset = new SectionAsset();
                final String _tmpDescription;
                _tmpDescription = _cursorIndices.isNull(descriptionIndex) ? null : _cursorIndices.getString(descriptionIndex);
                _tmpSectionAsset.setDescription(_tmpDescription);
                final String _tmpKey;
                _tmpKey = _cursorIndices.isNull(keyIndex) ? null : _cursorIndices.getString(keyIndex);
                _tmpSectionAsset.setKey(_tmpKey);
                final int _tmpMaxCount_1;
                // A null maxCount or sectionOrder reads as 0. A stored 0 and a missing value
                // cannot be told apart after loading.
                _tmpMaxCount_1 = _cursorIndices.getInt(maxCountIndex);
                _tmpSectionAsset.setMaxCount(_tmpMaxCount_1);
                final String _tmpSectionGroup;
                _tmpSectionGroup = _cursorIndices.isNull(sectionGroupIndex) ? null : _cursorIndices.getString(sectionGroupIndex);
                _tmpSectionAsset.setSectionGroup(_tmpSectionGroup);
                final int _tmpSectionOrder;
                _tmpSectionOrder = _cursorIndices.getInt(sectionOrderIndex);
                _tmpSectionAsset.setSectionOrder(_tmpSectionOrder);
                final String _tmpContentUnitGroupName;
                _tmpContentUnitGroupName = _cursorIndices.isNull(contentUnitGroupNameIndex) ? null : _cursorIndices.getString(contentUnitGroupNameIndex);
                _tmpSectionAsset.setContentUnitGroupName(_tmpContentUnitGroupName);
                _tmpSectionAsset.setPageInfo(_tmpPageInfo);
                _tmpSectionAsset.setConfig(_tmpConfig);
              } else {
                _tmpSectionAsset = null;
              }
              final String _tmpKey_1;
              // The key is read again to pick up the list filled by the fetch. A key with no entry
              // falls back to an empty list, so getAssets is never null.
              _tmpKey_1 = _cursorIndices.getString(keyIndex);
              final ArrayList<Asset> _tmpAssetsCollection_1 = (ArrayList<Asset>) _collectionAssets.get(_tmpKey_1);
              ArrayList<Asset> _tmpAssetsCollection_2;
              if (_tmpAssetsCollection_1 != null) {
                _tmpAssetsCollection_2 = _tmpAssetsCollection_1;
              } else {
                _tmpAssetsCollection_2 = new ArrayList<Asset>();
              }
              _item = new SectionAssetAndAssets();
              _item.setSectionAsset(_tmpSectionAsset);
              _item.setAssets(_tmpAssetsCollection_2);
              _result.add(_item);
            }
            // Marked successful only after every row is built. An exception while converting a row
            // skips this, so endTransaction rolls the transaction back and the exception reaches
            // the Flowable.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closed before the transaction ends, on both the normal and the exception path.
            _cursorIndices.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<SectionAssetAndAssets> loadWithAssets(String key) {
    final String _sql = "SELECT * FROM section_asset WHERE `key`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as SQL NULL. `key`=NULL matches no row, so the result is null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    return RxRoom.createFlowable(__db, true, new String[]{"asset","section_asset"}, new Callable<SectionAssetAndAssets>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public SectionAssetAndAssets call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursorIndices = DBUtil.query(__db, _statement, true, null);
          try {
            final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "description");
            final int keyIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "key");
            final int maxCountIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "maxCount");
            final int sectionGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "sectionGroup");
            final int sectionOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "sectionOrder");
            final int contentUnitGroupNameIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "contentUnitGroupName");
            final int endCursorIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "endCursor");
            final int hasNextPageIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "hasNextPage");
            final int headingOptionsIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_headingOptions");
            final int headingIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_heading");
            final int headingLinkIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_headingLink");
            final int sponsorIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_sponsor");
            final int linksIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_links");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_label");
            final int maxCountIndex_1 = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_maxCount");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_name");
            // Collect every section key first so the related assets can be fetched in one pass
            final AssetListMap _collectionAssets = new AssetListMap();
            while (_cursorIndices.moveToNext()) {
              final String _key;
              _key = _cursorIndices.getString(keyIndex);
              ArrayList<Asset> _tmpAssetsCollection = (ArrayList<Asset>) _collectionAssets.get(_key);
              if (_tmpAssetsCollection == null) {
                _tmpAssetsCollection = new ArrayList<Asset>();
                _collectionAssets.put(_key, _tmpAssetsCollection);
              }
            }
            _cursorIndices.moveToPosition(-1);
            __fetchRelationshipassetAsuicomponentsModelAsset(_collectionAssets);
            final SectionAssetAndAssets _result;
            // Only the first matching row is used. Any further rows with the same key only add
            // their key to the asset fetch.
            if(_cursorIndices.moveToFirst()) {
              final ArrayList<Asset> _tmpAssetsCollection_1;
              final String _tmpKey_1;
              _tmpKey_1 = _cursorIndices.getString(keyIndex);
              final ArrayList<Asset> _tmpAssetsCollection_2 = (ArrayList<Asset>) _collectionAssets.get(_tmpKey_1);
              if (_tmpAssetsCollection_2 != null) {
                _tmpAssetsCollection_1 = _tmpAssetsCollection_2;
              } else {
                _tmpAssetsCollection_1 = new ArrayList<Asset>();
              }
              final SectionAsset _tmpSectionAsset;
              if (!(_cursorIndices.isNull(descriptionIndex) && _cursorIndices.isNull(keyIndex) && _cursorIndices.isNull(maxCountIndex) && _cursorIndices.isNull(sectionGroupIndex) && _cursorIndices.isNull(sectionOrderIndex) && _cursorIndices.isNull(contentUnitGroupNameIndex) && _cursorIndices.isNull(endCursorIndex) && _cursorIndices.isNull(hasNextPageIndex) && _cursorIndices.isNull(headingOptionsIndex) && _cursorIndices.isNull(headingIndex) && _cursorIndices.isNull(headingLinkIndex) && _cursorIndices.isNull(sponsorIndex) && _cursorIndices.isNull(linksIndex) && _cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                PageInfo _tmpPageInfo = null;
                if (!(_cursorIndices.isNull(endCursorIndex) && _cursorIndices.isNull(hasNextPageIndex))) {
                  final String _tmpEndCursor;
                  _tmpEndCursor = _cursorIndices.isNull(endCursorIndex) ? null : _cursorIndices.getString(endCursorIndex);
                  final boolean _tmpHasNextPage;
                  final int _tmp;
                  _tmp = _cursorIndices.getInt(hasNextPageIndex);
                  _tmpHasNextPage = _tmp != 0;
                  _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
                }
                Config _tmpConfig = null;
                if (!(_cursorIndices.isNull(headingOptionsIndex) && _cursorIndices.isNull(headingIndex) && _cursorIndices.isNull(headingLinkIndex) && _cursorIndices.isNull(sponsorIndex) && _cursorIndices.isNull(linksIndex) && _cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                  final HeadingOptions _tmpHeadingOptions;
                  final String _tmp_1;
                  _tmp_1 = _cursorIndices.isNull(headingOptionsIndex) ? null : _cursorIndices.getString(headingOptionsIndex);
                  _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp_1);
                  final String _tmpHeading;
                  _tmpHeading = _cursorIndices.isNull(headingIndex) ? null : _cursorIndices.getString(headingIndex);
                  final String _tmpHeadingLink;
                  _tmpHeadingLink = _cursorIndices.isNull(headingLinkIndex) ? null : _cursorIndices.getString(headingLinkIndex);
                  final String _tmpSponsor;
                  _tmpSponsor = _cursorIndices.isNull(sponsorIndex) ? null : _cursorIndices.getString(sponsorIndex);
                  final List<Link> _tmpLinks;
                  final String _tmp_2;
                  _tmp_2 = _cursorIndices.isNull(linksIndex) ? null : _cursorIndices.getString(linksIndex);
                  _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
                  DisplayConfiguration _tmpDisplayConfiguration = null;
                  if (!(_cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                    Layout _tmpLayout = null;
                    if (!(_cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                      final String _tmpLabel;
                      _tmpLabel = _cursorIndices.isNull(labelIndex) ? null : _cursorIndices.getString(labelIndex);
                      final int _tmpMaxCount;
                      _tmpMaxCount = _cursorIndices.getInt(maxCountIndex_1);
                      final String _tmpName;
                      _tmpName = _cursorIndices.isNull(nameIndex) ? null : _cursorIndices.getString(nameIndex);
                      _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
                    }
                    _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
                  }
                  _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
                }
                _tmpSectionAsset = new SectionAsset();
                final String _tmpDescription;
                _tmpDescription = _cursorIndices.isNull(descriptionIndex) ? null : _cursorIndices.getString(descriptionIndex);
                _tmpSectionAsset.setDescription(_tmpDescription);
                final String _tmpKey_2;
                _tmpKey_2 = _cursorIndices.isNull(keyIndex) ? null : _cursorIndices.getString(keyIndex);
                _tmpSectionAsset.setKey(_tmpKey_2);
                final int _tmpMaxCount_1;
                _tmpMaxCount_1 = _cursorIndices.getInt(maxCountIndex);
                _tmpSectionAsset.setMaxCount(_tmpMaxCount_1);
                final String _tmpSectionGroup;
                _tmpSectionGroup = _cursorIndices.isNull(sectionGroupIndex) ? null : _cursorIndices.getString(sectionGroupIndex);
                _tmpSectionAsset.setSectionGroup(_tmpSectionGroup);
                final int _tmpSectionOrder;
                _tmpSectionOrder = _cursorIndices.getInt(sectionOrderIndex);
                _tmpSectionAsset.setSectionOrder(_tmpSectionOrder);
                final String _tmpContentUnitGroupName;
                _tmpContentUnitGroupName = _cursorIndices.isNull(contentUnitGroupNameIndex) ? null : _cursorIndices.getString(contentUnitGroupNameIndex);
                _tmpSectionAsset.setContentUnitGroupName(_tmpContentUnitGroupName);
                _tmpSectionAsset.setPageInfo(_tmpPageInfo);
                _tmpSectionAsset.setConfig(_tmpConfig);
              } else {
                _tmpSectionAsset = null;
              }
              _result = new SectionAssetAndAssets();
              _result.setSectionAsset(_tmpSectionAsset);
              _result.setAssets(_tmpAssetsCollection_1);
            } else {
              // No matching row gives a null result, not an empty SectionAssetAndAssets.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursorIndices.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void updateAsset(Asset asset) {
    // Rejects calls made from inside a suspending (coroutine) transaction. This blocking write
    // must not run on that connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAsset.handle(asset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWithAssets(SectionAsset sectionAsset, List<Asset> assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSectionAsset.handle(sectionAsset);
      // Only rows whose primary keys already exist are changed. Assets not yet stored are not
      // inserted.
      __updateAdapterOfAsset.handleMultiple(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<Asset>> getAllAssets(Object continuation) {
    return NewsFeedDao.DefaultImpls.getAllAssets(this, continuation);
  }

  @Override
  public Flow<List<SectionAssetAndAssets>> loadHeadlinesWithAssets(Object continuation) {
    return NewsFeedDao.DefaultImpls.loadHeadlinesWithAssets(this, continuation);
  }

  @Override
  public Flow<List<SectionAssetAndAssets>> loadSectionGroupsWithAssets(Object continuation) {
    return NewsFeedDao.DefaultImpls.loadSectionGroupsWithAssets(this, continuation);
  }

  @Override
  public Flow<SectionAssetAndAssets> loadWithAssets(String key, Object continuation) {
    return NewsFeedDao.DefaultImpls.loadWithAssets(this, key, continuation);
  }

  @Override
  public Flow<List<String>> findAssetIdsByCategoryPath(String categoryPath, Object continuation) {
    return NewsFeedDao.DefaultImpls.findAssetIdsByCategoryPath(this, categoryPath, continuation);
  }
}
