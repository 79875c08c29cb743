package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

import uicomponents.model.ArticleDates;
import uicomponents.model.Asset;
import uicomponents.model.AssetSummary;
import uicomponents.model.Author;
import uicomponents.model.Canonical;
import uicomponents.model.Category;
import uicomponents.model.FeaturedImages;
import uicomponents.model.Headline;
import uicomponents.model.ImageAsset;
import uicomponents.model.ImageAssetData;
import uicomponents.model.Participants;
import uicomponents.model.Published;
import uicomponents.model.Sponsor;
import uicomponents.model.Tag;
import uicomponents.model.Tags;
import uicomponents.model.Urls;

import unnamed.AssetListMap;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsFeedDao_Impl implements NewsFeedDao {
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();
  private final RoomDatabase __db;

  // Loads the asset rows whose sectionKey is one of the map's keys and appends each row to the
  // list stored under that key. The map both supplies the keys and receives the results.
  private void __fetchRelationshipassetAsuicomponentsModelAsset(
      AssetListMap<String, ArrayList<Asset>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to bind, and an empty IN () list would not be valid SQL, so
    // the method returns before building a query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Splits the key set into batches of at most 999 keys, because each key becomes one bound "?"
    // in the IN clause and the statement cannot take more bind parameters than the database
    // allows. With 2,500 keys this recurses three times, on 999, 999 and 502 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively fetch 999 keys at a time
      AssetListMap<String, ArrayList<Asset>> _tmpInnerMap = new AssetListMap<String, ArrayList<Asset>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Copies entries by position in the map. The key-and-list pairs move into the batch map
        // unchanged, so results written by the recursive call still land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _tmpIndex++;
        _mapIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipassetAsuicomponentsModelAsset(_tmpInnerMap);
          _tmpInnerMap = new AssetListMap<String, ArrayList<Asset>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch. It runs only when the key count is not an exact multiple of
      // 999.
      if (_tmpIndex > 0) {
        __fetchRelationshipassetAsuicomponentsModelAsset(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `assetId`,`assetType`,`label`,`sectionKey`,`sectionAbout`,`subType`,`category_id`,`category_name`,`category_external`,`category_canonical_path`,`category_canonical_brand`,`category_published_smh_path`,`category_published_smh_brand`,`category_published_theage_path`,`category_published_theage_brand`,`category_published_canberratimes_path`,`category_published_canberratimes_brand`,`category_published_watoday_path`,`category_published_watoday_brand`,`published`,`modified`,`firstPublished`,`lastPostPublished`,`about`,`byline`,`live`,`headline`,`secondaryTag`,`primaryTag_context`,`primaryTag_description`,`primaryTag_displayName`,`primaryTag_name`,`primaryTag_publicId`,`landscape16x9_url`,`landscape16x9_id`,`landscape16x9_fileName`,`landscape16x9_aspect`,`landscape16x9_cropWidth`,`landscape16x9_offsetX`,`landscape16x9_offsetY`,`landscape16x9_zoom`,`landscape16x9_autoCrop`,`landscape16x9_mimeType`,`landscape3x2_url`,`landscape3x2_id`,`landscape3x2_fileName`,`landscape3x2_aspect`,`landscape3x2_cropWidth`,`landscape3x2_offsetX`,`landscape3x2_offsetY`,`landscape3x2_zoom`,`landscape3x2_autoCrop`,`landscape3x2_mimeType`,`portrait2x3_url`,`portrait2x3_id`,`portrait2x3_fileName`,`portrait2x3_aspect`,`portrait2x3_cropWidth`,`portrait2x3_offsetX`,`portrait2x3_offsetY`,`portrait2x3_zoom`,`portrait2x3_autoCrop`,`portrait2x3_mimeType`,`square1x1_url`,`square1x1_id`,`square1x1_fileName`,`square1x1_aspect`,`square1x1_cropWidth`,`square1x1_offsetX`,`square1x1_offsetY`,`square1x1_zoom`,`square1x1_autoCrop`,`square1x1_mimeType`,`name`,`external`,`canonical_path`,`canonical_brand`,`published_smh_path`,`published_smh_brand`,`published_theage_path`,`published_theage_brand`,`published_canberratimes_path`,`published_canberratimes_brand`,`published_watoday_path`,`published_watoday_brand`,`authors` FROM `asset` WHERE `sectionKey` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one "?" per key, joined by commas. For three keys the clause becomes IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key, and no other parameters appear in the statement.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // A null key is bound as SQL NULL. An IN comparison never matches NULL, so that entry
      // receives no rows.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs the query outside a cancellation scope, and the cursor is not copied. It must be closed
    // in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sectionKey");
      // If the cursor has no sectionKey column, rows cannot be matched back to map entries, so the
      // method returns and every list in the map stays as the caller passed it. The finally block
      // still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions are fixed offsets into the SELECT column list above, counted from 0.
      // Adding, removing or reordering a column in the SQL string shifts every index after it. For
      // example, authors is the 86th column, so it sits at 85.
      final int _cursorIndexOfAssetId = 0;
      final int _cursorIndexOfAssetType = 1;
      final int _cursorIndexOfLabel = 2;
      final int _cursorIndexOfSectionKey = 3;
      final int _cursorIndexOfSectionAbout = 4;
      final int _cursorIndexOfSubType = 5;
      final int _cursorIndexOfId = 6;
      final int _cursorIndexOfName = 7;
      final int _cursorIndexOfExternal = 8;
      final int _cursorIndexOfPath = 9;
      final int _cursorIndexOfBrand = 10;
      final int _cursorIndexOfPath_1 = 11;
      final int _cursorIndexOfBrand_1 = 12;
      final int _cursorIndexOfPath_2 = 13;
      final int _cursorIndexOfBrand_2 = 14;
      final int _cursorIndexOfPath_3 = 15;
      final int _cursorIndexOfBrand_3 = 16;
      final int _cursorIndexOfPath_4 = 17;
      final int _cursorIndexOfBrand_4 = 18;
      final int _cursorIndexOfPublished = 19;
      final int _cursorIndexOfModified = 20;
      final int _cursorIndexOfFirstPublished = 21;
      final int _cursorIndexOfLastPostPublished = 22;
      final int _cursorIndexOfAbout = 23;
      final int _cursorIndexOfByline = 24;
      final int _cursorIndexOfLive = 25;
      final int _cursorIndexOfHeadline = 26;
      final int _cursorIndexOfSecondaryTag = 27;
      final int _cursorIndexOfPrimaryTagContext = 28;
      final int _cursorIndexOfPrimaryTagDescription = 29;
      final int _cursorIndexOfPrimaryTagDisplayName = 30;
      final int _cursorIndexOfPrimaryTagName = 31;
      final int _cursorIndexOfPrimaryTagPublicID = 32;
      final int _cursorIndexOfUrl = 33;
      final int _cursorIndexOfId_1 = 34;
      final int _cursorIndexOfFileName = 35;
      final int _cursorIndexOfAspect = 36;
      final int _cursorIndexOfCropWidth = 37;
      final int _cursorIndexOfOffsetX = 38;
      final int _cursorIndexOfOffsetY = 39;
      final int _cursorIndexOfZoom = 40;
      final int _cursorIndexOfAutoCrop = 41;
      final int _cursorIndexOfMimeType = 42;
      final int _cursorIndexOfUrl_1 = 43;
      final int _cursorIndexOfId_2 = 44;
      final int _cursorIndexOfFileName_1 = 45;
      final int _cursorIndexOfAspect_1 = 46;
      final int _cursorIndexOfCropWidth_1 = 47;
      final int _cursorIndexOfOffsetX_1 = 48;
      final int _cursorIndexOfOffsetY_1 = 49;
      final int _cursorIndexOfZoom_1 = 50;
      final int _cursorIndexOfAutoCrop_1 = 51;
      final int _cursorIndexOfMimeType_1 = 52;
      final int _cursorIndexOfUrl_2 = 53;
      final int _cursorIndexOfId_3 = 54;
      final int _cursorIndexOfFileName_2 = 55;
      final int _cursorIndexOfAspect_2 = 56;
      final int _cursorIndexOfCropWidth_2 = 57;
      final int _cursorIndexOfOffsetX_2 = 58;
      final int _cursorIndexOfOffsetY_2 = 59;
      final int _cursorIndexOfZoom_2 = 60;
      final int _cursorIndexOfAutoCrop_2 = 61;
      final int _cursorIndexOfMimeType_2 = 62;
      final int _cursorIndexOfUrl_3 = 63;
      final int _cursorIndexOfId_4 = 64;
      final int _cursorIndexOfFileName_3 = 65;
      final int _cursorIndexOfAspect_3 = 66;
      final int _cursorIndexOfCropWidth_3 = 67;
      final int _cursorIndexOfOffsetX_3 = 68;
      final int _cursorIndexOfOffsetY_3 = 69;
      final int _cursorIndexOfZoom_3 = 70;
      final int _cursorIndexOfAutoCrop_3 = 71;
      final int _cursorIndexOfMimeType_3 = 72;
      final int _cursorIndexOfName_1 = 73;
      final int _cursorIndexOfExternal_1 = 74;
      final int _cursorIndexOfPath_5 = 75;
      final int _cursorIndexOfBrand_5 = 76;
      final int _cursorIndexOfPath_6 = 77;
      final int _cursorIndexOfBrand_6 = 78;
      final int _cursorIndexOfPath_7 = 79;
      final int _cursorIndexOfBrand_7 = 80;
      final int _cursorIndexOfPath_8 = 81;
      final int _cursorIndexOfBrand_8 = 82;
      final int _cursorIndexOfPath_9 = 83;
      final int _cursorIndexOfBrand_9 = 84;
      final int _cursorIndexOfAuthors = 85;
      while(_cursor.moveToNext()) {
        // Rows are grouped by their sectionKey value. A row whose key has no entry in the map is
        // skipped. Because the map values are the caller's own lists, adding here fills them in
        // place and nothing is returned.
        final ArrayList<Asset> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpAssetId;
          if (_cursor.isNull(_cursorIndexOfAssetId)) {
            _tmpAssetId = null;
          } else {
            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
          }
          final String _tmpAssetType;
          if (_cursor.isNull(_cursorIndexOfAssetType)) {
            _tmpAssetType = null;
          } else {
            _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
          }
          final String _tmpLabel;
          if (_cursor.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          }
          final String _tmpSectionKey;
          if (_cursor.isNull(_cursorIndexOfSectionKey)) {
            _tmpSectionKey = null;
          } else {
            _tmpSectionKey = _cursor.getString(_cursorIndexOfSectionKey);
          }
          final String _tmpSectionAbout;
          if (_cursor.isNull(_cursorIndexOfSectionAbout)) {
            _tmpSectionAbout = null;
          } else {
            _tmpSectionAbout = _cursor.getString(_cursorIndexOfSectionAbout);
          }
          final String _tmpSubType;
          if (_cursor.isNull(_cursorIndexOfSubType)) {
            _tmpSubType = null;
          } else {
            _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
          }
          final Category _tmpCategory;
          // The Category is null only when all thirteen of its columns are null. If any one of
          // them holds a value, a Category is built, and absent parts come through as nulls inside
          // it.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
            _tmpCategory = null;
          } else {
            final long _tmpId;
            // The category id is read as a primitive long. A null id in an otherwise populated
            // category therefore comes through as the cursor's numeric value for null, not as a
            // null.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Urls _tmpUrls;
            // The same all-null rule applies at each level of nesting. Urls is null only when
            // external and all five path/brand pairs are null, Published only when its four pairs
            // are null, and each Canonical only when both its path and brand are null.
            if (_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
              _tmpUrls = null;
            } else {
              final String _tmpExternal;
              if (_cursor.isNull(_cursorIndexOfExternal)) {
                _tmpExternal = null;
              } else {
                _tmpExternal = _cursor.getString(_cursorIndexOfExternal);
              }
              final Canonical _tmpCanonical;
              if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand)) {
                _tmpCanonical = null;
              } else {
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                  _tmpPath = null;
                } else {
                  _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                final String _tmpBrand;
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                  _tmpBrand = null;
                } else {
                  _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
                }
                _tmpCanonical = new Canonical(_tmpPath,_tmpBrand);
              }
              final Published _tmpPublished;
              if (_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
                _tmpPublished = null;
              } else {
                final Canonical _tmpFirstSite;
                if (_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1)) {
                  _tmpFirstSite = null;
                } else {
                  final String _tmpPath_1;
                  if (_cursor.isNull(_cursorIndexOfPath_1)) {
                    _tmpPath_1 = null;
                  } else {
                    _tmpPath_1 = _cursor.getString(_cursorIndexOfPath_1);
                  }
                  final String _tmpBrand_1;
                  if (_cursor.isNull(_cursorIndexOfBrand_1)) {
                    _tmpBrand_1 = null;
                  } else {
                    _tmpBrand_1 = _cursor.getString(_cursorIndexOfBrand_1);
                  }
                  _tmpFirstSite = new Canonical(_tmpPath_1,_tmpBrand_1);
                }
                final Canonical _tmpSecondSite;
                if (_cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2)) {
                  _tmpSecondSite = null;
                } else {
                  final String _tmpPath_2;
                  if (_cursor.isNull(_cursorIndexOfPath_2)) {
                    _tmpPath_2 = null;
                  } else {
                    _tmpPath_2 = _cursor.getString(_cursorIndexOfPath_2);
                  }
                  final String _tmpBrand_2;
                  if (_cursor.isNull(_cursorIndexOfBrand_2)) {
                    _tmpBrand_2 = null;
                  } else {
                    _tmpBrand_2 = _cursor.getString(_cursorIndexOfBrand_2);
                  }
                  _tmpSecondSite = new Canonical(_tmpPath_2,_tmpBrand_2);
                }
                final Canonical _tmpThirdSite;
                if (_cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3)) {
                  _tmpThirdSite = null;
                } else {
                  final String _tmpPath_3;
                  if (_cursor.isNull(_cursorIndexOfPath_3)) {
                    _tmpPath_3 = null;
                  } else {
                    _tmpPath_3 = _cursor.getString(_cursorIndexOfPath_3);
                  }
                  final String _tmpBrand_3;
                  if (_cursor.isNull(_cursorIndexOfBrand_3)) {
                    _tmpBrand_3 = null;
                  } else {
                    _tmpBrand_3 = _cursor.getString(_cursorIndexOfBrand_3);
                  }
                  _tmpThirdSite = new Canonical(_tmpPath_3,_tmpBrand_3);
                }
                final Canonical _tmpFourthSite;
                if (_cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
                  _tmpFourthSite = null;
                } else {
                  final String _tmpPath_4;
                  if (_cursor.isNull(_cursorIndexOfPath_4)) {
                    _tmpPath_4 = null;
                  } else {
                    _tmpPath_4 = _cursor.getString(_cursorIndexOfPath_4);
                  }
                  final String _tmpBrand_4;
                  if (_cursor.isNull(_cursorIndexOfBrand_4)) {
                    _tmpBrand_4 = null;
                  } else {
                    _tmpBrand_4 = _cursor.getString(_cursorIndexOfBrand_4);
                  }
                  _tmpFourthSite = new Canonical(_tmpPath_4,_tmpBrand_4);
                }
                _tmpPublished = new Published(_tmpFirstSite,_tmpSecondSite,_tmpThirdSite,_tmpFourthSite);
              }
              _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
            }
            _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
          }
          final ArticleDates _tmpDates;
          // The ArticleDates object is null only when all four timestamp columns are null. Each
          // stored value is a Long handed to the converter, and a null column is passed as null
          // rather than 0.
          if (_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished)) {
            _tmpDates = null;
          } else {
            final DateTime _tmpPublished_1;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfPublished)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfPublished);
            }
            _tmpPublished_1 = __dataTypeConverter.toDateTime(_tmp);
            final DateTime _tmpModified;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
            }
            _tmpModified = __dataTypeConverter.toDateTime(_tmp_1);
            final DateTime _tmpFirstPublished;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFirstPublished)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfFirstPublished);
            }
            _tmpFirstPublished = __dataTypeConverter.toDateTime(_tmp_2);
            final DateTime _tmpLastPostPublished;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLastPostPublished)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfLastPostPublished);
            }
            _tmpLastPostPublished = __dataTypeConverter.toDateTime(_tmp_3);
            _tmpDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
          }
          final AssetSummary _tmpSummary;
          // The AssetSummary is null only when about, byline, live and headline are all null. If
          // any one of them is set, the others may still be null inside the object.
          if (_cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfLive) && _cursor.isNull(_cursorIndexOfHeadline)) {
            _tmpSummary = null;
          } else {
            final String _tmpAbout;
            if (_cursor.isNull(_cursorIndexOfAbout)) {
              _tmpAbout = null;
            } else {
              _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
            }
            final String _tmpByline;
            if (_cursor.isNull(_cursorIndexOfByline)) {
              _tmpByline = null;
            } else {
              _tmpByline = _cursor.getString(_cursorIndexOfByline);
            }
            final Boolean _tmpLive;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLive)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfLive);
            }
            // The live flag is stored as an integer, with 0 meaning false and any other value
            // meaning true. A null column stays null, so a Boolean with three states reaches
            // AssetSummary.
            if(_tmp_4 == null) {
              _tmpLive = null;
            } else {
              _tmpLive = _tmp_4 != 0;
            }
            final Headline _tmpHeadline;
            // A Headline object is built only when the headline column has a value. Because of
            // that, the inner null check always takes the getString branch.
            if (!_cursor.isNull(_cursorIndexOfHeadline)) {
              final String _tmpHeadline_1;
              if (_cursor.isNull(_cursorIndexOfHeadline)) {
                _tmpHeadline_1 = null;
              } else {
                _tmpHeadline_1 = _cursor.getString(_cursorIndexOfHeadline);
              }
              _tmpHeadline = new Headline(_tmpHeadline_1);
            } else {
              _tmpHeadline = null;
            }
            _tmpSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
          }
          final Tags _tmpTags;
          // Tags is null only when the secondary tag column and all five primary tag columns are
          // null. The secondary tags are stored as a single string column and turned into a List
          // by the converter.
          if (_cursor.isNull(_cursorIndexOfSecondaryTag) && _cursor.isNull(_cursorIndexOfPrimaryTagContext) && _cursor.isNull(_cursorIndexOfPrimaryTagDescription) && _cursor.isNull(_cursorIndexOfPrimaryTagDisplayName) && _cursor.isNull(_cursorIndexOfPrimaryTagName) && _cursor.isNull(_cursorIndexOfPrimaryTagPublicID)) {
            _tmpTags = null;
          } else {
            final List<Tag> _tmpSecondary;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSecondaryTag)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSecondaryTag);
            }
            _tmpSecondary = __dataTypeConverter.toAssetTags(_tmp_5);
            final Tag _tmpPrimary;
            // The primary Tag is null only when all five of its columns are null.
            if (_cursor.isNull(_cursorIndexOfPrimaryTagContext) && _cursor.isNull(_cursorIndexOfPrimaryTagDescription) && _cursor.isNull(_cursorIndexOfPrimaryTagDisplayName) && _cursor.isNull(_cursorIndexOfPrimaryTagName) && _cursor.isNull(_cursorIndexOfPrimaryTagPublicID)) {
              _tmpPrimary = null;
            } else {
              final String _tmpContext;
              if (_cursor.isNull(_cursorIndexOfPrimaryTagContext)) {
                _tmpContext = null;
              } else {
                _tmpContext = _cursor.getString(_cursorIndexOfPrimaryTagContext);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfPrimaryTagDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfPrimaryTagDescription);
              }
              final String _tmpDisplayName;
              if (_cursor.isNull(_cursorIndexOfPrimaryTagDisplayName)) {
                _tmpDisplayName = null;
              } else {
                _tmpDisplayName = _cursor.getString(_cursorIndexOfPrimaryTagDisplayName);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfPrimaryTagName)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfPrimaryTagName);
              }
              final String _tmpPublicID;
              if (_cursor.isNull(_cursorIndexOfPrimaryTagPublicID)) {
                _tmpPublicID = null;
              } else {
                _tmpPublicID = _cursor.getString(_cursorIndexOfPrimaryTagPublicID);
              }
              _tmpPrimary = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicID);
            }
            _tmpTags = new Tags(_tmpPrimary,_tmpSecondary);
          }
          final FeaturedImages _tmpFeaturedImages;
          // FeaturedImages is null only when all forty image columns are null. That is four crops
          // with ten columns each: url plus nine data fields.
          if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1) && _cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2) && _cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3)) {
            _tmpFeaturedImages = null;
          } else {
            final ImageAsset _tmpSixteenNine;
            // Each image is null only when its url and all nine data columns are null. Its
            // ImageAssetData is null only when those nine columns are null, so an image can have a
            // url but no data.
            if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpSixteenNine = null;
            } else {
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              }
              final ImageAssetData _tmpData;
              if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType)) {
                _tmpData = null;
              } else {
                final String _tmpId_1;
                if (_cursor.isNull(_cursorIndexOfId_1)) {
                  _tmpId_1 = null;
                } else {
                  _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                  _tmpFileName = null;
                } else {
                  _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final Double _tmpAspect;
                if (_cursor.isNull(_cursorIndexOfAspect)) {
                  _tmpAspect = null;
                } else {
                  _tmpAspect = _cursor.getDouble(_cursorIndexOfAspect);
                }
                final Integer _tmpCropWidth;
                if (_cursor.isNull(_cursorIndexOfCropWidth)) {
                  _tmpCropWidth = null;
                } else {
                  _tmpCropWidth = _cursor.getInt(_cursorIndexOfCropWidth);
                }
                final Integer _tmpOffsetX;
                if (_cursor.isNull(_cursorIndexOfOffsetX)) {
                  _tmpOffsetX = null;
                } else {
                  _tmpOffsetX = _cursor.getInt(_cursorIndexOfOffsetX);
                }
                final Integer _tmpOffsetY;
                if (_cursor.isNull(_cursorIndexOfOffsetY)) {
                  _tmpOffsetY = null;
                } else {
                  _tmpOffsetY = _cursor.getInt(_cursorIndexOfOffsetY);
                }
                final Double _tmpZoom;
                if (_cursor.isNull(_cursorIndexOfZoom)) {
                  _tmpZoom = null;
                } else {
                  _tmpZoom = _cursor.getDouble(_cursorIndexOfZoom);
                }
                final Boolean _tmpAutoCrop;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfAutoCrop)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfAutoCrop);
                }
                // The autoCrop flag follows the same integer mapping as live: 0 is false, any
                // other value is true, and null stays null.
                if(_tmp_6 == null) {
                  _tmpAutoCrop = null;
                } else {
                  _tmpAutoCrop = _tmp_6 != 0;
                }
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                  _tmpMimeType = null;
                } else {
                  _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _tmpData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
              }
              _tmpSixteenNine = new ImageAsset(_tmpData,_tmpUrl);
            }
            // This block mirrors the first image for the second set of columns, offsets 43 to 52,
            // and applies the same null rules.
            final ImageAsset _tmpWide;
            if (_cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1)) {
              _tmpWide = null;
            } else {
              final String _tmpUrl_1;
              if (_cursor.isNull(_cursorIndexOfUrl_1)) {
                _tmpUrl_1 = null;
              } else {
                _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl_1);
              }
              final ImageAssetData _tmpData_1;
              if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1)) {
                _tmpData_1 = null;
              } else {
                final String _tmpId_2;
                if (_cursor.isNull(_cursorIndexOfId_2)) {
                  _tmpId_2 = null;
                } else {
                  _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
                }
                final String _tmpFileName_1;
                if (_cursor.isNull(_cursorIndexOfFileName_1)) {
                  _tmpFileName_1 = null;
                } else {
                  _tmpFileName_1 = _cursor.getString(_cursorIndexOfFileName_1);
                }
                final Double _tmpAspect_1;
                if (_cursor.isNull(_cursorIndexOfAspect_1)) {
                  _tmpAspect_1 = null;
                } else {
                  _tmpAspect_1 = _cursor.getDouble(_cursorIndexOfAspect_1);
                }
                final Integer _tmpCropWidth_1;
                if (_cursor.isNull(_cursorIndexOfCropWidth_1)) {
                  _tmpCropWidth_1 = null;
                } else {
                  _tmpCropWidth_1 = _cursor.getInt(_cursorIndexOfCropWidth_1);
                }
                final Integer _tmpOffsetX_1;
                if (_cursor.isNull(_cursorIndexOfOffsetX_1)) {
                  _tmpOffsetX_1 = null;
                } else {
                  _tmpOffsetX_1 = _cursor.getInt(_cursorIndexOfOffsetX_1);
                }
                final Integer _tmpOffsetY_1;
                if (_cursor.isNull(_cursorIndexOfOffsetY_1)) {
                  _tmpOffsetY_1 = null;
                } else {
                  _tmpOffsetY_1 = _cursor.getInt(_cursorIndexOfOffsetY_1);
                }
                final Double _tmpZoom_1;
                if (_cursor.isNull(_cursorIndexOfZoom_1)) {
                  _tmpZoom_1 = null;
                } else {
                  _tmpZoom_1 = _cursor.getDouble(_cursorIndexOfZoom_1);
                }
                final Boolean _tmpAutoCrop_1;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfAutoCrop_1)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfAutoCrop_1);
                }
                if(_tmp_7 == null) {
                  _tmpAutoCrop_1 = null;
                } else {
                  _tmpAutoCrop_1 = _tmp_7 != 0;
                }
                final String _tmpMimeType_1;
                if (_cursor.isNull(_cursorIndexOfMimeType_1)) {
                  _tmpMimeType_1 = null;
                } else {
                  _tmpMimeType_1 = _cursor.getString(_cursorIndexOfMimeType_1);
                }
                _tmpData_1 = new ImageAssetData(_tmpId_2,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_1,_tmpMimeType_1);
              }
              _tmpWide = new ImageAsset(_tmpData_1,_tmpUrl_1);
            }
            // This block mirrors the first image for the third set of columns, offsets 53 to 62.
            final ImageAsset _tmpPortrait;
            if (_cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2)) {
              _tmpPortrait = null;
            } else {
              final String _tmpUrl_2;
              if (_cursor.isNull(_cursorIndexOfUrl_2)) {
                _tmpUrl_2 = null;
              } else {
                _tmpUrl_2 = _cursor.getString(_cursorIndexOfUrl_2);
              }
              final ImageAssetData _tmpData_2;
              if (_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2)) {
                _tmpData_2 = null;
              } else {
                final String _tmpId_3;
                if (_cursor.isNull(_cursorIndexOfId_3)) {
                  _tmpId_3 = null;
                } else {
                  _tmpId_3 = _cursor.getString(_cursorIndexOfId_3);
                }
                final String _tmpFileName_2;
                if (_cursor.isNull(_cursorIndexOfFileName_2)) {
                  _tmpFileName_2 = null;
                } else {
                  _tmpFileName_2 = _cursor.getString(_cursorIndexOfFileName_2);
                }
                final Double _tmpAspect_2;
                if (_cursor.isNull(_cursorIndexOfAspect_2)) {
                  _tmpAspect_2 = null;
                } else {
                  _tmpAspect_2 = _cursor.getDouble(_cursorIndexOfAspect_2);
                }
                final Integer _tmpCropWidth_2;
                if (_cursor.isNull(_cursorIndexOfCropWidth_2)) {
                  _tmpCropWidth_2 = null;
                } else {
                  _tmpCropWidth_2 = _cursor.getInt(_cursorIndexOfCropWidth_2);
                }
                final Integer _tmpOffsetX_2;
                if (_cursor.isNull(_cursorIndexOfOffsetX_2)) {
                  _tmpOffsetX_2 = null;
                } else {
                  _tmpOffsetX_2 = _cursor.getInt(_cursorIndexOfOffsetX_2);
                }
                final Integer _tmpOffsetY_2;
                if (_cursor.isNull(_cursorIndexOfOffsetY_2)) {
                  _tmpOffsetY_2 = null;
                } else {
                  _tmpOffsetY_2 = _cursor.getInt(_cursorIndexOfOffsetY_2);
                }
                final Double _tmpZoom_2;
                if (_cursor.isNull(_cursorIndexOfZoom_2)) {
                  _tmpZoom_2 = null;
                } else {
                  _tmpZoom_2 = _cursor.getDouble(_cursorIndexOfZoom_2);
                }
                final Boolean _tmpAutoCrop_2;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfAutoCrop_2)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getInt(_cursorIndexOfAutoCrop_2);
                }
                if(_tmp_8 == null) {
                  _tmpAutoCrop_2 = null;
                } else {
                  _tmpAutoCrop_2 = _tmp_8 != 0;
                }
                final String _tmpMimeType_2;
                if (_cursor.isNull(_cursorIndexOfMimeType_2)) {
                  _tmpMimeType_2 = null;
                } else {
                  _tmpMimeType_2 = _cursor.getString(_cursorIndexOfMimeType_2);
                }
                _tmpData_2 = new ImageAssetData(_tmpId_3,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_2,_tmpMimeType_2);
              }
              _tmpPortrait = new ImageAsset(_tmpData_2,_tmpUrl_2);
            }
            // This block mirrors the first image for the fourth set of columns, offsets 63 to 72.
            final ImageAsset _tmpSquare;
            if (_cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3)) {
              _tmpSquare = null;
            } else {
              final String _tmpUrl_3;
              if (_cursor.isNull(_cursorIndexOfUrl_3)) {
                _tmpUrl_3 = null;
              } else {
                _tmpUrl_3 = _cursor.getString(_cursorIndexOfUrl_3);
              }
              final ImageAssetData _tmpData_3;
              if (_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3)) {
                _tmpData_3 = null;
              } else {
                final String _tmpId_4;
                if (_cursor.isNull(_cursorIndexOfId_4)) {
                  _tmpId_4 = null;
                } else {
                  _tmpId_4 = _cursor.getString(_cursorIndexOfId_4);
                }
                final String _tmpFileName_3;
                if (_cursor.isNull(_cursorIndexOfFileName_3)) {
                  _tmpFileName_3 = null;
                } else {
                  _tmpFileName_3 = _cursor.getString(_cursorIndexOfFileName_3);
                }
                final Double _tmpAspect_3;
                if (_cursor.isNull(_cursorIndexOfAspect_3)) {
                  _tmpAspect_3 = null;
                } else {
                  _tmpAspect_3 = _cursor.getDouble(_cursorIndexOfAspect_3);
                }
                final Integer _tmpCropWidth_3;
                if (_cursor.isNull(_cursorIndexOfCropWidth_3)) {
                  _tmpCropWidth_3 = null;
                } else {
                  _tmpCropWidth_3 = _cursor.getInt(_cursorIndexOfCropWidth_3);
                }
                final Integer _tmpOffsetX_3;
                if (_cursor.isNull(_cursorIndexOfOffsetX_3)) {
                  _tmpOffsetX_3 = null;
                } else {
                  _tmpOffsetX_3 = _cursor.getInt(_cursorIndexOfOffsetX_3);
                }
                final Integer _tmpOffsetY_3;
                if (_cursor.isNull(_cursorIndexOfOffsetY_3)) {
                  _tmpOffsetY_3 = null;
                } else {
                  _tmpOffsetY_3 = _cursor.getInt(_cursorIndexOfOffsetY_3);
                }
                final Double _tmpZoom_3;
                if (_cursor.isNull(_cursorIndexOfZoom_3)) {
                  _tmpZoom_3 = null;
                } else {
                  _tmpZoom_3 = _cursor.getDouble(_cursorIndexOfZoom_3);
                }
                final Boolean _tmpAutoCrop_3;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfAutoCrop_3)) {
                  _tmp_9 = null;
                } else {
                  _tmp_9 = _cursor.getInt(_cursorIndexOfAutoCrop_3);
                }
                if(_tmp_9 == null) {
                  _tmpAutoCrop_3 = null;
                } else {
                  _tmpAutoCrop_3 = _tmp_9 != 0;
                }
                final String _tmpMimeType_3;
                if (_cursor.isNull(_cursorIndexOfMimeType_3)) {
                  _tmpMimeType_3 = null;
                } else {
                  _tmpMimeType_3 = _cursor.getString(_cursorIndexOfMimeType_3);
                }
                _tmpData_3 = new ImageAssetData(_tmpId_4,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_3,_tmpMimeType_3);
              }
              _tmpSquare = new ImageAsset(_tmpData_3,_tmpUrl_3);
            }
            _tmpFeaturedImages = new FeaturedImages(_tmpSixteenNine,_tmpWide,_tmpPortrait,_tmpSquare);
          }
          final Sponsor _tmpSponsor;
          // The Sponsor depends only on the name column at offset 73. It is null exactly when that
          // column is null, so the inner check always takes the getString branch.
          if (_cursor.isNull(_cursorIndexOfName_1)) {
            _tmpSponsor = null;
          } else {
            final String _tmpName_2;
            if (_cursor.isNull(_cursorIndexOfName_1)) {
              _tmpName_2 = null;
            } else {
              _tmpName_2 = _cursor.getString(_cursorIndexOfName_1);
            }
            _tmpSponsor = new Sponsor(_tmpName_2);
          }
          final Urls _tmpUrls_1;
          // These Urls belong to the asset itself and use offsets 74 to 84. They are separate from
          // the category Urls built from offsets 8 to 18, but follow the same all-null rules.
          if (_cursor.isNull(_cursorIndexOfExternal_1) && _cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5) && _cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9)) {
            _tmpUrls_1 = null;
          } else {
            final String _tmpExternal_1;
            if (_cursor.isNull(_cursorIndexOfExternal_1)) {
              _tmpExternal_1 = null;
            } else {
              _tmpExternal_1 = _cursor.getString(_cursorIndexOfExternal_1);
            }
            final Canonical _tmpCanonical_1;
            if (_cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5)) {
              _tmpCanonical_1 = null;
            } else {
              final String _tmpPath_5;
              if (_cursor.isNull(_cursorIndexOfPath_5)) {
                _tmpPath_5 = null;
              } else {
                _tmpPath_5 = _cursor.getString(_cursorIndexOfPath_5);
              }
              final String _tmpBrand_5;
              if (_cursor.isNull(_cursorIndexOfBrand_5)) {
                _tmpBrand_5 = null;
              } else {
                _tmpBrand_5 = _cursor.getString(_cursorIndexOfBrand_5);
              }
              _tmpCanonical_1 = new Canonical(_tmpPath_5,_tmpBrand_5);
            }
            final Published _tmpPublished_2;
            if (_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9)) {
              _tmpPublished_2 = null;
            } else {
              final Canonical _tmpFirstSite_1;
              if (_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6)) {
                _tmpFirstSite_1 = null;
              } else {
                final String _tmpPath_6;
                if (_cursor.isNull(_cursorIndexOfPath_6)) {
                  _tmpPath_6 = null;
                } else {
                  _tmpPath_6 = _cursor.getString(_cursorIndexOfPath_6);
                }
                final String _tmpBrand_6;
                if (_cursor.isNull(_cursorIndexOfBrand_6)) {
                  _tmpBrand_6 = null;
                } else {
                  _tmpBrand_6 = _cursor.getString(_cursorIndexOfBrand_6);
                }
                _tmpFirstSite_1 = new Canonical(_tmpPath_6,_tmpBrand_6);
              }
              final Canonical _tmpSecondSite_1;
              if (_cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7)) {
                _tmpSecondSite_1 = null;
              } else {
                final String _tmpPath_7;
                if (_cursor.isNull(_cursorIndexOfPath_7)) {
                  _tmpPath_7 = null;
                } else {
                  _tmpPath_7 = _cursor.getString(_cursorIndexOfPath_7);
                }
                final String _tmpBrand_7;
                if (_cursor.isNull(_cursorIndexOfBrand_7)) {
                  _tmpBrand_7 = null;
                } else {
                  _tmpBrand_7 = _cursor.getString(_cursorIndexOfBrand_7);
                }
                _tmpSecondSite_1 = new Canonical(_tmpPath_7,_tmpBrand_7);
              }
              final Canonical _tmpThirdSite_1;
              if (_cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8)) {
                _tmpThirdSite_1 = null;
              } else {
                final String _tmpPath_8;
                if (_cursor.isNull(_cursorIndexOfPath_8)) {
                  _tmpPath_8 = null;
                } else {
                  _tmpPath_8 = _cursor.getString(_cursorIndexOfPath_8);
                }
                final String _tmpBrand_8;
                if (_cursor.isNull(_cursorIndexOfBrand_8)) {
                  _tmpBrand_8 = null;
                } else {
                  _tmpBrand_8 = _cursor.getString(_cursorIndexOfBrand_8);
                }
                _tmpThirdSite_1 = new Canonical(_tmpPath_8,_tmpBrand_8);
              }
              final Canonical _tmpFourthSite_1;
              if (_cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9)) {
                _tmpFourthSite_1 = null;
              } else {
                final String _tmpPath_9;
                if (_cursor.isNull(_cursorIndexOfPath_9)) {
                  _tmpPath_9 = null;
                } else {
                  _tmpPath_9 = _cursor.getString(_cursorIndexOfPath_9);
                }
                final String _tmpBrand_9;
                if (_cursor.isNull(_cursorIndexOfBrand_9)) {
                  _tmpBrand_9 = null;
                } else {
                  _tmpBrand_9 = _cursor.getString(_cursorIndexOfBrand_9);
                }
                _tmpFourthSite_1 = new Canonical(_tmpPath_9,_tmpBrand_9);
              }
              _tmpPublished_2 = new Published(_tmpFirstSite_1,_tmpSecondSite_1,_tmpThirdSite_1,_tmpFourthSite_1);
            }
            _tmpUrls_1 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
          }
          final Participants _tmpParticipants;
          // Participants is null when the authors column is null. Otherwise the stored string is
          // passed to the converter to build the author list.
          if (_cursor.isNull(_cursorIndexOfAuthors)) {
            _tmpParticipants = null;
          } else {
            final List<Author> _tmpAuthors;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfAuthors)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfAuthors);
            }
            _tmpAuthors = __dataTypeConverter.toAssetAuthors(_tmp_10);
            _tmpParticipants = new Participants(_tmpAuthors);
          }
          // The argument order must match the Asset constructor. It is not the column order; for
          // example, label comes after the featured images.
          _tmpRelation.add(new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDates,_tmpSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType));
        }
      }
    } finally {
      // Closes the cursor on both the normal path and the early-return path, and also if building
      // an object throws an exception.
      _cursor.close();
    }
  }
}
