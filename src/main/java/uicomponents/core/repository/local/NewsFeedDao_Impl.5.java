package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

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

public final class NewsFeedDao_Impl implements NewsFeedDao {
  private final RoomDatabase __db;

  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  // Maps each row to an Asset; an embedded object stays null when all of its columns are null.
  @Override
  public List<Asset> findAssetsBySectionKey(final String sectionKey) {
    final String _sql = "SELECT * FROM asset WHERE sectionKey=?";
    // The argument count of 1 must match the single '?' in the query. If a placeholder is added,
    // the count and the bind steps below must change with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as SQL NULL. 'sectionKey = NULL' is never true in SQL, so a null key
    // returns an empty list, not the rows whose sectionKey is null.
    if (sectionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionKey);
    }
    // Room throws here if the call comes from inside a suspending transaction. That keeps this
    // blocking read off a coroutine transaction's thread.
    __db.assertNotSuspendingTransaction();
    // Passing false returns the live cursor without copying it into memory. Passing null means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the table. A rename in the entity must be
      // matched here, or every call fails before any row is read.
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
      final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      // The category_ prefix keeps the embedded category's columns apart from the asset's own
      // unprefixed name, external, canonical_ and published_ columns further down.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "category_external");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_path");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_brand");
      final int _cursorIndexOfPath_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_path");
      final int _cursorIndexOfBrand_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_brand");
      final int _cursorIndexOfPath_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_path");
      final int _cursorIndexOfBrand_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_brand");
      final int _cursorIndexOfPath_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_path");
      final int _cursorIndexOfBrand_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_brand");
      final int _cursorIndexOfPath_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_path");
      final int _cursorIndexOfBrand_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_brand");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfFirstPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPublished");
      final int _cursorIndexOfLastPostPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPostPublished");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfSecondaryTag = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryTag");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_context");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_description");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_displayName");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_name");
      final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_publicId");
      // There are four image slots, each with the same ten columns, told apart only by prefix. The
      // _1 to _3 suffixes on these indexes follow slot order: 3x2, 2x3, then 1x1.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_url");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_fileName");
      final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_aspect");
      final int _cursorIndexOfCropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_cropWidth");
      final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetX");
      final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetY");
      final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_zoom");
      final int _cursorIndexOfAutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_autoCrop");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_mimeType");
      final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_url");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_id");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_fileName");
      final int _cursorIndexOfAspect_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_aspect");
      final int _cursorIndexOfCropWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_cropWidth");
      final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetX");
      final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetY");
      final int _cursorIndexOfZoom_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_zoom");
      final int _cursorIndexOfAutoCrop_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_autoCrop");
      final int _cursorIndexOfMimeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_mimeType");
      final int _cursorIndexOfUrl_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_url");
      final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_id");
      final int _cursorIndexOfFileName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_fileName");
      final int _cursorIndexOfAspect_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_aspect");
      final int _cursorIndexOfCropWidth_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_cropWidth");
      final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetX");
      final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetY");
      final int _cursorIndexOfZoom_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_zoom");
      final int _cursorIndexOfAutoCrop_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_autoCrop");
      final int _cursorIndexOfMimeType_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_mimeType");
      final int _cursorIndexOfUrl_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_url");
      final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_id");
      final int _cursorIndexOfFileName_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_fileName");
      final int _cursorIndexOfAspect_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_aspect");
      final int _cursorIndexOfCropWidth_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_cropWidth");
      final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetX");
      final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetY");
      final int _cursorIndexOfZoom_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_zoom");
      final int _cursorIndexOfAutoCrop_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_autoCrop");
      final int _cursorIndexOfMimeType_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_mimeType");
      // This unprefixed "name" column holds the sponsor's name. It is not the category name or the
      // tag name.
      final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExternal_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      // These unprefixed URL columns fill the asset's own Urls. The category_ set above fills the
      // category's Urls.
      final int _cursorIndexOfPath_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_path");
      final int _cursorIndexOfBrand_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_brand");
      final int _cursorIndexOfPath_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_path");
      final int _cursorIndexOfBrand_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_brand");
      final int _cursorIndexOfPath_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_path");
      final int _cursorIndexOfBrand_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_brand");
      final int _cursorIndexOfPath_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_path");
      final int _cursorIndexOfBrand_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_brand");
      final int _cursorIndexOfPath_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_path");
      final int _cursorIndexOfBrand_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_brand");
      final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
      // The list is presized to the row count, so adding rows never grows the backing array.
      final List<Asset> _result = new ArrayList<Asset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Asset _item;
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
        final String _tmpAssetSectionKey;
        if (_cursor.isNull(_cursorIndexOfSectionKey)) {
          _tmpAssetSectionKey = null;
        } else {
          _tmpAssetSectionKey = _cursor.getString(_cursorIndexOfSectionKey);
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
        // The Category is built if any one of its 13 columns is non-null. If only category_id is
        // set, the result is a Category with a null name and null Urls.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
          _tmpCategory = null;
        } else {
          final long _tmpId;
          // The id has no null check because Category takes a primitive long. If the id column is
          // null while another category column is not, the id comes out as 0.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final Urls _tmpUrls;
          // Urls stays null unless external or at least one canonical or published path or brand
          // is set. The id and name alone do not create it.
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
            // A Canonical is created when either its path or its brand is present. The other field
            // may then be null.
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
            // Published is null only when all four path and brand pairs are null. Otherwise each
            // pair below becomes its own Canonical or null on its own.
            if (_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
              _tmpPublished = null;
            } else {
              final Canonical _tmpSmh;
              if (_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1)) {
                _tmpSmh = null;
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
                _tmpSmh = new Canonical(_tmpPath_1,_tmpBrand_1);
              }
              final Canonical _tmpTheage;
              if (_cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2)) {
                _tmpTheage = null;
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
                _tmpTheage = new Canonical(_tmpPath_2,_tmpBrand_2);
              }
              final Canonical _tmpCanberra;
              if (_cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3)) {
                _tmpCanberra = null;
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
                _tmpCanberra = new Canonical(_tmpPath_3,_tmpBrand_3);
              }
              final Canonical _tmpWatoday;
              if (_cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
                _tmpWatoday = null;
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
                _tmpWatoday = new Canonical(_tmpPath_4,_tmpBrand_4);
              }
              _tmpPublished = new Published(_tmpSmh,_tmpTheage,_tmpCanberra,_tmpWatoday);
            }
            _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
          }
          _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
        }
        final ArticleDates _tmpDates;
        // Dates are kept if any of the four timestamps is present. A timestamp that is missing is
        // still passed as null to the converter, which decides what a null DateTime looks like.
        if (_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished)) {
          _tmpDates = null;
        } else {
          final Long _tmpPublished_1;
          if (_cursor.isNull(_cursorIndexOfPublished)) {
            _tmpPublished_1 = null;
          } else {
            // Timestamps are stored as longs and turned into DateTime by the converter. The stored
            // unit is whatever the converter expects.
            _tmpPublished_1 = _cursor.getLong(_cursorIndexOfPublished);
          }
          final DateTime _tmpPublished_2;
          _tmpPublished_2 = __dataTypeConverter.toDateTime(_tmpPublished_1);
          final Long _tmpModified;
          if (_cursor.isNull(_cursorIndexOfModified)) {
            _tmpModified = null;
          } else {
            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
          }
          final DateTime _tmpModified_1;
          _tmpModified_1 = __dataTypeConverter.toDateTime(_tmpModified);
          final Long _tmpFirstPublished;
          if (_cursor.isNull(_cursorIndexOfFirstPublished)) {
            _tmpFirstPublished = null;
          } else {
            _tmpFirstPublished = _cursor.getLong(_cursorIndexOfFirstPublished);
          }
          final DateTime _tmpFirstPublished_1;
          _tmpFirstPublished_1 = __dataTypeConverter.toDateTime(_tmpFirstPublished);
          final Long _tmpLastPostPublished;
          if (_cursor.isNull(_cursorIndexOfLastPostPublished)) {
            _tmpLastPostPublished = null;
          } else {
            _tmpLastPostPublished = _cursor.getLong(_cursorIndexOfLastPostPublished);
          }
          final DateTime _tmpLastPostPublished_1;
          _tmpLastPostPublished_1 = __dataTypeConverter.toDateTime(_tmpLastPostPublished);
          _tmpDates = new ArticleDates(_tmpPublished_2,_tmpModified_1,_tmpFirstPublished_1,_tmpLastPostPublished_1);
        }
        final AssetSummary _tmpSummary;
        // The summary exists if any one of about, byline, live or headline is set. For example, a
        // row with only live = 0 yields a summary whose live is false and whose other fields are
        // null.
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
          final Integer _tmpLive_1;
          if (_cursor.isNull(_cursorIndexOfLive)) {
            _tmpLive_1 = null;
          } else {
            // The flag is stored as an integer.
            _tmpLive_1 = _cursor.getInt(_cursorIndexOfLive);
          }
          if (_tmpLive_1 == null) {
            _tmpLive = null;
          } else {
            // Any non-zero value counts as true. 1 and 2 both give true, only 0 gives false, and
            // NULL stays null rather than false.
            _tmpLive = _tmpLive_1 != 0;
          }
          final Headline _tmpHeadline;
          // A Headline is created only when the headline text column is non-null. Its one field is
          // never null here.
          if (!(_cursor.isNull(_cursorIndexOfHeadline))) {
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfHeadline)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfHeadline);
            }
            _tmpHeadline = new Headline(_tmpText);
          } else {
            _tmpHeadline = null;
          }
          _tmpSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
        }
        final Tags _tmpTags;
        // Tags is built when either the secondary tag string or any primary tag column is present.
        // So a row with only secondary tags gives a Tags with a null primary tag.
        if (_cursor.isNull(_cursorIndexOfSecondaryTag) && _cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPublicId)) {
          _tmpTags = null;
        } else {
          final String _tmpSecondaryTagsString;
          if (_cursor.isNull(_cursorIndexOfSecondaryTag)) {
            _tmpSecondaryTagsString = null;
          } else {
            _tmpSecondaryTagsString = _cursor.getString(_cursorIndexOfSecondaryTag);
          }
          final List<Tag> _tmpSecondaryTag;
          // The stored string is parsed into a list by the converter. It can be called with null
          // when only primary tag columns are set, and the converter's result for null is passed
          // on as is.
          _tmpSecondaryTag = __dataTypeConverter.toAssetTags(_tmpSecondaryTagsString);
          final Tag _tmpPrimaryTag;
          // The primary Tag is null only when all five primary tag columns are null. Any single
          // value, such as publicId alone, produces a Tag.
          if (_cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPublicId)) {
            _tmpPrimaryTag = null;
          } else {
            final String _tmpContext;
            if (_cursor.isNull(_cursorIndexOfContext)) {
              _tmpContext = null;
            } else {
              _tmpContext = _cursor.getString(_cursorIndexOfContext);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpName_1;
            if (_cursor.isNull(_cursorIndexOfName_1)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
            }
            final String _tmpPublicId;
            if (_cursor.isNull(_cursorIndexOfPublicId)) {
              _tmpPublicId = null;
            } else {
              _tmpPublicId = _cursor.getString(_cursorIndexOfPublicId);
            }
            _tmpPrimaryTag = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicId);
          }
          _tmpTags = new Tags(_tmpPrimaryTag,_tmpSecondaryTag);
        }
        final FeaturedImages _tmpFeaturedImages;
        // FeaturedImages is null only when all forty image columns are null. If any one column is
        // set, the object exists, and slots with no data are null inside it.
        if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1) && _cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2) && _cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3)) {
          _tmpFeaturedImages = null;
        } else {
          final ImageAsset _tmpLandscape16x9;
          // A slot's ImageAsset exists if its URL or any data column is set. A URL alone gives an
          // ImageAsset whose data is null.
          if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType)) {
            _tmpLandscape16x9 = null;
          } else {
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final ImageAssetData _tmpData;
            // The data object is checked apart from the URL. All nine data columns must be null
            // for it to be left out.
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
                // Aspect and zoom are read as doubles, while crop width and offsets are read as
                // ints. Each stays null when its column is NULL, rather than turning into 0.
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
              final Integer _tmpAutoCrop_1;
              if (_cursor.isNull(_cursorIndexOfAutoCrop)) {
                _tmpAutoCrop_1 = null;
              } else {
                _tmpAutoCrop_1 = _cursor.getInt(_cursorIndexOfAutoCrop);
              }
              if (_tmpAutoCrop_1 == null) {
                _tmpAutoCrop = null;
              } else {
                // autoCrop follows the same integer-to-boolean rule as live: non-zero is true, 0
                // is false, and NULL stays null.
                _tmpAutoCrop = _tmpAutoCrop_1 != 0;
              }
              final String _tmpMimeType;
              if (_cursor.isNull(_cursorIndexOfMimeType)) {
                _tmpMimeType = null;
              } else {
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
              }
              // The argument order must follow the ImageAssetData constructor: id, fileName,
              // aspect, cropWidth, offsetX, offsetY, zoom, autoCrop, mimeType.
              _tmpData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
            }
            _tmpLandscape16x9 = new ImageAsset(_tmpData,_tmpUrl);
          }
          final ImageAsset _tmpLandscape3x2;
          if (_cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1)) {
            _tmpLandscape3x2 = null;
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
              final Boolean _tmpAutoCrop_2;
              final Integer _tmpAutoCrop_3;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_1)) {
                _tmpAutoCrop_3 = null;
              } else {
                _tmpAutoCrop_3 = _cursor.getInt(_cursorIndexOfAutoCrop_1);
              }
              if (_tmpAutoCrop_3 == null) {
                _tmpAutoCrop_2 = null;
              } else {
                _tmpAutoCrop_2 = _tmpAutoCrop_3 != 0;
              }
              final String _tmpMimeType_1;
              if (_cursor.isNull(_cursorIndexOfMimeType_1)) {
                _tmpMimeType_1 = null;
              } else {
                _tmpMimeType_1 = _cursor.getString(_cursorIndexOfMimeType_1);
              }
              _tmpData_1 = new ImageAssetData(_tmpId_2,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_2,_tmpMimeType_1);
            }
            _tmpLandscape3x2 = new ImageAsset(_tmpData_1,_tmpUrl_1);
          }
          final ImageAsset _tmpPortrait2x3;
          if (_cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2)) {
            _tmpPortrait2x3 = null;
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
              final Boolean _tmpAutoCrop_4;
              final Integer _tmpAutoCrop_5;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_2)) {
                _tmpAutoCrop_5 = null;
              } else {
                _tmpAutoCrop_5 = _cursor.getInt(_cursorIndexOfAutoCrop_2);
              }
              if (_tmpAutoCrop_5 == null) {
                _tmpAutoCrop_4 = null;
              } else {
                _tmpAutoCrop_4 = _tmpAutoCrop_5 != 0;
              }
              final String _tmpMimeType_2;
              if (_cursor.isNull(_cursorIndexOfMimeType_2)) {
                _tmpMimeType_2 = null;
              } else {
                _tmpMimeType_2 = _cursor.getString(_cursorIndexOfMimeType_2);
              }
              _tmpData_2 = new ImageAssetData(_tmpId_3,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_4,_tmpMimeType_2);
            }
            _tmpPortrait2x3 = new ImageAsset(_tmpData_2,_tmpUrl_2);
          }
          final ImageAsset _tmpSquare1x1;
          if (_cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3)) {
            _tmpSquare1x1 = null;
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
              final Boolean _tmpAutoCrop_6;
              final Integer _tmpAutoCrop_7;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_3)) {
                _tmpAutoCrop_7 = null;
              } else {
                _tmpAutoCrop_7 = _cursor.getInt(_cursorIndexOfAutoCrop_3);
              }
              if (_tmpAutoCrop_7 == null) {
                _tmpAutoCrop_6 = null;
              } else {
                _tmpAutoCrop_6 = _tmpAutoCrop_7 != 0;
              }
              final String _tmpMimeType_3;
              if (_cursor.isNull(_cursorIndexOfMimeType_3)) {
                _tmpMimeType_3 = null;
              } else {
                _tmpMimeType_3 = _cursor.getString(_cursorIndexOfMimeType_3);
              }
              _tmpData_3 = new ImageAssetData(_tmpId_4,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_6,_tmpMimeType_3);
            }
            _tmpSquare1x1 = new ImageAsset(_tmpData_3,_tmpUrl_3);
          }
          _tmpFeaturedImages = new FeaturedImages(_tmpLandscape16x9,_tmpLandscape3x2,_tmpPortrait2x3,_tmpSquare1x1);
        }
        final Sponsor _tmpSponsor;
        // A Sponsor is created only when the sponsor name is non-null, so its name is never null.
        if (!(_cursor.isNull(_cursorIndexOfName_2))) {
          final String _tmpName_2;
          if (_cursor.isNull(_cursorIndexOfName_2)) {
            _tmpName_2 = null;
          } else {
            _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
          }
          _tmpSponsor = new Sponsor(_tmpName_2);
        } else {
          _tmpSponsor = null;
        }
        final Urls _tmpUrls_1;
        // The asset's own Urls follows the same nesting and null rules as the category's Urls
        // above, but uses the unprefixed columns.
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
          final Published _tmpPublished_3;
          if (_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9)) {
            _tmpPublished_3 = null;
          } else {
            final Canonical _tmpSmh_1;
            if (_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6)) {
              _tmpSmh_1 = null;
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
              _tmpSmh_1 = new Canonical(_tmpPath_6,_tmpBrand_6);
            }
            final Canonical _tmpTheage_1;
            if (_cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7)) {
              _tmpTheage_1 = null;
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
              _tmpTheage_1 = new Canonical(_tmpPath_7,_tmpBrand_7);
            }
            final Canonical _tmpCanberra_1;
            if (_cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8)) {
              _tmpCanberra_1 = null;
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
              _tmpCanberra_1 = new Canonical(_tmpPath_8,_tmpBrand_8);
            }
            final Canonical _tmpWatoday_1;
            if (_cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9)) {
              _tmpWatoday_1 = null;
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
              _tmpWatoday_1 = new Canonical(_tmpPath_9,_tmpBrand_9);
            }
            _tmpPublished_3 = new Published(_tmpSmh_1,_tmpTheage_1,_tmpCanberra_1,_tmpWatoday_1);
          }
          _tmpUrls_1 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_3);
        }
        final Participants _tmpParticipants;
        // Participants is created only when the authors column is non-null. The stored string is
        // then parsed into a list by the converter.
        if (!(_cursor.isNull(_cursorIndexOfAuthors))) {
          final String _tmpAuthorsString;
          if (_cursor.isNull(_cursorIndexOfAuthors)) {
            _tmpAuthorsString = null;
          } else {
            _tmpAuthorsString = _cursor.getString(_cursorIndexOfAuthors);
          }
          final List<Author> _tmpAuthors;
          _tmpAuthors = __dataTypeConverter.toAssetAuthors(_tmpAuthorsString);
          _tmpParticipants = new Participants(_tmpAuthors);
        } else {
          _tmpParticipants = null;
        }
        // The constructor's argument order does not match the column order. Label, sponsor and
        // urls come after the nested objects, and the section fields and subType come last.
        _item = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDates,_tmpSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpAssetSectionKey,_tmpSectionAbout,_tmpSubType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
