package uicomponents.core.repository.local;

import android.database.Cursor;

import androidx.paging.t;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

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
import uicomponents.model.article.ArticleStatus;
import uicomponents.model.articleactivity.AssetArticleStatus;

/**
 * Room DAO implementation for article activity. It turns joined asset and article_status rows into
 * AssetArticleStatus pairs for paged lists of saved articles.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleActivityDao_Impl extends ArticleActivityDao {
  // Database handed to the paging source. Room uses it to run the query and to watch the two
  // source tables for changes.
  private final RoomDatabase __db;

  // One converter per DAO instance. It turns stored epoch longs and serialized strings back into
  // DateTime values, tag lists and author lists.
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  @Override
  public t getSavedArticlesPaged() {
    // The join condition sits in the WHERE clause rather than an ON clause, with the same effect.
    // Rows must belong to the "/savedArticles" section and have a non-null savedTime. The newest
    // save comes first. The query takes no bind arguments, which is why acquire is called with 0.
    // Because an equality test against NULL is never true in SQL, every row returned has a
    // non-null assetId, articleId and savedTime.
    final String _sql = "\n        SELECT * FROM asset INNER JOIN article_status\n        WHERE asset.sectionKey = \"/savedArticles\"\n        AND asset.assetId = article_status.articleId\n        AND article_status.savedTime IS NOT NULL\n        ORDER BY article_status.savedTime DESC\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both table names are listed so that a write to either asset or article_status invalidates
    // the source and triggers a reload. If a table is dropped from this list, changes to it stop
    // refreshing the list. LimitOffsetPagingSource wraps the query with LIMIT and OFFSET, so the
    // ORDER BY must stay deterministic for pages not to overlap or skip rows.
    return new LimitOffsetPagingSource<AssetArticleStatus>(_statement, __db, "asset", "article_status") {
      @Override
      protected List<AssetArticleStatus> convertRows(Cursor cursor) {
        // Every lookup throws if the column is missing from the result. A renamed entity field or
        // embedded prefix must therefore be changed here as well, or loading fails at runtime.
        // SELECT * returns the columns of both tables, and each lookup resolves a name to a single
        // column.
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(cursor, "assetId");
        final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(cursor, "assetType");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
        final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(cursor, "sectionKey");
        final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(cursor, "sectionAbout");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(cursor, "subType");
        // The columns prefixed category_, primaryTag_, landscape16x9_ and so on belong to embedded
        // objects flattened into the asset row. The prefix keeps them apart from same-named fields
        // elsewhere, for example category_name versus name.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
        final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(cursor, "category_external");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "category_canonical_path");
        final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(cursor, "category_canonical_brand");
        final int _cursorIndexOfPath_1 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_smh_path");
        final int _cursorIndexOfBrand_1 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_smh_brand");
        final int _cursorIndexOfPath_2 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_theage_path");
        final int _cursorIndexOfBrand_2 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_theage_brand");
        final int _cursorIndexOfPath_3 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_canberratimes_path");
        final int _cursorIndexOfBrand_3 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_canberratimes_brand");
        final int _cursorIndexOfPath_4 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_watoday_path");
        final int _cursorIndexOfBrand_4 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_watoday_brand");
        final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(cursor, "published");
        final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
        final int _cursorIndexOfFirstPublished = CursorUtil.getColumnIndexOrThrow(cursor, "firstPublished");
        final int _cursorIndexOfLastPostPublished = CursorUtil.getColumnIndexOrThrow(cursor, "lastPostPublished");
        final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(cursor, "about");
        final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(cursor, "byline");
        final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(cursor, "live");
        final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
        final int _cursorIndexOfSecondaryTag = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryTag");
        final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_context");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_description");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_displayName");
        final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_name");
        final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_publicId");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_url");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_id");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_fileName");
        final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_aspect");
        final int _cursorIndexOfCropWidth = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_cropWidth");
        final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_offsetX");
        final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_offsetY");
        final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_zoom");
        final int _cursorIndexOfAutoCrop = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_autoCrop");
        final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_mimeType");
        final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_url");
        final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_id");
        final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_fileName");
        final int _cursorIndexOfAspect_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_aspect");
        final int _cursorIndexOfCropWidth_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_cropWidth");
        final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_offsetX");
        final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_offsetY");
        final int _cursorIndexOfZoom_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_zoom");
        final int _cursorIndexOfAutoCrop_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_autoCrop");
        final int _cursorIndexOfMimeType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_mimeType");
        final int _cursorIndexOfUrl_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_url");
        final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_id");
        final int _cursorIndexOfFileName_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_fileName");
        final int _cursorIndexOfAspect_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_aspect");
        final int _cursorIndexOfCropWidth_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_cropWidth");
        final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_offsetX");
        final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_offsetY");
        final int _cursorIndexOfZoom_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_zoom");
        final int _cursorIndexOfAutoCrop_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_autoCrop");
        final int _cursorIndexOfMimeType_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_mimeType");
        final int _cursorIndexOfUrl_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_url");
        final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_id");
        final int _cursorIndexOfFileName_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_fileName");
        final int _cursorIndexOfAspect_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_aspect");
        final int _cursorIndexOfCropWidth_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_cropWidth");
        final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_offsetX");
        final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_offsetY");
        final int _cursorIndexOfZoom_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_zoom");
        final int _cursorIndexOfAutoCrop_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_autoCrop");
        final int _cursorIndexOfMimeType_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_mimeType");
        // These unprefixed columns (name, external, canonical_*, published_*, authors) map to the
        // asset's own sponsor, urls and participants, not to the category.
        final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfExternal_1 = CursorUtil.getColumnIndexOrThrow(cursor, "external");
        final int _cursorIndexOfPath_5 = CursorUtil.getColumnIndexOrThrow(cursor, "canonical_path");
        final int _cursorIndexOfBrand_5 = CursorUtil.getColumnIndexOrThrow(cursor, "canonical_brand");
        final int _cursorIndexOfPath_6 = CursorUtil.getColumnIndexOrThrow(cursor, "published_smh_path");
        final int _cursorIndexOfBrand_6 = CursorUtil.getColumnIndexOrThrow(cursor, "published_smh_brand");
        final int _cursorIndexOfPath_7 = CursorUtil.getColumnIndexOrThrow(cursor, "published_theage_path");
        final int _cursorIndexOfBrand_7 = CursorUtil.getColumnIndexOrThrow(cursor, "published_theage_brand");
        final int _cursorIndexOfPath_8 = CursorUtil.getColumnIndexOrThrow(cursor, "published_canberratimes_path");
        final int _cursorIndexOfBrand_8 = CursorUtil.getColumnIndexOrThrow(cursor, "published_canberratimes_brand");
        final int _cursorIndexOfPath_9 = CursorUtil.getColumnIndexOrThrow(cursor, "published_watoday_path");
        final int _cursorIndexOfBrand_9 = CursorUtil.getColumnIndexOrThrow(cursor, "published_watoday_brand");
        final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
        final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(cursor, "visitedTime");
        final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "readTime");
        final int _cursorIndexOfShortlisted = CursorUtil.getColumnIndexOrThrow(cursor, "shortlisted");
        final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(cursor, "savedTime");
        final int _cursorIndexOfRecentlyReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "recentlyReadTime");
        // Presized to the page's row count. Exactly one result is added per row, so the list never
        // grows beyond this.
        final List<AssetArticleStatus> _result = new ArrayList<AssetArticleStatus>(cursor.getCount());
        // Each row becomes one AssetArticleStatus, and the cursor order is kept, so the list stays
        // newest-saved first.
        while (cursor.moveToNext()) {
          final Asset _tmpAsset;
          // An Asset is built unless every one of its columns is NULL. That is how an absent
          // embedded object is told apart from an empty one. With this query assetId is never
          // NULL, so in practice the asset is always built. Any asset column added to the entity
          // must also be added to this check.
          if (!(cursor.isNull(_cursorIndexOfAssetId) && cursor.isNull(_cursorIndexOfAssetType) && cursor.isNull(_cursorIndexOfLabel) && cursor.isNull(_cursorIndexOfSectionKey) && cursor.isNull(_cursorIndexOfSectionAbout) && cursor.isNull(_cursorIndexOfSubType) && cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4) && cursor.isNull(_cursorIndexOfPublished) && cursor.isNull(_cursorIndexOfModified) && cursor.isNull(_cursorIndexOfFirstPublished) && cursor.isNull(_cursorIndexOfLastPostPublished) && cursor.isNull(_cursorIndexOfAbout) && cursor.isNull(_cursorIndexOfByline) && cursor.isNull(_cursorIndexOfLive) && cursor.isNull(_cursorIndexOfHeadline) && cursor.isNull(_cursorIndexOfSecondaryTag) && cursor.isNull(_cursorIndexOfContext) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDisplayName) && cursor.isNull(_cursorIndexOfName_1) && cursor.isNull(_cursorIndexOfPublicId) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType) && cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1) && cursor.isNull(_cursorIndexOfUrl_2) && cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2) && cursor.isNull(_cursorIndexOfUrl_3) && cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3) && cursor.isNull(_cursorIndexOfName_2) && cursor.isNull(_cursorIndexOfExternal_1) && cursor.isNull(_cursorIndexOfPath_5) && cursor.isNull(_cursorIndexOfBrand_5) && cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6) && cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7) && cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8) && cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9) && cursor.isNull(_cursorIndexOfAuthors))) {
            final String _tmpAssetId;
            if (cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpAssetId = null;
            } else {
              _tmpAssetId = cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpAssetType;
            if (cursor.isNull(_cursorIndexOfAssetType)) {
              _tmpAssetType = null;
            } else {
              _tmpAssetType = cursor.getString(_cursorIndexOfAssetType);
            }
            final String _tmpLabel;
            if (cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpSectionKey;
            if (cursor.isNull(_cursorIndexOfSectionKey)) {
              _tmpSectionKey = null;
            } else {
              _tmpSectionKey = cursor.getString(_cursorIndexOfSectionKey);
            }
            final String _tmpSectionAbout;
            if (cursor.isNull(_cursorIndexOfSectionAbout)) {
              _tmpSectionAbout = null;
            } else {
              _tmpSectionAbout = cursor.getString(_cursorIndexOfSectionAbout);
            }
            final String _tmpSubType;
            if (cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = cursor.getString(_cursorIndexOfSubType);
            }
            final Category _tmpCategory;
            // The Category exists if any category column is non-null. When only its urls columns
            // are set, it is still created and gets an id of 0.
            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
              final long _tmpId;
              // The id is read without a null check. On Android, getLong returns 0 for a NULL
              // value, so a missing category_id becomes 0 rather than null.
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              final Urls _tmpUrls;
              // Urls is built when at least one of external, canonical or the per-site published
              // paths is present. Each nested part below stays null on its own when all of its
              // columns are NULL.
              if (!(cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
                final String _tmpExternal;
                if (cursor.isNull(_cursorIndexOfExternal)) {
                  _tmpExternal = null;
                } else {
                  _tmpExternal = cursor.getString(_cursorIndexOfExternal);
                }
                final Canonical _tmpCanonical;
                // A Canonical exists if either path or brand is set. One field may still be null,
                // for example a path with no brand.
                if (!(cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand))) {
                  final String _tmpPath;
                  if (cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                  } else {
                    _tmpPath = cursor.getString(_cursorIndexOfPath);
                  }
                  final String _tmpBrand;
                  if (cursor.isNull(_cursorIndexOfBrand)) {
                    _tmpBrand = null;
                  } else {
                    _tmpBrand = cursor.getString(_cursorIndexOfBrand);
                  }
                  _tmpCanonical = new Canonical(_tmpPath,_tmpBrand);
                }  else  {
                  _tmpCanonical = null;
                }
                final Published _tmpPublished;
                // Published is null only when all four site pairs are NULL. Otherwise each site
                // entry is built or left null independently.
                if (!(cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
                  final Canonical _tmpSmh;
                  if (!(cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1))) {
                    final String _tmpPath_1;
                    if (cursor.isNull(_cursorIndexOfPath_1)) {
                      _tmpPath_1 = null;
                    } else {
                      _tmpPath_1 = cursor.getString(_cursorIndexOfPath_1);
                    }
                    final String _tmpBrand_1;
                    if (cursor.isNull(_cursorIndexOfBrand_1)) {
                      _tmpBrand_1 = null;
                    } else {
                      _tmpBrand_1 = cursor.getString(_cursorIndexOfBrand_1);
                    }
                    _tmpSmh = new Canonical(_tmpPath_1,_tmpBrand_1);
                  }  else  {
                    _tmpSmh = null;
                  }
                  final Canonical _tmpTheAge;
                  if (!(cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2))) {
                    final String _tmpPath_2;
                    if (cursor.isNull(_cursorIndexOfPath_2)) {
                      _tmpPath_2 = null;
                    } else {
                      _tmpPath_2 = cursor.getString(_cursorIndexOfPath_2);
                    }
                    final String _tmpBrand_2;
                    if (cursor.isNull(_cursorIndexOfBrand_2)) {
                      _tmpBrand_2 = null;
                    } else {
                      _tmpBrand_2 = cursor.getString(_cursorIndexOfBrand_2);
                    }
                    _tmpTheAge = new Canonical(_tmpPath_2,_tmpBrand_2);
                  }  else  {
                    _tmpTheAge = null;
                  }
                  final Canonical _tmpCanberraTimes;
                  if (!(cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3))) {
                    final String _tmpPath_3;
                    if (cursor.isNull(_cursorIndexOfPath_3)) {
                      _tmpPath_3 = null;
                    } else {
                      _tmpPath_3 = cursor.getString(_cursorIndexOfPath_3);
                    }
                    final String _tmpBrand_3;
                    if (cursor.isNull(_cursorIndexOfBrand_3)) {
                      _tmpBrand_3 = null;
                    } else {
                      _tmpBrand_3 = cursor.getString(_cursorIndexOfBrand_3);
                    }
                    _tmpCanberraTimes = new Canonical(_tmpPath_3,_tmpBrand_3);
                  }  else  {
                    _tmpCanberraTimes = null;
                  }
                  final Canonical _tmpWatoday;
                  if (!(cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
                    final String _tmpPath_4;
                    if (cursor.isNull(_cursorIndexOfPath_4)) {
                      _tmpPath_4 = null;
                    } else {
                      _tmpPath_4 = cursor.getString(_cursorIndexOfPath_4);
                    }
                    final String _tmpBrand_4;
                    if (cursor.isNull(_cursorIndexOfBrand_4)) {
                      _tmpBrand_4 = null;
                    } else {
                      _tmpBrand_4 = cursor.getString(_cursorIndexOfBrand_4);
                    }
                    _tmpWatoday = new Canonical(_tmpPath_4,_tmpBrand_4);
                  }  else  {
                    _tmpWatoday = null;
                  }
                  _tmpPublished = new Published(_tmpSmh,_tmpTheAge,_tmpCanberraTimes,_tmpWatoday);
                }  else  {
                  _tmpPublished = null;
                }
                _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
              }  else  {
                _tmpUrls = null;
              }
              _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
            }  else  {
              _tmpCategory = null;
            }
            final ArticleDates _tmpArticleDates;
            // ArticleDates is created if any one of the four timestamps is present. The missing
            // ones are still passed to the converter as null.
            if (!(cursor.isNull(_cursorIndexOfPublished) && cursor.isNull(_cursorIndexOfModified) && cursor.isNull(_cursorIndexOfFirstPublished) && cursor.isNull(_cursorIndexOfLastPostPublished))) {
              final Long _tmp;
              if (cursor.isNull(_cursorIndexOfPublished)) {
                _tmp = null;
              } else {
                // Timestamps are stored as longs and turned into DateTime values by the converter.
                // The converter must accept null, because it is called for absent values too.
                _tmp = cursor.getLong(_cursorIndexOfPublished);
              }
              final DateTime _tmpPublished_1;
              _tmpPublished_1 = __dataTypeConverter.toDateTime(_tmp);
              final Long _tmp_1;
              if (cursor.isNull(_cursorIndexOfModified)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getLong(_cursorIndexOfModified);
              }
              final DateTime _tmpModified;
              _tmpModified = __dataTypeConverter.toDateTime(_tmp_1);
              final Long _tmp_2;
              if (cursor.isNull(_cursorIndexOfFirstPublished)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getLong(_cursorIndexOfFirstPublished);
              }
              final DateTime _tmpFirstPublished;
              _tmpFirstPublished = __dataTypeConverter.toDateTime(_tmp_2);
              final Long _tmp_3;
              if (cursor.isNull(_cursorIndexOfLastPostPublished)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getLong(_cursorIndexOfLastPostPublished);
              }
              final DateTime _tmpLastPostPublished;
              _tmpLastPostPublished = __dataTypeConverter.toDateTime(_tmp_3);
              _tmpArticleDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
            }  else  {
              _tmpArticleDates = null;
            }
            final AssetSummary _tmpSummary;
            // The summary is built if any of about, byline, live or headline is present. A
            // headline column alone is enough to create it.
            if (!(cursor.isNull(_cursorIndexOfAbout) && cursor.isNull(_cursorIndexOfByline) && cursor.isNull(_cursorIndexOfLive) && cursor.isNull(_cursorIndexOfHeadline))) {
              final String _tmpAbout;
              if (cursor.isNull(_cursorIndexOfAbout)) {
                _tmpAbout = null;
              } else {
                _tmpAbout = cursor.getString(_cursorIndexOfAbout);
              }
              final String _tmpByline;
              if (cursor.isNull(_cursorIndexOfByline)) {
                _tmpByline = null;
              } else {
                _tmpByline = cursor.getString(_cursorIndexOfByline);
              }
              final Boolean _tmpLive;
              final Integer _tmp_4;
              if (cursor.isNull(_cursorIndexOfLive)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getInt(_cursorIndexOfLive);
              }
              // Three-state flag. NULL stays null, 0 becomes false, and any other integer becomes
              // true, for example 2 becomes true.
              _tmpLive = _tmp_4 == null ? null : _tmp_4 != 0;
              final Headline _tmpHeadline;
              // Headline wraps a single column, so it is null exactly when that column is NULL.
              if (!cursor.isNull(_cursorIndexOfHeadline)) {
                final String _tmpHeadline_1;
                if (cursor.isNull(_cursorIndexOfHeadline)) {
                  _tmpHeadline_1 = null;
                } else {
                  _tmpHeadline_1 = cursor.getString(_cursorIndexOfHeadline);
                }
                _tmpHeadline = new Headline(_tmpHeadline_1);
              }  else  {
                _tmpHeadline = null;
              }
              _tmpSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
            }  else  {
              _tmpSummary = null;
            }
            final Tags _tmpTags;
            // Tags is created when the secondary string or any primary-tag column is present. The
            // primary Tag can still be null inside it.
            if (!(cursor.isNull(_cursorIndexOfSecondaryTag) && cursor.isNull(_cursorIndexOfContext) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDisplayName) && cursor.isNull(_cursorIndexOfName_1) && cursor.isNull(_cursorIndexOfPublicId))) {
              final String _tmpSecondaryTag;
              if (cursor.isNull(_cursorIndexOfSecondaryTag)) {
                _tmpSecondaryTag = null;
              } else {
                _tmpSecondaryTag = cursor.getString(_cursorIndexOfSecondaryTag);
              }
              final List<Tag> _tmpSecondary;
              // The secondary tags are kept in one serialized string column and parsed by the
              // converter. The converter receives null whenever the column is NULL but a
              // primary-tag column is present.
              _tmpSecondary = __dataTypeConverter.toAssetTags(_tmpSecondaryTag);
              final Tag _tmpPrimary;
              if (!(cursor.isNull(_cursorIndexOfContext) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDisplayName) && cursor.isNull(_cursorIndexOfName_1) && cursor.isNull(_cursorIndexOfPublicId))) {
                final String _tmpContext;
                if (cursor.isNull(_cursorIndexOfContext)) {
                  _tmpContext = null;
                } else {
                  _tmpContext = cursor.getString(_cursorIndexOfContext);
                }
                final String _tmpDescription;
                if (cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpDisplayName;
                if (cursor.isNull(_cursorIndexOfDisplayName)) {
                  _tmpDisplayName = null;
                } else {
                  _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
                }
                final String _tmpName_1;
                if (cursor.isNull(_cursorIndexOfName_1)) {
                  _tmpName_1 = null;
                } else {
                  _tmpName_1 = cursor.getString(_cursorIndexOfName_1);
                }
                final String _tmpPublicId;
                if (cursor.isNull(_cursorIndexOfPublicId)) {
                  _tmpPublicId = null;
                } else {
                  _tmpPublicId = cursor.getString(_cursorIndexOfPublicId);
                }
                _tmpPrimary = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicId);
              }  else  {
                _tmpPrimary = null;
              }
              _tmpTags = new Tags(_tmpPrimary,_tmpSecondary);
            }  else  {
              _tmpTags = null;
            }
            final FeaturedImages _tmpImages;
            // FeaturedImages is null only when all forty image columns across the four crops are
            // NULL. Otherwise each crop is decided on its own.
            if (!(cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType) && cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1) && cursor.isNull(_cursorIndexOfUrl_2) && cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2) && cursor.isNull(_cursorIndexOfUrl_3) && cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3))) {
              final ImageAsset _tmpLandscape16x9;
              // An ImageAsset exists if either its url or any metadata column is set. A url alone
              // gives an ImageAsset with null metadata.
              if (!(cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType))) {
                final ImageAssetData _tmpMetadata;
                // Metadata is checked on the nine non-url columns only, so the url does not keep
                // empty metadata alive.
                if (!(cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType))) {
                  final String _tmpId_1;
                  if (cursor.isNull(_cursorIndexOfId_1)) {
                    _tmpId_1 = null;
                  } else {
                    _tmpId_1 = cursor.getString(_cursorIndexOfId_1);
                  }
                  final String _tmpFileName;
                  if (cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                  } else {
                    _tmpFileName = cursor.getString(_cursorIndexOfFileName);
                  }
                  final Double _tmpAspect;
                  if (cursor.isNull(_cursorIndexOfAspect)) {
                    _tmpAspect = null;
                  } else {
                    // Aspect and zoom are read as doubles. Crop width and offsets are read as
                    // ints, so a stored value outside the int range does not survive getInt.
                    _tmpAspect = cursor.getDouble(_cursorIndexOfAspect);
                  }
                  final Integer _tmpCropWidth;
                  if (cursor.isNull(_cursorIndexOfCropWidth)) {
                    _tmpCropWidth = null;
                  } else {
                    _tmpCropWidth = cursor.getInt(_cursorIndexOfCropWidth);
                  }
                  final Integer _tmpOffsetX;
                  if (cursor.isNull(_cursorIndexOfOffsetX)) {
                    _tmpOffsetX = null;
                  } else {
                    _tmpOffsetX = cursor.getInt(_cursorIndexOfOffsetX);
                  }
                  final Integer _tmpOffsetY;
                  if (cursor.isNull(_cursorIndexOfOffsetY)) {
                    _tmpOffsetY = null;
                  } else {
                    _tmpOffsetY = cursor.getInt(_cursorIndexOfOffsetY);
                  }
                  final Double _tmpZoom;
                  if (cursor.isNull(_cursorIndexOfZoom)) {
                    _tmpZoom = null;
                  } else {
                    _tmpZoom = cursor.getDouble(_cursorIndexOfZoom);
                  }
                  final Boolean _tmpAutoCrop;
                  final Integer _tmp_5;
                  if (cursor.isNull(_cursorIndexOfAutoCrop)) {
                    _tmp_5 = null;
                  } else {
                    _tmp_5 = cursor.getInt(_cursorIndexOfAutoCrop);
                  }
                  // Same tri-state decoding as the live flag: null, false for 0, true for any
                  // other value.
                  _tmpAutoCrop = _tmp_5 == null ? null : _tmp_5 != 0;
                  final String _tmpMimeType;
                  if (cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                  } else {
                    _tmpMimeType = cursor.getString(_cursorIndexOfMimeType);
                  }
                  _tmpMetadata = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
                }  else  {
                  _tmpMetadata = null;
                }
                final String _tmpUrl;
                if (cursor.isNull(_cursorIndexOfUrl)) {
                  _tmpUrl = null;
                } else {
                  _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                }
                _tmpLandscape16x9 = new ImageAsset(_tmpMetadata,_tmpUrl);
              }  else  {
                _tmpLandscape16x9 = null;
              }
              final ImageAsset _tmpLandscape3x2;
              if (!(cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1))) {
                final ImageAssetData _tmpMetadata_1;
                if (!(cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1))) {
                  final String _tmpId_2;
                  if (cursor.isNull(_cursorIndexOfId_2)) {
                    _tmpId_2 = null;
                  } else {
                    _tmpId_2 = cursor.getString(_cursorIndexOfId_2);
                  }
                  final String _tmpFileName_1;
                  if (cursor.isNull(_cursorIndexOfFileName_1)) {
                    _tmpFileName_1 = null;
                  } else {
                    _tmpFileName_1 = cursor.getString(_cursorIndexOfFileName_1);
                  }
                  final Double _tmpAspect_1;
                  if (cursor.isNull(_cursorIndexOfAspect_1)) {
                    _tmpAspect_1 = null;
                  } else {
                    _tmpAspect_1 = cursor.getDouble(_cursorIndexOfAspect_1);
                  }
                  final Integer _tmpCropWidth_1;
                  if (cursor.isNull(_cursorIndexOfCropWidth_1)) {
                    _tmpCropWidth_1 = null;
                  } else {
                    _tmpCropWidth_1 = cursor.getInt(_cursorIndexOfCropWidth_1);
                  }
                  final Integer _tmpOffsetX_1;
                  if (cursor.isNull(_cursorIndexOfOffsetX_1)) {
                    _tmpOffsetX_1 = null;
                  } else {
                    _tmpOffsetX_1 = cursor.getInt(_cursorIndexOfOffsetX_1);
                  }
                  final Integer _tmpOffsetY_1;
                  if (cursor.isNull(_cursorIndexOfOffsetY_1)) {
                    _tmpOffsetY_1 = null;
                  } else {
                    _tmpOffsetY_1 = cursor.getInt(_cursorIndexOfOffsetY_1);
                  }
                  final Double _tmpZoom_1;
                  if (cursor.isNull(_cursorIndexOfZoom_1)) {
                    _tmpZoom_1 = null;
                  } else {
                    _tmpZoom_1 = cursor.getDouble(_cursorIndexOfZoom_1);
                  }
                  final Boolean _tmpAutoCrop_1;
                  final Integer _tmp_6;
                  if (cursor.isNull(_cursorIndexOfAutoCrop_1)) {
                    _tmp_6 = null;
                  } else {
                    _tmp_6 = cursor.getInt(_cursorIndexOfAutoCrop_1);
                  }
                  _tmpAutoCrop_1 = _tmp_6 == null ? null : _tmp_6 != 0;
                  final String _tmpMimeType_1;
                  if (cursor.isNull(_cursorIndexOfMimeType_1)) {
                    _tmpMimeType_1 = null;
                  } else {
                    _tmpMimeType_1 = cursor.getString(_cursorIndexOfMimeType_1);
                  }
                  _tmpMetadata_1 = new ImageAssetData(_tmpId_2,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_1,_tmpMimeType_1);
                }  else  {
                  _tmpMetadata_1 = null;
                }
                final String _tmpUrl_1;
                if (cursor.isNull(_cursorIndexOfUrl_1)) {
                  _tmpUrl_1 = null;
                } else {
                  _tmpUrl_1 = cursor.getString(_cursorIndexOfUrl_1);
                }
                _tmpLandscape3x2 = new ImageAsset(_tmpMetadata_1,_tmpUrl_1);
              }  else  {
                _tmpLandscape3x2 = null;
              }
              final ImageAsset _tmpPortrait2x3;
              if (!(cursor.isNull(_cursorIndexOfUrl_2) && cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2))) {
                final ImageAssetData _tmpMetadata_2;
                if (!(cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2))) {
                  final String _tmpId_3;
                  if (cursor.isNull(_cursorIndexOfId_3)) {
                    _tmpId_3 = null;
                  } else {
                    _tmpId_3 = cursor.getString(_cursorIndexOfId_3);
                  }
                  final String _tmpFileName_2;
                  if (cursor.isNull(_cursorIndexOfFileName_2)) {
                    _tmpFileName_2 = null;
                  } else {
                    _tmpFileName_2 = cursor.getString(_cursorIndexOfFileName_2);
                  }
                  final Double _tmpAspect_2;
                  if (cursor.isNull(_cursorIndexOfAspect_2)) {
                    _tmpAspect_2 = null;
                  } else {
                    _tmpAspect_2 = cursor.getDouble(_cursorIndexOfAspect_2);
                  }
                  final Integer _tmpCropWidth_2;
                  if (cursor.isNull(_cursorIndexOfCropWidth_2)) {
                    _tmpCropWidth_2 = null;
                  } else {
                    _tmpCropWidth_2 = cursor.getInt(_cursorIndexOfCropWidth_2);
                  }
                  final Integer _tmpOffsetX_2;
                  if (cursor.isNull(_cursorIndexOfOffsetX_2)) {
                    _tmpOffsetX_2 = null;
                  } else {
                    _tmpOffsetX_2 = cursor.getInt(_cursorIndexOfOffsetX_2);
                  }
                  final Integer _tmpOffsetY_2;
                  if (cursor.isNull(_cursorIndexOfOffsetY_2)) {
                    _tmpOffsetY_2 = null;
                  } else {
                    _tmpOffsetY_2 = cursor.getInt(_cursorIndexOfOffsetY_2);
                  }
                  final Double _tmpZoom_2;
                  if (cursor.isNull(_cursorIndexOfZoom_2)) {
                    _tmpZoom_2 = null;
                  } else {
                    _tmpZoom_2 = cursor.getDouble(_cursorIndexOfZoom_2);
                  }
                  final Boolean _tmpAutoCrop_2;
                  final Integer _tmp_7;
                  if (cursor.isNull(_cursorIndexOfAutoCrop_2)) {
                    _tmp_7 = null;
                  } else {
                    _tmp_7 = cursor.getInt(_cursorIndexOfAutoCrop_2);
                  }
                  _tmpAutoCrop_2 = _tmp_7 == null ? null : _tmp_7 != 0;
                  final String _tmpMimeType_2;
                  if (cursor.isNull(_cursorIndexOfMimeType_2)) {
                    _tmpMimeType_2 = null;
                  } else {
                    _tmpMimeType_2 = cursor.getString(_cursorIndexOfMimeType_2);
                  }
                  _tmpMetadata_2 = new ImageAssetData(_tmpId_3,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_2,_tmpMimeType_2);
                }  else  {
                  _tmpMetadata_2 = null;
                }
                final String _tmpUrl_2;
                if (cursor.isNull(_cursorIndexOfUrl_2)) {
                  _tmpUrl_2 = null;
                } else {
                  _tmpUrl_2 = cursor.getString(_cursorIndexOfUrl_2);
                }
                _tmpPortrait2x3 = new ImageAsset(_tmpMetadata_2,_tmpUrl_2);
              }  else  {
                _tmpPortrait2x3 = null;
              }
              final ImageAsset _tmpSquare1x1;
              if (!(cursor.isNull(_cursorIndexOfUrl_3) && cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3))) {
                final ImageAssetData _tmpMetadata_3;
                if (!(cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3))) {
                  final String _tmpId_4;
                  if (cursor.isNull(_cursorIndexOfId_4)) {
                    _tmpId_4 = null;
                  } else {
                    _tmpId_4 = cursor.getString(_cursorIndexOfId_4);
                  }
                  final String _tmpFileName_3;
                  if (cursor.isNull(_cursorIndexOfFileName_3)) {
                    _tmpFileName_3 = null;
                  } else {
                    _tmpFileName_3 = cursor.getString(_cursorIndexOfFileName_3);
                  }
                  final Double _tmpAspect_3;
                  if (cursor.isNull(_cursorIndexOfAspect_3)) {
                    _tmpAspect_3 = null;
                  } else {
                    _tmpAspect_3 = cursor.getDouble(_cursorIndexOfAspect_3);
                  }
                  final Integer _tmpCropWidth_3;
                  if (cursor.isNull(_cursorIndexOfCropWidth_3)) {
                    _tmpCropWidth_3 = null;
                  } else {
                    _tmpCropWidth_3 = cursor.getInt(_cursorIndexOfCropWidth_3);
                  }
                  final Integer _tmpOffsetX_3;
                  if (cursor.isNull(_cursorIndexOfOffsetX_3)) {
                    _tmpOffsetX_3 = null;
                  } else {
                    _tmpOffsetX_3 = cursor.getInt(_cursorIndexOfOffsetX_3);
                  }
                  final Integer _tmpOffsetY_3;
                  if (cursor.isNull(_cursorIndexOfOffsetY_3)) {
                    _tmpOffsetY_3 = null;
                  } else {
                    _tmpOffsetY_3 = cursor.getInt(_cursorIndexOfOffsetY_3);
                  }
                  final Double _tmpZoom_3;
                  if (cursor.isNull(_cursorIndexOfZoom_3)) {
                    _tmpZoom_3 = null;
                  } else {
                    _tmpZoom_3 = cursor.getDouble(_cursorIndexOfZoom_3);
                  }
                  final Boolean _tmpAutoCrop_3;
                  final Integer _tmp_8;
                  if (cursor.isNull(_cursorIndexOfAutoCrop_3)) {
                    _tmp_8 = null;
                  } else {
                    _tmp_8 = cursor.getInt(_cursorIndexOfAutoCrop_3);
                  }
                  _tmpAutoCrop_3 = _tmp_8 == null ? null : _tmp_8 != 0;
                  final String _tmpMimeType_3;
                  if (cursor.isNull(_cursorIndexOfMimeType_3)) {
                    _tmpMimeType_3 = null;
                  } else {
                    _tmpMimeType_3 = cursor.getString(_cursorIndexOfMimeType_3);
                  }
                  _tmpMetadata_3 = new ImageAssetData(_tmpId_4,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_3,_tmpMimeType_3);
                }  else  {
                  _tmpMetadata_3 = null;
                }
                final String _tmpUrl_3;
                if (cursor.isNull(_cursorIndexOfUrl_3)) {
                  _tmpUrl_3 = null;
                } else {
                  _tmpUrl_3 = cursor.getString(_cursorIndexOfUrl_3);
                }
                _tmpSquare1x1 = new ImageAsset(_tmpMetadata_3,_tmpUrl_3);
              }  else  {
                _tmpSquare1x1 = null;
              }
              _tmpImages = new FeaturedImages(_tmpLandscape16x9,_tmpLandscape3x2,_tmpPortrait2x3,_tmpSquare1x1);
            }  else  {
              _tmpImages = null;
            }
            final Sponsor _tmpSponsor;
            // A Sponsor is made from the unprefixed name column alone, so it is null exactly when
            // that column is NULL.
            if (!cursor.isNull(_cursorIndexOfName_2)) {
              final String _tmpName_2;
              if (cursor.isNull(_cursorIndexOfName_2)) {
                _tmpName_2 = null;
              } else {
                _tmpName_2 = cursor.getString(_cursorIndexOfName_2);
              }
              _tmpSponsor = new Sponsor(_tmpName_2);
            }  else  {
              _tmpSponsor = null;
            }
            final Urls _tmpUrls_1;
            // These are the asset-level urls. They follow the same rules as the category urls
            // above but use the unprefixed columns.
            if (!(cursor.isNull(_cursorIndexOfExternal_1) && cursor.isNull(_cursorIndexOfPath_5) && cursor.isNull(_cursorIndexOfBrand_5) && cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6) && cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7) && cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8) && cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9))) {
              final String _tmpExternal_1;
              if (cursor.isNull(_cursorIndexOfExternal_1)) {
                _tmpExternal_1 = null;
              } else {
                _tmpExternal_1 = cursor.getString(_cursorIndexOfExternal_1);
              }
              final Canonical _tmpCanonical_1;
              if (!(cursor.isNull(_cursorIndexOfPath_5) && cursor.isNull(_cursorIndexOfBrand_5))) {
                final String _tmpPath_5;
                if (cursor.isNull(_cursorIndexOfPath_5)) {
                  _tmpPath_5 = null;
                } else {
                  _tmpPath_5 = cursor.getString(_cursorIndexOfPath_5);
                }
                final String _tmpBrand_5;
                if (cursor.isNull(_cursorIndexOfBrand_5)) {
                  _tmpBrand_5 = null;
                } else {
                  _tmpBrand_5 = cursor.getString(_cursorIndexOfBrand_5);
                }
                _tmpCanonical_1 = new Canonical(_tmpPath_5,_tmpBrand_5);
              }  else  {
                _tmpCanonical_1 = null;
              }
              final Published _tmpPublished_2;
              if (!(cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6) && cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7) && cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8) && cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9))) {
                final Canonical _tmpSmh_1;
                if (!(cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6))) {
                  final String _tmpPath_6;
                  if (cursor.isNull(_cursorIndexOfPath_6)) {
                    _tmpPath_6 = null;
                  } else {
                    _tmpPath_6 = cursor.getString(_cursorIndexOfPath_6);
                  }
                  final String _tmpBrand_6;
                  if (cursor.isNull(_cursorIndexOfBrand_6)) {
                    _tmpBrand_6 = null;
                  } else {
                    _tmpBrand_6 = cursor.getString(_cursorIndexOfBrand_6);
                  }
                  _tmpSmh_1 = new Canonical(_tmpPath_6,_tmpBrand_6);
                }  else  {
                  _tmpSmh_1 = null;
                }
                final Canonical _tmpTheAge_1;
                if (!(cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7))) {
                  final String _tmpPath_7;
                  if (cursor.isNull(_cursorIndexOfPath_7)) {
                    _tmpPath_7 = null;
                  } else {
                    _tmpPath_7 = cursor.getString(_cursorIndexOfPath_7);
                  }
                  final String _tmpBrand_7;
                  if (cursor.isNull(_cursorIndexOfBrand_7)) {
                    _tmpBrand_7 = null;
                  } else {
                    _tmpBrand_7 = cursor.getString(_cursorIndexOfBrand_7);
                  }
                  _tmpTheAge_1 = new Canonical(_tmpPath_7,_tmpBrand_7);
                }  else  {
                  _tmpTheAge_1 = null;
                }
                final Canonical _tmpCanberraTimes_1;
                if (!(cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8))) {
                  final String _tmpPath_8;
                  if (cursor.isNull(_cursorIndexOfPath_8)) {
                    _tmpPath_8 = null;
                  } else {
                    _tmpPath_8 = cursor.getString(_cursorIndexOfPath_8);
                  }
                  final String _tmpBrand_8;
                  if (cursor.isNull(_cursorIndexOfBrand_8)) {
                    _tmpBrand_8 = null;
                  } else {
                    _tmpBrand_8 = cursor.getString(_cursorIndexOfBrand_8);
                  }
                  _tmpCanberraTimes_1 = new Canonical(_tmpPath_8,_tmpBrand_8);
                }  else  {
                  _tmpCanberraTimes_1 = null;
                }
                final Canonical _tmpWatoday_1;
                if (!(cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9))) {
                  final String _tmpPath_9;
                  if (cursor.isNull(_cursorIndexOfPath_9)) {
                    _tmpPath_9 = null;
                  } else {
                    _tmpPath_9 = cursor.getString(_cursorIndexOfPath_9);
                  }
                  final String _tmpBrand_9;
                  if (cursor.isNull(_cursorIndexOfBrand_9)) {
                    _tmpBrand_9 = null;
                  } else {
                    _tmpBrand_9 = cursor.getString(_cursorIndexOfBrand_9);
                  }
                  _tmpWatoday_1 = new Canonical(_tmpPath_9,_tmpBrand_9);
                }  else  {
                  _tmpWatoday_1 = null;
                }
                _tmpPublished_2 = new Published(_tmpSmh_1,_tmpTheAge_1,_tmpCanberraTimes_1,_tmpWatoday_1);
              }  else  {
                _tmpPublished_2 = null;
              }
              _tmpUrls_1 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
            }  else  {
              _tmpUrls_1 = null;
            }
            final Participants _tmpParticipants;
            // The authors list is stored as one serialized string. Participants is null when that
            // string is NULL. Otherwise the converter decides the list contents, including for an
            // empty string.
            if (!cursor.isNull(_cursorIndexOfAuthors)) {
              final String _tmpAuthors;
              if (cursor.isNull(_cursorIndexOfAuthors)) {
                _tmpAuthors = null;
              } else {
                _tmpAuthors = cursor.getString(_cursorIndexOfAuthors);
              }
              final List<Author> _tmpAuthors_1;
              _tmpAuthors_1 = __dataTypeConverter.toAssetAuthors(_tmpAuthors);
              _tmpParticipants = new Participants(_tmpAuthors_1);
            }  else  {
              _tmpParticipants = null;
            }
            // The argument order must match the Asset constructor. Several arguments are Strings,
            // so swapping two of them would still compile and would silently mix up fields.
            _tmpAsset = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpArticleDates,_tmpSummary,_tmpTags,_tmpImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType);
          }  else  {
            _tmpAsset = null;
          }
          final ArticleStatus _tmpStatus;
          // ArticleStatus is null only if all six status columns are NULL. The query requires
          // articleId and savedTime, so here it is always built.
          if (!(cursor.isNull(_cursorIndexOfArticleId) && cursor.isNull(_cursorIndexOfVisitedTime) && cursor.isNull(_cursorIndexOfReadTime) && cursor.isNull(_cursorIndexOfShortlisted) && cursor.isNull(_cursorIndexOfSavedTime) && cursor.isNull(_cursorIndexOfRecentlyReadTime))) {
            final String _tmpArticleId;
            if (cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
            }
            final long _tmpVisitedTime;
            // visitedTime, readTime and shortlisted are primitives read without null checks. A
            // NULL value reads as 0, which for shortlisted means false.
            _tmpVisitedTime = cursor.getLong(_cursorIndexOfVisitedTime);
            final long _tmpReadTime;
            _tmpReadTime = cursor.getLong(_cursorIndexOfReadTime);
            final boolean _tmpShortlisted;
            final int _tmp_9;
            _tmp_9 = cursor.getInt(_cursorIndexOfShortlisted);
            // Any non-zero stored value counts as shortlisted.
            _tmpShortlisted = _tmp_9 != 0;
            final Long _tmpSavedTime;
            // savedTime and recentlyReadTime stay nullable, so an unset time remains null instead
            // of becoming 0.
            if (cursor.isNull(_cursorIndexOfSavedTime)) {
              _tmpSavedTime = null;
            } else {
              _tmpSavedTime = cursor.getLong(_cursorIndexOfSavedTime);
            }
            final Long _tmpRecentlyReadTime;
            if (cursor.isNull(_cursorIndexOfRecentlyReadTime)) {
              _tmpRecentlyReadTime = null;
            } else {
              _tmpRecentlyReadTime = cursor.getLong(_cursorIndexOfRecentlyReadTime);
            }
            _tmpStatus = new ArticleStatus(_tmpArticleId,_tmpVisitedTime,_tmpReadTime,_tmpShortlisted,_tmpSavedTime,_tmpRecentlyReadTime);
          }  else  {
            _tmpStatus = null;
          }
          // Both halves may be null in general. Consumers of this list should still handle a null
          // asset or a null status.
          _result.add(new AssetArticleStatus(_tmpAsset,_tmpStatus));
        }
        return _result;
      }
    };
  }
}
