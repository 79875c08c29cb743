package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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
 * Reads Room rows from the asset table into Asset object trees. Every nested value object is built
 * only if at least one of its columns is non-null, so an all-null group of columns comes back as a
 * null field, not an object with null members.
 */
public final class NewsFeedDao_Impl implements NewsFeedDao {
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();
  private final RoomDatabase __db;

  @Override
  public Asset findAssetByArticleId(String assetId) {
    // Rows with a null secondaryTag never match. An asset stored without that column is invisible
    // to this lookup even when its assetId matches.
    final String _sql = "SELECT * FROM asset WHERE secondaryTag NOT NULL and assetId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null assetId is bound as SQL NULL. In SQLite, "assetId = NULL" never matches, so a null
    // argument always yields null.
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // Throws if called inside a suspending transaction. This method runs the query on the calling
    // thread, so callers have to keep it off the main thread themselves.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once, before any row is read. getColumnIndexOrThrow
      // fails at once if the table schema no longer has one of these columns.
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
      final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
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
      final int _cursorIndexOfMain = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfAssetTags = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryTag");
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
      // The unprefixed name, external, canonical_* and published_* columns belong to the sponsor
      // and the asset's own urls. They are separate from the category_* and primaryTag_* columns,
      // which use the same short names.
      final int _cursorIndexOfSponsorName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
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
      // Only the first row is read. If the query matches several rows, the rest are ignored. If it
      // matches none, the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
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
        // Category is skipped only when its id and every url column are all null. If any url
        // column is set but category_id is null, getLong still runs and gives 0, because the id is
        // read as a primitive long with no null check.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final Urls _tmpUrls;
          // The Urls group leaves out category_id and category_name. A row with a category name
          // but no url columns still gets a Category, with a null Urls.
          if (!(_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
            final String _tmpExternal;
            if (_cursor.isNull(_cursorIndexOfExternal)) {
              _tmpExternal = null;
            } else {
              _tmpExternal = _cursor.getString(_cursorIndexOfExternal);
            }
            final Canonical _tmpCanonical;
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
            // Published stands for the four per-brand path/brand pairs. It is null only when all
            // eight columns are null, and then each pair is checked on its own below. So a
            // Published can hold some null Canonical entries.
            if (!(_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
              final Canonical _tmpCanonical_1;
              // Each Canonical is built when either its path or its brand is non-null. A row with
              // a brand and no path gives Canonical(null, brand).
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
                _tmpCanonical_1 = new Canonical(_tmpPath_1,_tmpBrand_1);
              } else {
                _tmpCanonical_1 = null;
              }
              final Canonical _tmpCanonical_2;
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
                _tmpCanonical_2 = new Canonical(_tmpPath_2,_tmpBrand_2);
              } else {
                _tmpCanonical_2 = null;
              }
              final Canonical _tmpCanonical_3;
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
                _tmpCanonical_3 = new Canonical(_tmpPath_3,_tmpBrand_3);
              } else {
                _tmpCanonical_3 = null;
              }
              final Canonical _tmpCanonical_4;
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
                _tmpCanonical_4 = new Canonical(_tmpPath_4,_tmpBrand_4);
              } else {
                _tmpCanonical_4 = null;
              }
              _tmpPublished = new Published(_tmpCanonical_1,_tmpCanonical_2,_tmpCanonical_3,_tmpCanonical_4);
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
        // ArticleDates is null only when all four timestamp columns are null. Each timestamp is
        // stored as a Long and turned into a DateTime by the converter, which receives null for a
        // missing column.
        if (!(_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished))) {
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
        } else {
          _tmpDates = null;
        }
        final AssetSummary _tmpAssetSummary;
        // The summary exists if any of about, byline, live or headline is set. The headline column
        // alone decides whether the nested Headline is built.
        if (!(_cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfLive) && _cursor.isNull(_cursorIndexOfMain))) {
          final String _tmpAbout;
          if (_cursor.isNull(_cursorIndexOfAbout)) {
            _tmpAbout = null;
          } else {
            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
          }
          final String _tmpByLine;
          if (_cursor.isNull(_cursorIndexOfByline)) {
            _tmpByLine = null;
          } else {
            _tmpByLine = _cursor.getString(_cursorIndexOfByline);
          }
          final Boolean _tmpLive;
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfLive)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfLive);
          }
          // live is stored as an integer. Null stays null, 0 maps to false, and any other value
          // maps to true, so a stored 2 or -1 reads as true.
          _tmpLive = _tmp_4 == null ? null : _tmp_4 != 0;
          final Headline _tmpHeadline;
          // The isNull check inside this branch can never be true here, since this branch already
          // requires the column to be non-null.
          if (!(_cursor.isNull(_cursorIndexOfMain))) {
            final String _tmpMain;
            if (_cursor.isNull(_cursorIndexOfMain)) {
              _tmpMain = null;
            } else {
              _tmpMain = _cursor.getString(_cursorIndexOfMain);
            }
            _tmpHeadline = new Headline(_tmpMain);
          } else {
            _tmpHeadline = null;
          }
          _tmpAssetSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByLine,_tmpLive);
        } else {
          _tmpAssetSummary = null;
        }
        final Tags _tmpTags;
        // Tags is built if the secondaryTag list column or any primaryTag_* column is set. Because
        // the query already requires a non-null secondaryTag, this branch always runs for rows
        // this method returns.
        if (!(_cursor.isNull(_cursorIndexOfAssetTags) && _cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPublicId))) {
          final List<Tag> _tmpAssetTags;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfAssetTags)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfAssetTags);
          }
          // secondaryTag holds a serialized string. The converter turns it back into the tag list,
          // and the same format has to be used when the row is written.
          _tmpAssetTags = __dataTypeConverter.toAssetTags(_tmp_5);
          final Tag _tmpPrimary;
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
            _tmpPrimary = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicId);
          } else {
            _tmpPrimary = null;
          }
          _tmpTags = new Tags(_tmpPrimary,_tmpAssetTags);
        } else {
          _tmpTags = null;
        }
        final FeaturedImages _tmpImages;
        // FeaturedImages is null only when all forty columns of the four crops are null. Each crop
        // is then judged on its own ten columns, so some crops can be null inside a non-null
        // FeaturedImages.
        if (!(_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1) && _cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2) && _cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
          final ImageAsset _tmpLandscape16x9;
          if (!(_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType))) {
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final ImageAssetData _tmpData;
            // ImageAssetData uses nine of the crop's ten columns, all except the url. A crop with
            // only a url gives ImageAsset(null, url).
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
              // autoCrop follows the same integer-to-Boolean rule as live. Null stays null, 0 is
              // false, and anything else is true.
              _tmpAutoCrop = _tmp_6 == null ? null : _tmp_6 != 0;
              final String _tmpMimeType;
              if (_cursor.isNull(_cursorIndexOfMimeType)) {
                _tmpMimeType = null;
              } else {
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
              }
              _tmpData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
            } else {
              _tmpData = null;
            }
            _tmpLandscape16x9 = new ImageAsset(_tmpData,_tmpUrl);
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
            final ImageAssetData _tmpData_1;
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
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_1)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfAutoCrop_1);
              }
              _tmpAutoCrop_1 = _tmp_7 == null ? null : _tmp_7 != 0;
              final String _tmpMimeType_1;
              if (_cursor.isNull(_cursorIndexOfMimeType_1)) {
                _tmpMimeType_1 = null;
              } else {
                _tmpMimeType_1 = _cursor.getString(_cursorIndexOfMimeType_1);
              }
              _tmpData_1 = new ImageAssetData(_tmpId_2,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_1,_tmpMimeType_1);
            } else {
              _tmpData_1 = null;
            }
            _tmpLandscape3x2 = new ImageAsset(_tmpData_1,_tmpUrl_1);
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
            final ImageAssetData _tmpData_2;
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
              final Integer _tmp_8;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_2)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getInt(_cursorIndexOfAutoCrop_2);
              }
              _tmpAutoCrop_2 = _tmp_8 == null ? null : _tmp_8 != 0;
              final String _tmpMimeType_2;
              if (_cursor.isNull(_cursorIndexOfMimeType_2)) {
                _tmpMimeType_2 = null;
              } else {
                _tmpMimeType_2 = _cursor.getString(_cursorIndexOfMimeType_2);
              }
              _tmpData_2 = new ImageAssetData(_tmpId_3,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_2,_tmpMimeType_2);
            } else {
              _tmpData_2 = null;
            }
            _tmpPortrait2x3 = new ImageAsset(_tmpData_2,_tmpUrl_2);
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
            final ImageAssetData _tmpData_3;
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
              final Integer _tmp_9;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_3)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getInt(_cursorIndexOfAutoCrop_3);
              }
              _tmpAutoCrop_3 = _tmp_9 == null ? null : _tmp_9 != 0;
              final String _tmpMimeType_3;
              if (_cursor.isNull(_cursorIndexOfMimeType_3)) {
                _tmpMimeType_3 = null;
              } else {
                _tmpMimeType_3 = _cursor.getString(_cursorIndexOfMimeType_3);
              }
              _tmpData_3 = new ImageAssetData(_tmpId_4,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_3,_tmpMimeType_3);
            } else {
              _tmpData_3 = null;
            }
            _tmpSquare1x1 = new ImageAsset(_tmpData_3,_tmpUrl_3);
          } else {
            _tmpSquare1x1 = null;
          }
          _tmpImages = new FeaturedImages(_tmpLandscape16x9,_tmpLandscape3x2,_tmpPortrait2x3,_tmpSquare1x1);
        } else {
          _tmpImages = null;
        }
        final Sponsor _tmpSponsor0;
        // Sponsor depends only on the unprefixed name column. The inner null check repeats the
        // outer condition and always takes the else-free path.
        if (!(_cursor.isNull(_cursorIndexOfSponsorName))) {
          final String _tmpName_2;
          if (_cursor.isNull(_cursorIndexOfSponsorName)) {
            _tmpName_2 = null;
          } else {
            _tmpName_2 = _cursor.getString(_cursorIndexOfSponsorName);
          }
          _tmpSponsor0 = new Sponsor(_tmpName_2);
        } else {
          _tmpSponsor0 = null;
        }
        final Urls _tmpUrls_1;
        if (!(_cursor.isNull(_cursorIndexOfExternal_1) && _cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5) && _cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
          final String _tmpExternal_1;
          if (_cursor.isNull(_cursorIndexOfExternal_1)) {
            _tmpExternal_1 = null;
          } else {
            _tmpExternal_1 = _cursor.getString(_cursorIndexOfExternal_1);
          }
          final Canonical _tmpCanonical_5;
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
            _tmpCanonical_5 = new Canonical(_tmpPath_5,_tmpBrand_5);
          } else {
            _tmpCanonical_5 = null;
          }
          final Published _tmpPublished_2;
          if (!(_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
            final Canonical _tmpCanonical_6;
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
              _tmpCanonical_6 = new Canonical(_tmpPath_6,_tmpBrand_6);
            } else {
              _tmpCanonical_6 = null;
            }
            final Canonical _tmpCanonical_7;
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
              _tmpCanonical_7 = new Canonical(_tmpPath_7,_tmpBrand_7);
            } else {
              _tmpCanonical_7 = null;
            }
            final Canonical _tmpCanonical_8;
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
              _tmpCanonical_8 = new Canonical(_tmpPath_8,_tmpBrand_8);
            } else {
              _tmpCanonical_8 = null;
            }
            final Canonical _tmpCanonical_9;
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
              _tmpCanonical_9 = new Canonical(_tmpPath_9,_tmpBrand_9);
            } else {
              _tmpCanonical_9 = null;
            }
            _tmpPublished_2 = new Published(_tmpCanonical_6,_tmpCanonical_7,_tmpCanonical_8,_tmpCanonical_9);
          } else {
            _tmpPublished_2 = null;
          }
          _tmpUrls_1 = new Urls(_tmpCanonical_5,_tmpExternal_1,_tmpPublished_2);
        } else {
          _tmpUrls_1 = null;
        }
        final Participants _tmpParticipants;
        // Participants is built only when the authors column is non-null. The converter parses
        // that stored string into the author list.
        if (!(_cursor.isNull(_cursorIndexOfAuthors))) {
          final List<Author> _tmpAuthors;
          final String _tmp_10;
          if (_cursor.isNull(_cursorIndexOfAuthors)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getString(_cursorIndexOfAuthors);
          }
          _tmpAuthors = __dataTypeConverter.toAssetAuthors(_tmp_10);
          _tmpParticipants = new Participants(_tmpAuthors);
        } else {
          _tmpParticipants = null;
        }
        // The argument order here must match the Asset constructor. The Category urls and the
        // top-level urls come from two different column groups (category_* and the unprefixed
        // canonical_/published_ columns) and are easy to swap.
        _result = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDates,_tmpAssetSummary,_tmpTags,_tmpImages,_tmpLabel,_tmpSponsor0,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType);
      } else {
        _result = null;
      }
      // The cursor and the pooled statement are released in finally. This covers the path where a
      // missing column throws partway through reading.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Observable<List<String>> findAssetIdsByCategoryPath(String path) {
    // Both placeholders take the same value because SQLite binds each "?" separately. If a brand
    // column is added here, the acquire count and the binds below must grow to match.
    final String _sql = "SELECT assetId FROM asset "
            + "WHERE category_published_smh_path LIKE '%' || ? || '%' "
            + "OR category_published_theage_path LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null path gives LIKE with a NULL operand, which is never true, so the observable emits
    // empty lists.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    _argIndex = 2;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    // The table name array decides which writes re-trigger the query. The false flag means the
    // query does not run inside a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"asset"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the row count. Null assetId values are kept as null entries
          // rather than dropped, so callers can receive nulls in the list.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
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
}
