package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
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

/**
 * Room DAO implementation that rebuilds an Asset and its nested embedded objects from one flat
 * asset row; each nested object is null when all of its columns are NULL.
 */
public final class ArticleActivityDao_Impl extends ArticleActivityDao {
  private final RoomDatabase __db;

  /**
   * One converter instance is shared by all reads in this DAO; it turns stored longs into DateTime
   * and stored strings into tag and author lists.
   */
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  /**
   * Looks up at most one asset by the pair of asset id and section key, returning null when no row
   * matches; if several rows match, only the first the cursor yields is used.
   */
  @Override
  public Asset getAsset(String assetId, String sectionKey) {
    final String _sql = "SELECT * FROM asset WHERE assetId=? AND sectionKey=?";
    // The statement comes from Room's shared pool with two bind slots and must be released in the
    // finally block, or the pooled object is never returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and because "assetId=?" is never true for NULL, a null
    // id matches no row and the method returns null.
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    // Same rule for the section key: passing null finds nothing instead of matching rows that lack
    // a section key.
    if (sectionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionKey);
    }
    // Room asserts that this blocking call is not made from inside a suspending transaction, where
    // it could deadlock or run on the wrong connection.
    __db.assertNotSuspendingTransaction();
    // The query runs without cancellation support and with no cancellation signal, so it cannot be
    // aborted once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name and throw if a column is missing, so renaming an
      // embedded field's prefix without a schema migration fails here rather than reading a wrong
      // column.
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
      final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      // Embedded objects are flattened with prefixed column names; the numbered suffixes on these
      // index variables only keep the repeated path, brand, url and other names apart.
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
      final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExternal_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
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
      final Asset _result;
      // Only the first row is read; an empty result leaves the asset null.
      if(_cursor.moveToFirst()) {
        final String _tmpAssetId;
        // Each nullable text column is checked before being read so that SQL NULL becomes Java
        // null rather than whatever getString would return.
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
        // The category is rebuilt only when at least one of its thirteen flattened columns is
        // non-null; an all-null group yields a null Category rather than an empty one.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
          final long _tmpId;
          // category_id is read with getLong even if that column alone is NULL, because the group
          // check above passed on another column; a NULL id then comes back as 0 from the cursor,
          // so Category never sees a null id here.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final Urls _tmpUrls;
          // Urls inside the category follows the same rule over its own eleven columns: if
          // external, canonical and every published path and brand are all NULL, the category
          // carries null Urls.
          if (!(_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
            final String _tmpExternal;
            if (_cursor.isNull(_cursorIndexOfExternal)) {
              _tmpExternal = null;
            } else {
              _tmpExternal = _cursor.getString(_cursorIndexOfExternal);
            }
            final Canonical _tmpCanonical;
            // A Canonical is created when either its path or its brand is present, so a row with
            // only a brand still yields a Canonical whose path is null.
            if (!(_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand))) {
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
            } else {
              _tmpCanonical = null;
            }
            final Published _tmpPublished;
            // Published is null only when all eight of its path and brand columns are NULL; with
            // any one of them set, the other brands inside it may still be null.
            if (!(_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
              final Canonical _tmpPublishedSmh;
              if (!(_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1))) {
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
                _tmpPublishedSmh = new Canonical(_tmpPath_1,_tmpBrand_1);
              } else {
                _tmpPublishedSmh = null;
              }
              final Canonical _tmpPublishedTheage;
              if (!(_cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2))) {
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
                _tmpPublishedTheage = new Canonical(_tmpPath_2,_tmpBrand_2);
              } else {
                _tmpPublishedTheage = null;
              }
              final Canonical _tmpPublishedCanberratimes;
              if (!(_cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3))) {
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
                _tmpPublishedCanberratimes = new Canonical(_tmpPath_3,_tmpBrand_3);
              } else {
                _tmpPublishedCanberratimes = null;
              }
              final Canonical _tmpPublishedWatoday;
              if (!(_cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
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
                _tmpPublishedWatoday = new Canonical(_tmpPath_4,_tmpBrand_4);
              } else {
                _tmpPublishedWatoday = null;
              }
              _tmpPublished = new Published(_tmpPublishedSmh,_tmpPublishedTheage,_tmpPublishedCanberratimes,_tmpPublishedWatoday);
            } else {
              _tmpPublished = null;
            }
            _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
          } else {
            _tmpUrls = null;
          }
          _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
        } else {
          _tmpCategory = null;
        }
        final ArticleDates _tmpDates;
        // Dates become null only when all four timestamp columns are NULL; otherwise each missing
        // timestamp is passed to the converter as a null Long.
        if (!(_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished))) {
          final DateTime _tmpPublished_1;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfPublished)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfPublished);
          }
          // Timestamps are stored as longs and turned into DateTime by the converter; a NULL
          // column reaches the converter as null rather than 0, so the converter decides what an
          // absent date becomes.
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
        } else {
          _tmpDates = null;
        }
        final AssetSummary _tmpSummary;
        // The summary is kept when any of about, byline, live or headline is present, so a row
        // with only the live flag still produces an AssetSummary whose text fields are null.
        if (!(_cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfLive) && _cursor.isNull(_cursorIndexOfHeadline))) {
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
          // live is stored as an integer; any non-zero value reads as true, 0 as false, and NULL
          // stays null rather than defaulting to false.
          _tmpLive = _tmp_4 == null ? null : _tmp_4 != 0;
          final Headline _tmpHeadline;
          // Headline wraps a single column, so its presence test and the inner null check test the
          // same column; the inner else branch cannot be reached here.
          if (!(_cursor.isNull(_cursorIndexOfHeadline))) {
            final String _tmpHeadline_1;
            // Kept in the same shape as the other nested fields; at this point the headline column
            // is known to be non-null.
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
        } else {
          _tmpSummary = null;
        }
        final Tags _tmpTags;
        // Tags survive if the secondary tag column or any primary tag column is set; the secondary
        // tag list and the primary Tag are then rebuilt independently.
        if (!(_cursor.isNull(_cursorIndexOfSecondaryTag) && _cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPublicId))) {
          final String _tmpSecondaryTag;
          if (_cursor.isNull(_cursorIndexOfSecondaryTag)) {
            _tmpSecondaryTag = null;
          } else {
            _tmpSecondaryTag = _cursor.getString(_cursorIndexOfSecondaryTag);
          }
          final List<Tag> _tmpSecondaryTag_1;
          // The secondary tags are held as one string column and expanded to a list by the
          // converter; when the column is NULL, the converter receives null.
          _tmpSecondaryTag_1 = __dataTypeConverter.toAssetTags(_tmpSecondaryTag);
          final Tag _tmpPrimaryTag;
          // The primary Tag is null only when all five primaryTag_ columns are NULL, so a Tags
          // object may carry a null primary tag alongside a secondary list.
          if (!(_cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPublicId))) {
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
          } else {
            _tmpPrimaryTag = null;
          }
          _tmpTags = new Tags(_tmpPrimaryTag,_tmpSecondaryTag_1);
        } else {
          _tmpTags = null;
        }
        final FeaturedImages _tmpFeaturedImages;
        // Featured images collapse to null only when all forty columns of the four crops are NULL;
        // a single set column in any crop keeps the whole object.
        if (!(_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1) && _cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2) && _cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
          final ImageAsset _tmpLandscape16x9;
          // Each crop is tested on its own ten columns, so FeaturedImages can hold some crops
          // while others are null.
          if (!(_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType))) {
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final ImageAssetData _tmpAssetData;
            // The asset data omits the url column from its test, so a crop with only a url gives
            // an ImageAsset whose asset data is null.
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType))) {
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
                // aspect and zoom are read as doubles, while cropWidth and the offsets are read as
                // ints; a stored value outside int range would be narrowed by the cursor.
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
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfAutoCrop)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfAutoCrop);
              }
              // autoCrop uses the same rule as live: non-zero is true, 0 is false and NULL stays
              // null.
              _tmpAutoCrop = _tmp_5 == null ? null : _tmp_5 != 0;
              final String _tmpMimeType;
              if (_cursor.isNull(_cursorIndexOfMimeType)) {
                _tmpMimeType = null;
              } else {
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
              }
              _tmpAssetData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
            } else {
              _tmpAssetData = null;
            }
            _tmpLandscape16x9 = new ImageAsset(_tmpAssetData,_tmpUrl);
          } else {
            _tmpLandscape16x9 = null;
          }
          final ImageAsset _tmpLandscape3x2;
          if (!(_cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1))) {
            final String _tmpUrl_1;
            if (_cursor.isNull(_cursorIndexOfUrl_1)) {
              _tmpUrl_1 = null;
            } else {
              _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl_1);
            }
            final ImageAssetData _tmpAssetData_1;
            if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1))) {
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
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_1)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfAutoCrop_1);
              }
              _tmpAutoCrop_1 = _tmp_6 == null ? null : _tmp_6 != 0;
              final String _tmpMimeType_1;
              if (_cursor.isNull(_cursorIndexOfMimeType_1)) {
                _tmpMimeType_1 = null;
              } else {
                _tmpMimeType_1 = _cursor.getString(_cursorIndexOfMimeType_1);
              }
              _tmpAssetData_1 = new ImageAssetData(_tmpId_2,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_1,_tmpMimeType_1);
            } else {
              _tmpAssetData_1 = null;
            }
            _tmpLandscape3x2 = new ImageAsset(_tmpAssetData_1,_tmpUrl_1);
          } else {
            _tmpLandscape3x2 = null;
          }
          final ImageAsset _tmpPortrait2x3;
          if (!(_cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2))) {
            final String _tmpUrl_2;
            if (_cursor.isNull(_cursorIndexOfUrl_2)) {
              _tmpUrl_2 = null;
            } else {
              _tmpUrl_2 = _cursor.getString(_cursorIndexOfUrl_2);
            }
            final ImageAssetData _tmpAssetData_2;
            if (!(_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2))) {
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
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_2)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfAutoCrop_2);
              }
              _tmpAutoCrop_2 = _tmp_7 == null ? null : _tmp_7 != 0;
              final String _tmpMimeType_2;
              if (_cursor.isNull(_cursorIndexOfMimeType_2)) {
                _tmpMimeType_2 = null;
              } else {
                _tmpMimeType_2 = _cursor.getString(_cursorIndexOfMimeType_2);
              }
              _tmpAssetData_2 = new ImageAssetData(_tmpId_3,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_2,_tmpMimeType_2);
            } else {
              _tmpAssetData_2 = null;
            }
            _tmpPortrait2x3 = new ImageAsset(_tmpAssetData_2,_tmpUrl_2);
          } else {
            _tmpPortrait2x3 = null;
          }
          final ImageAsset _tmpSquare1x1;
          if (!(_cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
            final String _tmpUrl_3;
            if (_cursor.isNull(_cursorIndexOfUrl_3)) {
              _tmpUrl_3 = null;
            } else {
              _tmpUrl_3 = _cursor.getString(_cursorIndexOfUrl_3);
            }
            final ImageAssetData _tmpAssetData_3;
            if (!(_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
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
              final Integer _tmp_8;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_3)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getInt(_cursorIndexOfAutoCrop_3);
              }
              _tmpAutoCrop_3 = _tmp_8 == null ? null : _tmp_8 != 0;
              final String _tmpMimeType_3;
              if (_cursor.isNull(_cursorIndexOfMimeType_3)) {
                _tmpMimeType_3 = null;
              } else {
                _tmpMimeType_3 = _cursor.getString(_cursorIndexOfMimeType_3);
              }
              _tmpAssetData_3 = new ImageAssetData(_tmpId_4,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_3,_tmpMimeType_3);
            } else {
              _tmpAssetData_3 = null;
            }
            _tmpSquare1x1 = new ImageAsset(_tmpAssetData_3,_tmpUrl_3);
          } else {
            _tmpSquare1x1 = null;
          }
          _tmpFeaturedImages = new FeaturedImages(_tmpLandscape16x9,_tmpLandscape3x2,_tmpPortrait2x3,_tmpSquare1x1);
        } else {
          _tmpFeaturedImages = null;
        }
        final Sponsor _tmpSponsor;
        // Sponsor maps from the unprefixed name column alone, and its absence makes the sponsor
        // null.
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
        // The asset's own urls use the unprefixed external, canonical_ and published_ columns,
        // which are distinct from the category_-prefixed set read earlier; mixing the index
        // variables of the two sets would cross-wire category and asset links.
        if (!(_cursor.isNull(_cursorIndexOfExternal_1) && _cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5) && _cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
          final String _tmpExternal_1;
          if (_cursor.isNull(_cursorIndexOfExternal_1)) {
            _tmpExternal_1 = null;
          } else {
            _tmpExternal_1 = _cursor.getString(_cursorIndexOfExternal_1);
          }
          final Canonical _tmpCanonical_1;
          if (!(_cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5))) {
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
          } else {
            _tmpCanonical_1 = null;
          }
          final Published _tmpPublished_2;
          if (!(_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
            final Canonical _tmpPublishedSmh_1;
            if (!(_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6))) {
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
              _tmpPublishedSmh_1 = new Canonical(_tmpPath_6,_tmpBrand_6);
            } else {
              _tmpPublishedSmh_1 = null;
            }
            final Canonical _tmpPublishedTheage_1;
            if (!(_cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7))) {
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
              _tmpPublishedTheage_1 = new Canonical(_tmpPath_7,_tmpBrand_7);
            } else {
              _tmpPublishedTheage_1 = null;
            }
            final Canonical _tmpPublishedCanberratimes_1;
            if (!(_cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8))) {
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
              _tmpPublishedCanberratimes_1 = new Canonical(_tmpPath_8,_tmpBrand_8);
            } else {
              _tmpPublishedCanberratimes_1 = null;
            }
            final Canonical _tmpPublishedWatoday_1;
            if (!(_cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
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
              _tmpPublishedWatoday_1 = new Canonical(_tmpPath_9,_tmpBrand_9);
            } else {
              _tmpPublishedWatoday_1 = null;
            }
            _tmpPublished_2 = new Published(_tmpPublishedSmh_1,_tmpPublishedTheage_1,_tmpPublishedCanberratimes_1,_tmpPublishedWatoday_1);
          } else {
            _tmpPublished_2 = null;
          }
          _tmpUrls_1 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
        } else {
          _tmpUrls_1 = null;
        }
        final Participants _tmpParticipants;
        // Participants exist only when the authors column is non-null; the converter then expands
        // that single string into the author list.
        if (!(_cursor.isNull(_cursorIndexOfAuthors))) {
          final String _tmpAuthors;
          if (_cursor.isNull(_cursorIndexOfAuthors)) {
            _tmpAuthors = null;
          } else {
            _tmpAuthors = _cursor.getString(_cursorIndexOfAuthors);
          }
          final List<Author> _tmpAuthors_1;
          _tmpAuthors_1 = __dataTypeConverter.toAssetAuthors(_tmpAuthors);
          _tmpParticipants = new Participants(_tmpAuthors_1);
        } else {
          _tmpParticipants = null;
        }
        // Argument order here follows the Asset constructor, not the column order; label and
        // sponsor sit after featured images, and the section fields come last.
        _result = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDates,_tmpSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType);
      } else {
        _result = null;
      }
      // The cursor is closed and the statement released in finally, so both happen even if a
      // column lookup or conversion throws.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
