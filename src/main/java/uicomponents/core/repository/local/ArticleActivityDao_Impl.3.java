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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleActivityDao_Impl extends ArticleActivityDao {
  // One converter instance is shared by every row this DAO reads; it turns stored longs into
  // DateTime and stored text into tag and author lists.
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  private final RoomDatabase __db;

  // Returns a paging source over recently read articles; the paging library asks it for pages by
  // offset and limit and reloads when either joined table changes.
  @Override
  public t<Integer, AssetArticleStatus> getRecentlyReadArticlesPaged(
      ) {
    // Only rows filed under the "/recentlyRead" section key that have a matching status row with a
    // non-null recentlyReadTime are returned, newest first. The join condition sits in the WHERE
    // clause, so the INNER JOIN has no ON clause of its own; moving the assetId condition out
    // would turn it into a cross join.
    final String _sql = "\n"
            + "        SELECT * FROM asset INNER JOIN article_status\n"
            + "        WHERE asset.sectionKey = \"/recentlyRead\"\n"
            + "        AND asset.assetId = article_status.articleId\n"
            + "        AND article_status.recentlyReadTime IS NOT NULL\n"
            + "        ORDER BY article_status.recentlyReadTime DESC\n"
            + "        ";
    // The query takes no bind arguments, so the statement is acquired with a count of zero; adding
    // a placeholder to the SQL means raising this count and binding the value before paging
    // starts.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both joined table names are passed to the paging source so that a write to either asset or
    // article_status invalidates the current pages and triggers a reload; dropping one would leave
    // the list stale after changes to that table.
    return new LimitOffsetPagingSource<AssetArticleStatus>(_statement, __db, "asset","article_status") {
      @Override
      protected List<AssetArticleStatus> convertRows(Cursor cursor) {
        // Every column index is resolved by name before any row is read, and getColumnIndexOrThrow
        // fails at once if a column is missing, so a renamed or dropped column in either table
        // surfaces as an exception on the first page load rather than as silently null data.
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(cursor, "assetId");
        final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(cursor, "assetType");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
        final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(cursor, "sectionKey");
        final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(cursor, "sectionAbout");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(cursor, "subType");
        // The category columns use a "category_" prefix because the asset row also holds a
        // separate top-level set of url columns with the same inner names; without the prefix the
        // two groups would collide in the result.
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
        final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
        final int _cursorIndexOfCategoryExternal = CursorUtil.getColumnIndexOrThrow(cursor, "category_external");
        final int _cursorIndexOfCategoryCanonicalPath = CursorUtil.getColumnIndexOrThrow(cursor, "category_canonical_path");
        final int _cursorIndexOfCategoryCanonicalBrand = CursorUtil.getColumnIndexOrThrow(cursor, "category_canonical_brand");
        final int _cursorIndexOfCategoryPublishedSmhPath = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_smh_path");
        final int _cursorIndexOfCategoryPublishedSmhBrand = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_smh_brand");
        final int _cursorIndexOfCategoryPublishedTheagePath = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_theage_path");
        final int _cursorIndexOfCategoryPublishedTheageBrand = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_theage_brand");
        final int _cursorIndexOfCategoryPublishedCanberratimesPath = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_canberratimes_path");
        final int _cursorIndexOfCategoryPublishedCanberratimesBrand = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_canberratimes_brand");
        final int _cursorIndexOfCategoryPublishedWatodayPath = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_watoday_path");
        final int _cursorIndexOfCategoryPublishedWatodayBrand = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_watoday_brand");
        final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(cursor, "published");
        final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
        final int _cursorIndexOfFirstPublished = CursorUtil.getColumnIndexOrThrow(cursor, "firstPublished");
        final int _cursorIndexOfLastPostPublished = CursorUtil.getColumnIndexOrThrow(cursor, "lastPostPublished");
        final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(cursor, "about");
        final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(cursor, "byline");
        final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(cursor, "live");
        final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
        final int _cursorIndexOfSecondaryTag = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryTag");
        final int _cursorIndexOfPrimaryTagContext = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_context");
        final int _cursorIndexOfPrimaryTagDescription = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_description");
        final int _cursorIndexOfPrimaryTagDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_displayName");
        final int _cursorIndexOfPrimaryTagName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_name");
        final int _cursorIndexOfPrimaryTagPublicId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_publicId");
        final int _cursorIndexOfLandscape16x9Url = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_url");
        final int _cursorIndexOfLandscape16x9Id = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_id");
        final int _cursorIndexOfLandscape16x9FileName = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_fileName");
        final int _cursorIndexOfLandscape16x9Aspect = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_aspect");
        final int _cursorIndexOfLandscape16x9CropWidth = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_cropWidth");
        final int _cursorIndexOfLandscape16x9OffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_offsetX");
        final int _cursorIndexOfLandscape16x9OffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_offsetY");
        final int _cursorIndexOfLandscape16x9Zoom = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_zoom");
        final int _cursorIndexOfLandscape16x9AutoCrop = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_autoCrop");
        final int _cursorIndexOfLandscape16x9MimeType = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_mimeType");
        final int _cursorIndexOfLandscape3x2Url = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_url");
        final int _cursorIndexOfLandscape3x2Id = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_id");
        final int _cursorIndexOfLandscape3x2FileName = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_fileName");
        final int _cursorIndexOfLandscape3x2Aspect = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_aspect");
        final int _cursorIndexOfLandscape3x2CropWidth = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_cropWidth");
        final int _cursorIndexOfLandscape3x2OffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_offsetX");
        final int _cursorIndexOfLandscape3x2OffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_offsetY");
        final int _cursorIndexOfLandscape3x2Zoom = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_zoom");
        final int _cursorIndexOfLandscape3x2AutoCrop = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_autoCrop");
        final int _cursorIndexOfLandscape3x2MimeType = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_mimeType");
        final int _cursorIndexOfPortrait2x3Url = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_url");
        final int _cursorIndexOfPortrait2x3Id = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_id");
        final int _cursorIndexOfPortrait2x3FileName = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_fileName");
        final int _cursorIndexOfPortrait2x3Aspect = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_aspect");
        final int _cursorIndexOfPortrait2x3CropWidth = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_cropWidth");
        final int _cursorIndexOfPortrait2x3OffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_offsetX");
        final int _cursorIndexOfPortrait2x3OffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_offsetY");
        final int _cursorIndexOfPortrait2x3Zoom = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_zoom");
        final int _cursorIndexOfPortrait2x3AutoCrop = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_autoCrop");
        final int _cursorIndexOfPortrait2x3MimeType = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_mimeType");
        final int _cursorIndexOfSquare1x1Url = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_url");
        final int _cursorIndexOfSquare1x1Id = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_id");
        final int _cursorIndexOfSquare1x1FileName = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_fileName");
        final int _cursorIndexOfSquare1x1Aspect = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_aspect");
        final int _cursorIndexOfSquare1x1CropWidth = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_cropWidth");
        final int _cursorIndexOfSquare1x1OffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_offsetX");
        final int _cursorIndexOfSquare1x1OffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_offsetY");
        final int _cursorIndexOfSquare1x1Zoom = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_zoom");
        final int _cursorIndexOfSquare1x1AutoCrop = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_autoCrop");
        final int _cursorIndexOfSquare1x1MimeType = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_mimeType");
        // The sponsor name column is looked up as plain "name"; since SELECT * joins two tables,
        // this relies on article_status having no column of the same name, otherwise the lookup
        // could land on the wrong table's column.
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        // These top-level url columns carry no prefix, unlike the category url columns above;
        // keeping the two groups apart depends on that prefix staying only on the category side.
        final int _cursorIndexOfUrlsExternal = CursorUtil.getColumnIndexOrThrow(cursor, "external");
        final int _cursorIndexOfUrlsCanonicalPath = CursorUtil.getColumnIndexOrThrow(cursor, "canonical_path");
        final int _cursorIndexOfUrlsCanonicalBrand = CursorUtil.getColumnIndexOrThrow(cursor, "canonical_brand");
        final int _cursorIndexOfUrlsPublishedSmhPath = CursorUtil.getColumnIndexOrThrow(cursor, "published_smh_path");
        final int _cursorIndexOfUrlsPublishedSmhBrand = CursorUtil.getColumnIndexOrThrow(cursor, "published_smh_brand");
        final int _cursorIndexOfUrlsPublishedTheagePath = CursorUtil.getColumnIndexOrThrow(cursor, "published_theage_path");
        final int _cursorIndexOfUrlsPublishedTheageBrand = CursorUtil.getColumnIndexOrThrow(cursor, "published_theage_brand");
        final int _cursorIndexOfUrlsPublishedCanberratimesPath = CursorUtil.getColumnIndexOrThrow(cursor, "published_canberratimes_path");
        final int _cursorIndexOfUrlsPublishedCanberratimesBrand = CursorUtil.getColumnIndexOrThrow(cursor, "published_canberratimes_brand");
        final int _cursorIndexOfUrlsPublishedWatodayPath = CursorUtil.getColumnIndexOrThrow(cursor, "published_watoday_path");
        final int _cursorIndexOfUrlsPublishedWatodayBrand = CursorUtil.getColumnIndexOrThrow(cursor, "published_watoday_brand");
        final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
        // The status columns come from article_status in the same joined row; articleId equals
        // assetId for every returned row because of the join condition.
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
        final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(cursor, "visitedTime");
        final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "readTime");
        final int _cursorIndexOfShortlisted = CursorUtil.getColumnIndexOrThrow(cursor, "shortlisted");
        final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(cursor, "savedTime");
        final int _cursorIndexOfRecentlyReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "recentlyReadTime");
        // The list is sized to the cursor's row count up front, which is the page size handed out
        // by the paging source.
        final List<AssetArticleStatus> _result = new ArrayList<AssetArticleStatus>(cursor.getCount());
        while(cursor.moveToNext()) {
          final AssetArticleStatus _item;
          final Asset _tmpAsset;
          // An Asset is built only when at least one of its columns is non-null; a row whose asset
          // columns are all null yields a null Asset rather than an Asset full of nulls, and the
          // status half is still read below.
          if (!(cursor.isNull(_cursorIndexOfAssetId) && cursor.isNull(_cursorIndexOfAssetType) && cursor.isNull(_cursorIndexOfLabel) && cursor.isNull(_cursorIndexOfSectionKey) && cursor.isNull(_cursorIndexOfSectionAbout) && cursor.isNull(_cursorIndexOfSubType) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfCategoryName) && cursor.isNull(_cursorIndexOfCategoryExternal) && cursor.isNull(_cursorIndexOfCategoryCanonicalPath) && cursor.isNull(_cursorIndexOfCategoryCanonicalBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand) && cursor.isNull(_cursorIndexOfPublished) && cursor.isNull(_cursorIndexOfModified) && cursor.isNull(_cursorIndexOfFirstPublished) && cursor.isNull(_cursorIndexOfLastPostPublished) && cursor.isNull(_cursorIndexOfAbout) && cursor.isNull(_cursorIndexOfByline) && cursor.isNull(_cursorIndexOfLive) && cursor.isNull(_cursorIndexOfHeadline) && cursor.isNull(_cursorIndexOfSecondaryTag) && cursor.isNull(_cursorIndexOfPrimaryTagContext) && cursor.isNull(_cursorIndexOfPrimaryTagDescription) && cursor.isNull(_cursorIndexOfPrimaryTagDisplayName) && cursor.isNull(_cursorIndexOfPrimaryTagName) && cursor.isNull(_cursorIndexOfPrimaryTagPublicId) && cursor.isNull(_cursorIndexOfLandscape16x9Url) && cursor.isNull(_cursorIndexOfLandscape16x9Id) && cursor.isNull(_cursorIndexOfLandscape16x9FileName) && cursor.isNull(_cursorIndexOfLandscape16x9Aspect) && cursor.isNull(_cursorIndexOfLandscape16x9CropWidth) && cursor.isNull(_cursorIndexOfLandscape16x9OffsetX) && cursor.isNull(_cursorIndexOfLandscape16x9OffsetY) && cursor.isNull(_cursorIndexOfLandscape16x9Zoom) && cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop) && cursor.isNull(_cursorIndexOfLandscape16x9MimeType) && cursor.isNull(_cursorIndexOfLandscape3x2Url) && cursor.isNull(_cursorIndexOfLandscape3x2Id) && cursor.isNull(_cursorIndexOfLandscape3x2FileName) && cursor.isNull(_cursorIndexOfLandscape3x2Aspect) && cursor.isNull(_cursorIndexOfLandscape3x2CropWidth) && cursor.isNull(_cursorIndexOfLandscape3x2OffsetX) && cursor.isNull(_cursorIndexOfLandscape3x2OffsetY) && cursor.isNull(_cursorIndexOfLandscape3x2Zoom) && cursor.isNull(_cursorIndexOfLandscape3x2AutoCrop) && cursor.isNull(_cursorIndexOfLandscape3x2MimeType) && cursor.isNull(_cursorIndexOfPortrait2x3Url) && cursor.isNull(_cursorIndexOfPortrait2x3Id) && cursor.isNull(_cursorIndexOfPortrait2x3FileName) && cursor.isNull(_cursorIndexOfPortrait2x3Aspect) && cursor.isNull(_cursorIndexOfPortrait2x3CropWidth) && cursor.isNull(_cursorIndexOfPortrait2x3OffsetX) && cursor.isNull(_cursorIndexOfPortrait2x3OffsetY) && cursor.isNull(_cursorIndexOfPortrait2x3Zoom) && cursor.isNull(_cursorIndexOfPortrait2x3AutoCrop) && cursor.isNull(_cursorIndexOfPortrait2x3MimeType) && cursor.isNull(_cursorIndexOfSquare1x1Url) && cursor.isNull(_cursorIndexOfSquare1x1Id) && cursor.isNull(_cursorIndexOfSquare1x1FileName) && cursor.isNull(_cursorIndexOfSquare1x1Aspect) && cursor.isNull(_cursorIndexOfSquare1x1CropWidth) && cursor.isNull(_cursorIndexOfSquare1x1OffsetX) && cursor.isNull(_cursorIndexOfSquare1x1OffsetY) && cursor.isNull(_cursorIndexOfSquare1x1Zoom) && cursor.isNull(_cursorIndexOfSquare1x1AutoCrop) && cursor.isNull(_cursorIndexOfSquare1x1MimeType) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfUrlsExternal) && cursor.isNull(_cursorIndexOfUrlsCanonicalPath) && cursor.isNull(_cursorIndexOfUrlsCanonicalBrand) && cursor.isNull(_cursorIndexOfUrlsPublishedSmhPath) && cursor.isNull(_cursorIndexOfUrlsPublishedSmhBrand) && cursor.isNull(_cursorIndexOfUrlsPublishedTheagePath) && cursor.isNull(_cursorIndexOfUrlsPublishedTheageBrand) && cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesPath) && cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesBrand) && cursor.isNull(_cursorIndexOfUrlsPublishedWatodayPath) && cursor.isNull(_cursorIndexOfUrlsPublishedWatodayBrand) && cursor.isNull(_cursorIndexOfAuthors))) {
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
            // The category is built only if any of its columns is non-null; otherwise it stays
            // null even though its nested urls would also be null.
            final Category _tmpCategory;
            if (!(cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfCategoryName) && cursor.isNull(_cursorIndexOfCategoryExternal) && cursor.isNull(_cursorIndexOfCategoryCanonicalPath) && cursor.isNull(_cursorIndexOfCategoryCanonicalBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
              final long _tmpId;
              // The category id is read as a primitive long without a null check, so a category
              // that exists only because of its name or urls still gets a numeric id.
              _tmpId = cursor.getLong(_cursorIndexOfCategoryId);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfCategoryName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfCategoryName);
              }
              // Category urls are nested inside the category and follow the same any-non-null
              // rule: all eleven url columns null gives a null Urls, not an empty one.
              final Urls _tmpUrls;
              if (!(cursor.isNull(_cursorIndexOfCategoryExternal) && cursor.isNull(_cursorIndexOfCategoryCanonicalPath) && cursor.isNull(_cursorIndexOfCategoryCanonicalBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
                final String _tmpExternal;
                if (cursor.isNull(_cursorIndexOfCategoryExternal)) {
                  _tmpExternal = null;
                } else {
                  _tmpExternal = cursor.getString(_cursorIndexOfCategoryExternal);
                }
                // A Canonical is made from a path and brand pair only when at least one of the two
                // is non-null, so a Canonical may hold a path with a null brand or the reverse.
                final Canonical _tmpCanonical;
                if (!(cursor.isNull(_cursorIndexOfCategoryCanonicalPath) && cursor.isNull(_cursorIndexOfCategoryCanonicalBrand))) {
                  final String _tmpPath;
                  if (cursor.isNull(_cursorIndexOfCategoryCanonicalPath)) {
                    _tmpPath = null;
                  } else {
                    _tmpPath = cursor.getString(_cursorIndexOfCategoryCanonicalPath);
                  }
                  final String _tmpBrand;
                  if (cursor.isNull(_cursorIndexOfCategoryCanonicalBrand)) {
                    _tmpBrand = null;
                  } else {
                    _tmpBrand = cursor.getString(_cursorIndexOfCategoryCanonicalBrand);
                  }
                  _tmpCanonical = new Canonical(_tmpPath,_tmpBrand);
                }  else  {
                  _tmpCanonical = null;
                }
                // The published block groups four path and brand pairs; it is null only when all
                // eight columns are null, and each pair inside is itself null when both of its
                // columns are null.
                final Published _tmpPublished;
                if (!(cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
                  // First of the four published variants; each variant is built with the same pair
                  // rule as the canonical url above.
                  final Canonical _tmpSmh;
                  if (!(cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand))) {
                    final String _tmpPath_1;
                    if (cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath)) {
                      _tmpPath_1 = null;
                    } else {
                      _tmpPath_1 = cursor.getString(_cursorIndexOfCategoryPublishedSmhPath);
                    }
                    final String _tmpBrand_1;
                    if (cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand)) {
                      _tmpBrand_1 = null;
                    } else {
                      _tmpBrand_1 = cursor.getString(_cursorIndexOfCategoryPublishedSmhBrand);
                    }
                    _tmpSmh = new Canonical(_tmpPath_1,_tmpBrand_1);
                  }  else  {
                    _tmpSmh = null;
                  }
                  final Canonical _tmpTheAge;
                  if (!(cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand))) {
                    final String _tmpPath_2;
                    if (cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath)) {
                      _tmpPath_2 = null;
                    } else {
                      _tmpPath_2 = cursor.getString(_cursorIndexOfCategoryPublishedTheagePath);
                    }
                    final String _tmpBrand_2;
                    if (cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand)) {
                      _tmpBrand_2 = null;
                    } else {
                      _tmpBrand_2 = cursor.getString(_cursorIndexOfCategoryPublishedTheageBrand);
                    }
                    _tmpTheAge = new Canonical(_tmpPath_2,_tmpBrand_2);
                  }  else  {
                    _tmpTheAge = null;
                  }
                  final Canonical _tmpCanberratimes;
                  if (!(cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand))) {
                    final String _tmpPath_3;
                    if (cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath)) {
                      _tmpPath_3 = null;
                    } else {
                      _tmpPath_3 = cursor.getString(_cursorIndexOfCategoryPublishedCanberratimesPath);
                    }
                    final String _tmpBrand_3;
                    if (cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand)) {
                      _tmpBrand_3 = null;
                    } else {
                      _tmpBrand_3 = cursor.getString(_cursorIndexOfCategoryPublishedCanberratimesBrand);
                    }
                    _tmpCanberratimes = new Canonical(_tmpPath_3,_tmpBrand_3);
                  }  else  {
                    _tmpCanberratimes = null;
                  }
                  final Canonical _tmpWatoday;
                  if (!(cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
                    final String _tmpPath_4;
                    if (cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath)) {
                      _tmpPath_4 = null;
                    } else {
                      _tmpPath_4 = cursor.getString(_cursorIndexOfCategoryPublishedWatodayPath);
                    }
                    final String _tmpBrand_4;
                    if (cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand)) {
                      _tmpBrand_4 = null;
                    } else {
                      _tmpBrand_4 = cursor.getString(_cursorIndexOfCategoryPublishedWatodayBrand);
                    }
                    _tmpWatoday = new Canonical(_tmpPath_4,_tmpBrand_4);
                  }  else  {
                    _tmpWatoday = null;
                  }
                  // The constructor order of Published is the four variants in the order they are
                  // read here; swapping arguments would mix up the variants without any type
                  // error, since all four are Canonical.
                  _tmpPublished = new Published(_tmpSmh,_tmpTheAge,_tmpCanberratimes,_tmpWatoday);
                }  else  {
                  _tmpPublished = null;
                }
                // Urls takes the canonical first and the external link second, which is not the
                // order the columns are read in; keep this order when editing.
                _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
              }  else  {
                _tmpUrls = null;
              }
              _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
            }  else  {
              _tmpCategory = null;
            }
            // The four date columns are stored as longs and turned into DateTime by the shared
            // converter; the dates object is null only when all four are null, and any single null
            // date is passed to the converter as a null Long.
            final ArticleDates _tmpArticleDates;
            if (!(cursor.isNull(_cursorIndexOfPublished) && cursor.isNull(_cursorIndexOfModified) && cursor.isNull(_cursorIndexOfFirstPublished) && cursor.isNull(_cursorIndexOfLastPostPublished))) {
              final Long _tmp;
              if (cursor.isNull(_cursorIndexOfPublished)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfPublished);
              }
              // Each nullable long is handed to the converter as a boxed Long so that a missing
              // date reaches it as null rather than as zero.
              final DateTime _tmpPublished_1 = __dataTypeConverter.toDateTime(_tmp);
              final Long _tmp_1;
              if (cursor.isNull(_cursorIndexOfModified)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getLong(_cursorIndexOfModified);
              }
              final DateTime _tmpModified = __dataTypeConverter.toDateTime(_tmp_1);
              final Long _tmp_2;
              if (cursor.isNull(_cursorIndexOfFirstPublished)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getLong(_cursorIndexOfFirstPublished);
              }
              final DateTime _tmpFirstPublished = __dataTypeConverter.toDateTime(_tmp_2);
              final Long _tmp_3;
              if (cursor.isNull(_cursorIndexOfLastPostPublished)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getLong(_cursorIndexOfLastPostPublished);
              }
              final DateTime _tmpLastPostPublished = __dataTypeConverter.toDateTime(_tmp_3);
              _tmpArticleDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
            }  else  {
              _tmpArticleDates = null;
            }
            // The summary is built when any of about, byline, live or headline is non-null.
            final AssetSummary _tmpAssetSummary;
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
              // live is stored as an integer and kept tri-state: null stays null, zero becomes
              // false and any other value, for example 1 or 2, becomes true.
              final Boolean _tmpLive;
              final Integer _tmp_4;
              if (cursor.isNull(_cursorIndexOfLive)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getInt(_cursorIndexOfLive);
              }
              if (_tmp_4 == null) {
                _tmpLive = null;
              } else {
                _tmpLive = _tmp_4 != 0;
              }
              // The headline is a single text column wrapped in a Headline object; a null column
              // gives a null Headline, not a Headline holding null. The inner null check repeats
              // the outer one and cannot take its null branch.
              final Headline _tmpHeadline;
              if (cursor.isNull(_cursorIndexOfHeadline)) {
                _tmpHeadline = null;
              } else {
                final String _tmpHeadline_1;
                if (cursor.isNull(_cursorIndexOfHeadline)) {
                  _tmpHeadline_1 = null;
                } else {
                  _tmpHeadline_1 = cursor.getString(_cursorIndexOfHeadline);
                }
                _tmpHeadline = new Headline(_tmpHeadline_1);
              }
              // AssetSummary takes about, headline, byline and live in that order, which differs
              // from the order the columns are read.
              _tmpAssetSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
            }  else  {
              _tmpAssetSummary = null;
            }
            // Tags exist when either the secondary tag column or any primary tag column is
            // non-null.
            final Tags _tmpTags;
            if (!(cursor.isNull(_cursorIndexOfSecondaryTag) && cursor.isNull(_cursorIndexOfPrimaryTagContext) && cursor.isNull(_cursorIndexOfPrimaryTagDescription) && cursor.isNull(_cursorIndexOfPrimaryTagDisplayName) && cursor.isNull(_cursorIndexOfPrimaryTagName) && cursor.isNull(_cursorIndexOfPrimaryTagPublicId))) {
              final List<Tag> _tmpAssetTags;
              final String _tmp_5;
              if (cursor.isNull(_cursorIndexOfSecondaryTag)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getString(_cursorIndexOfSecondaryTag);
              }
              // The secondary tags are stored as one text column and expanded into a list by the
              // converter; a null column reaches the converter as null.
              _tmpAssetTags = __dataTypeConverter.toAssetTags(_tmp_5);
              final Tag _tmpPrimaryTag;
              // The primary tag is embedded as five prefixed columns and is null only when all
              // five are null.
              if (!(cursor.isNull(_cursorIndexOfPrimaryTagContext) && cursor.isNull(_cursorIndexOfPrimaryTagDescription) && cursor.isNull(_cursorIndexOfPrimaryTagDisplayName) && cursor.isNull(_cursorIndexOfPrimaryTagName) && cursor.isNull(_cursorIndexOfPrimaryTagPublicId))) {
                final String _tmpContext;
                if (cursor.isNull(_cursorIndexOfPrimaryTagContext)) {
                  _tmpContext = null;
                } else {
                  _tmpContext = cursor.getString(_cursorIndexOfPrimaryTagContext);
                }
                final String _tmpDescription;
                if (cursor.isNull(_cursorIndexOfPrimaryTagDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = cursor.getString(_cursorIndexOfPrimaryTagDescription);
                }
                final String _tmpDisplayName;
                if (cursor.isNull(_cursorIndexOfPrimaryTagDisplayName)) {
                  _tmpDisplayName = null;
                } else {
                  _tmpDisplayName = cursor.getString(_cursorIndexOfPrimaryTagDisplayName);
                }
                final String _tmpName;
                if (cursor.isNull(_cursorIndexOfPrimaryTagName)) {
                  _tmpName = null;
                } else {
                  _tmpName = cursor.getString(_cursorIndexOfPrimaryTagName);
                }
                final String _tmpPublicId;
                if (cursor.isNull(_cursorIndexOfPrimaryTagPublicId)) {
                  _tmpPublicId = null;
                } else {
                  _tmpPublicId = cursor.getString(_cursorIndexOfPrimaryTagPublicId);
                }
                _tmpPrimaryTag = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName,_tmpPublicId);
              }  else  {
                _tmpPrimaryTag = null;
              }
              _tmpTags = new Tags(_tmpPrimaryTag,_tmpAssetTags);
            }  else  {
              _tmpTags = null;
            }
            // Featured images are null only when all forty image columns, ten for each of the four
            // crops, are null.
            final FeaturedImages _tmpFeaturedImages;
            if (!(cursor.isNull(_cursorIndexOfLandscape16x9Url) && cursor.isNull(_cursorIndexOfLandscape16x9Id) && cursor.isNull(_cursorIndexOfLandscape16x9FileName) && cursor.isNull(_cursorIndexOfLandscape16x9Aspect) && cursor.isNull(_cursorIndexOfLandscape16x9CropWidth) && cursor.isNull(_cursorIndexOfLandscape16x9OffsetX) && cursor.isNull(_cursorIndexOfLandscape16x9OffsetY) && cursor.isNull(_cursorIndexOfLandscape16x9Zoom) && cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop) && cursor.isNull(_cursorIndexOfLandscape16x9MimeType) && cursor.isNull(_cursorIndexOfLandscape3x2Url) && cursor.isNull(_cursorIndexOfLandscape3x2Id) && cursor.isNull(_cursorIndexOfLandscape3x2FileName) && cursor.isNull(_cursorIndexOfLandscape3x2Aspect) && cursor.isNull(_cursorIndexOfLandscape3x2CropWidth) && cursor.isNull(_cursorIndexOfLandscape3x2OffsetX) && cursor.isNull(_cursorIndexOfLandscape3x2OffsetY) && cursor.isNull(_cursorIndexOfLandscape3x2Zoom) && cursor.isNull(_cursorIndexOfLandscape3x2AutoCrop) && cursor.isNull(_cursorIndexOfLandscape3x2MimeType) && cursor.isNull(_cursorIndexOfPortrait2x3Url) && cursor.isNull(_cursorIndexOfPortrait2x3Id) && cursor.isNull(_cursorIndexOfPortrait2x3FileName) && cursor.isNull(_cursorIndexOfPortrait2x3Aspect) && cursor.isNull(_cursorIndexOfPortrait2x3CropWidth) && cursor.isNull(_cursorIndexOfPortrait2x3OffsetX) && cursor.isNull(_cursorIndexOfPortrait2x3OffsetY) && cursor.isNull(_cursorIndexOfPortrait2x3Zoom) && cursor.isNull(_cursorIndexOfPortrait2x3AutoCrop) && cursor.isNull(_cursorIndexOfPortrait2x3MimeType) && cursor.isNull(_cursorIndexOfSquare1x1Url) && cursor.isNull(_cursorIndexOfSquare1x1Id) && cursor.isNull(_cursorIndexOfSquare1x1FileName) && cursor.isNull(_cursorIndexOfSquare1x1Aspect) && cursor.isNull(_cursorIndexOfSquare1x1CropWidth) && cursor.isNull(_cursorIndexOfSquare1x1OffsetX) && cursor.isNull(_cursorIndexOfSquare1x1OffsetY) && cursor.isNull(_cursorIndexOfSquare1x1Zoom) && cursor.isNull(_cursorIndexOfSquare1x1AutoCrop) && cursor.isNull(_cursorIndexOfSquare1x1MimeType))) {
              // Each crop is an ImageAsset made from a url plus an ImageAssetData; the crop is
              // built when its url or any of its data columns is non-null.
              final ImageAsset _tmpLandscape16x9;
              if (!(cursor.isNull(_cursorIndexOfLandscape16x9Url) && cursor.isNull(_cursorIndexOfLandscape16x9Id) && cursor.isNull(_cursorIndexOfLandscape16x9FileName) && cursor.isNull(_cursorIndexOfLandscape16x9Aspect) && cursor.isNull(_cursorIndexOfLandscape16x9CropWidth) && cursor.isNull(_cursorIndexOfLandscape16x9OffsetX) && cursor.isNull(_cursorIndexOfLandscape16x9OffsetY) && cursor.isNull(_cursorIndexOfLandscape16x9Zoom) && cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop) && cursor.isNull(_cursorIndexOfLandscape16x9MimeType))) {
                final ImageAssetData _tmpImage;
                // The url column is left out of this check, so a crop with only a url gives an
                // ImageAsset with a url and null image data.
                if (!(cursor.isNull(_cursorIndexOfLandscape16x9Id) && cursor.isNull(_cursorIndexOfLandscape16x9FileName) && cursor.isNull(_cursorIndexOfLandscape16x9Aspect) && cursor.isNull(_cursorIndexOfLandscape16x9CropWidth) && cursor.isNull(_cursorIndexOfLandscape16x9OffsetX) && cursor.isNull(_cursorIndexOfLandscape16x9OffsetY) && cursor.isNull(_cursorIndexOfLandscape16x9Zoom) && cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop) && cursor.isNull(_cursorIndexOfLandscape16x9MimeType))) {
                  final String _tmpId_1;
                  if (cursor.isNull(_cursorIndexOfLandscape16x9Id)) {
                    _tmpId_1 = null;
                  } else {
                    _tmpId_1 = cursor.getString(_cursorIndexOfLandscape16x9Id);
                  }
                  final String _tmpFileName;
                  if (cursor.isNull(_cursorIndexOfLandscape16x9FileName)) {
                    _tmpFileName = null;
                  } else {
                    _tmpFileName = cursor.getString(_cursorIndexOfLandscape16x9FileName);
                  }
                  // Aspect and zoom are read as doubles, crop width and offsets as ints; each
                  // stays null when its column is null instead of falling back to zero.
                  final Double _tmpAspect;
                  if (cursor.isNull(_cursorIndexOfLandscape16x9Aspect)) {
                    _tmpAspect = null;
                  } else {
                    _tmpAspect = cursor.getDouble(_cursorIndexOfLandscape16x9Aspect);
                  }
                  final Integer _tmpCropWidth;
                  if (cursor.isNull(_cursorIndexOfLandscape16x9CropWidth)) {
                    _tmpCropWidth = null;
                  } else {
                    _tmpCropWidth = cursor.getInt(_cursorIndexOfLandscape16x9CropWidth);
                  }
                  final Integer _tmpOffsetX;
                  if (cursor.isNull(_cursorIndexOfLandscape16x9OffsetX)) {
                    _tmpOffsetX = null;
                  } else {
                    _tmpOffsetX = cursor.getInt(_cursorIndexOfLandscape16x9OffsetX);
                  }
                  final Integer _tmpOffsetY;
                  if (cursor.isNull(_cursorIndexOfLandscape16x9OffsetY)) {
                    _tmpOffsetY = null;
                  } else {
                    _tmpOffsetY = cursor.getInt(_cursorIndexOfLandscape16x9OffsetY);
                  }
                  final Double _tmpZoom;
                  if (cursor.isNull(_cursorIndexOfLandscape16x9Zoom)) {
                    _tmpZoom = null;
                  } else {
                    _tmpZoom = cursor.getDouble(_cursorIndexOfLandscape16x9Zoom);
                  }
                  // autoCrop is stored as an integer and kept tri-state: null stays null, zero
                  // becomes false, anything else true.
                  final Boolean _tmpAutoCrop;
                  final Integer _tmp_6;
                  if (cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop)) {
                    _tmp_6 = null;
                  } else {
                    _tmp_6 = cursor.getInt(_cursorIndexOfLandscape16x9AutoCrop);
                  }
                  if (_tmp_6 == null) {
                    _tmpAutoCrop = null;
                  } else {
                    _tmpAutoCrop = _tmp_6 != 0;
                  }
                  final String _tmpMimeType;
                  if (cursor.isNull(_cursorIndexOfLandscape16x9MimeType)) {
                    _tmpMimeType = null;
                  } else {
                    _tmpMimeType = cursor.getString(_cursorIndexOfLandscape16x9MimeType);
                  }
                  // ImageAssetData arguments follow the column order id, file name, aspect, crop
                  // width, offset x, offset y, zoom, auto crop, mime type; several share a type,
                  // so a swap would compile.
                  _tmpImage = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
                }  else  {
                  _tmpImage = null;
                }
                final String _tmpUrl;
                if (cursor.isNull(_cursorIndexOfLandscape16x9Url)) {
                  _tmpUrl = null;
                } else {
                  _tmpUrl = cursor.getString(_cursorIndexOfLandscape16x9Url);
                }
                // ImageAsset takes the image data first and the url second, though the url column
                // is checked first in the group above.
                _tmpLandscape16x9 = new ImageAsset(_tmpImage,_tmpUrl);
              }  else  {
                _tmpLandscape16x9 = null;
              }
              // Same layout and null rules as the first crop, read from the landscape 3x2 columns.
              final ImageAsset _tmpLandscape3x2;
              if (!(cursor.isNull(_cursorIndexOfLandscape3x2Url) && cursor.isNull(_cursorIndexOfLandscape3x2Id) && cursor.isNull(_cursorIndexOfLandscape3x2FileName) && cursor.isNull(_cursorIndexOfLandscape3x2Aspect) && cursor.isNull(_cursorIndexOfLandscape3x2CropWidth) && cursor.isNull(_cursorIndexOfLandscape3x2OffsetX) && cursor.isNull(_cursorIndexOfLandscape3x2OffsetY) && cursor.isNull(_cursorIndexOfLandscape3x2Zoom) && cursor.isNull(_cursorIndexOfLandscape3x2AutoCrop) && cursor.isNull(_cursorIndexOfLandscape3x2MimeType))) {
                final ImageAssetData _tmpImage_1;
                if (!(cursor.isNull(_cursorIndexOfLandscape3x2Id) && cursor.isNull(_cursorIndexOfLandscape3x2FileName) && cursor.isNull(_cursorIndexOfLandscape3x2Aspect) && cursor.isNull(_cursorIndexOfLandscape3x2CropWidth) && cursor.isNull(_cursorIndexOfLandscape3x2OffsetX) && cursor.isNull(_cursorIndexOfLandscape3x2OffsetY) && cursor.isNull(_cursorIndexOfLandscape3x2Zoom) && cursor.isNull(_cursorIndexOfLandscape3x2AutoCrop) && cursor.isNull(_cursorIndexOfLandscape3x2MimeType))) {
                  final String _tmpId_2;
                  if (cursor.isNull(_cursorIndexOfLandscape3x2Id)) {
                    _tmpId_2 = null;
                  } else {
                    _tmpId_2 = cursor.getString(_cursorIndexOfLandscape3x2Id);
                  }
                  final String _tmpFileName_1;
                  if (cursor.isNull(_cursorIndexOfLandscape3x2FileName)) {
                    _tmpFileName_1 = null;
                  } else {
                    _tmpFileName_1 = cursor.getString(_cursorIndexOfLandscape3x2FileName);
                  }
                  final Double _tmpAspect_1;
                  if (cursor.isNull(_cursorIndexOfLandscape3x2Aspect)) {
                    _tmpAspect_1 = null;
                  } else {
                    _tmpAspect_1 = cursor.getDouble(_cursorIndexOfLandscape3x2Aspect);
                  }
                  final Integer _tmpCropWidth_1;
                  if (cursor.isNull(_cursorIndexOfLandscape3x2CropWidth)) {
                    _tmpCropWidth_1 = null;
                  } else {
                    _tmpCropWidth_1 = cursor.getInt(_cursorIndexOfLandscape3x2CropWidth);
                  }
                  final Integer _tmpOffsetX_1;
                  if (cursor.isNull(_cursorIndexOfLandscape3x2OffsetX)) {
                    _tmpOffsetX_1 = null;
                  } else {
                    _tmpOffsetX_1 = cursor.getInt(_cursorIndexOfLandscape3x2OffsetX);
                  }
                  final Integer _tmpOffsetY_1;
                  if (cursor.isNull(_cursorIndexOfLandscape3x2OffsetY)) {
                    _tmpOffsetY_1 = null;
                  } else {
                    _tmpOffsetY_1 = cursor.getInt(_cursorIndexOfLandscape3x2OffsetY);
                  }
                  final Double _tmpZoom_1;
                  if (cursor.isNull(_cursorIndexOfLandscape3x2Zoom)) {
                    _tmpZoom_1 = null;
                  } else {
                    _tmpZoom_1 = cursor.getDouble(_cursorIndexOfLandscape3x2Zoom);
                  }
                  final Boolean _tmpAutoCrop_1;
                  final Integer _tmp_7;
                  if (cursor.isNull(_cursorIndexOfLandscape3x2AutoCrop)) {
                    _tmp_7 = null;
                  } else {
                    _tmp_7 = cursor.getInt(_cursorIndexOfLandscape3x2AutoCrop);
                  }
                  if (_tmp_7 == null) {
                    _tmpAutoCrop_1 = null;
                  } else {
                    _tmpAutoCrop_1 = _tmp_7 != 0;
                  }
                  final String _tmpMimeType_1;
                  if (cursor.isNull(_cursorIndexOfLandscape3x2MimeType)) {
                    _tmpMimeType_1 = null;
                  } else {
                    _tmpMimeType_1 = cursor.getString(_cursorIndexOfLandscape3x2MimeType);
                  }
                  _tmpImage_1 = new ImageAssetData(_tmpId_2,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_1,_tmpMimeType_1);
                }  else  {
                  _tmpImage_1 = null;
                }
                final String _tmpUrl_1;
                if (cursor.isNull(_cursorIndexOfLandscape3x2Url)) {
                  _tmpUrl_1 = null;
                } else {
                  _tmpUrl_1 = cursor.getString(_cursorIndexOfLandscape3x2Url);
                }
                _tmpLandscape3x2 = new ImageAsset(_tmpImage_1,_tmpUrl_1);
              }  else  {
                _tmpLandscape3x2 = null;
              }
              // Same layout and null rules as the first crop, read from the portrait 2x3 columns.
              final ImageAsset _tmpPortrait2x3;
              if (!(cursor.isNull(_cursorIndexOfPortrait2x3Url) && cursor.isNull(_cursorIndexOfPortrait2x3Id) && cursor.isNull(_cursorIndexOfPortrait2x3FileName) && cursor.isNull(_cursorIndexOfPortrait2x3Aspect) && cursor.isNull(_cursorIndexOfPortrait2x3CropWidth) && cursor.isNull(_cursorIndexOfPortrait2x3OffsetX) && cursor.isNull(_cursorIndexOfPortrait2x3OffsetY) && cursor.isNull(_cursorIndexOfPortrait2x3Zoom) && cursor.isNull(_cursorIndexOfPortrait2x3AutoCrop) && cursor.isNull(_cursorIndexOfPortrait2x3MimeType))) {
                final ImageAssetData _tmpImage_2;
                if (!(cursor.isNull(_cursorIndexOfPortrait2x3Id) && cursor.isNull(_cursorIndexOfPortrait2x3FileName) && cursor.isNull(_cursorIndexOfPortrait2x3Aspect) && cursor.isNull(_cursorIndexOfPortrait2x3CropWidth) && cursor.isNull(_cursorIndexOfPortrait2x3OffsetX) && cursor.isNull(_cursorIndexOfPortrait2x3OffsetY) && cursor.isNull(_cursorIndexOfPortrait2x3Zoom) && cursor.isNull(_cursorIndexOfPortrait2x3AutoCrop) && cursor.isNull(_cursorIndexOfPortrait2x3MimeType))) {
                  final String _tmpId_3;
                  if (cursor.isNull(_cursorIndexOfPortrait2x3Id)) {
                    _tmpId_3 = null;
                  } else {
                    _tmpId_3 = cursor.getString(_cursorIndexOfPortrait2x3Id);
                  }
                  final String _tmpFileName_2;
                  if (cursor.isNull(_cursorIndexOfPortrait2x3FileName)) {
                    _tmpFileName_2 = null;
                  } else {
                    _tmpFileName_2 = cursor.getString(_cursorIndexOfPortrait2x3FileName);
                  }
                  final Double _tmpAspect_2;
                  if (cursor.isNull(_cursorIndexOfPortrait2x3Aspect)) {
                    _tmpAspect_2 = null;
                  } else {
                    _tmpAspect_2 = cursor.getDouble(_cursorIndexOfPortrait2x3Aspect);
                  }
                  final Integer _tmpCropWidth_2;
                  if (cursor.isNull(_cursorIndexOfPortrait2x3CropWidth)) {
                    _tmpCropWidth_2 = null;
                  } else {
                    _tmpCropWidth_2 = cursor.getInt(_cursorIndexOfPortrait2x3CropWidth);
                  }
                  final Integer _tmpOffsetX_2;
                  if (cursor.isNull(_cursorIndexOfPortrait2x3OffsetX)) {
                    _tmpOffsetX_2 = null;
                  } else {
                    _tmpOffsetX_2 = cursor.getInt(_cursorIndexOfPortrait2x3OffsetX);
                  }
                  final Integer _tmpOffsetY_2;
                  if (cursor.isNull(_cursorIndexOfPortrait2x3OffsetY)) {
                    _tmpOffsetY_2 = null;
                  } else {
                    _tmpOffsetY_2 = cursor.getInt(_cursorIndexOfPortrait2x3OffsetY);
                  }
                  final Double _tmpZoom_2;
                  if (cursor.isNull(_cursorIndexOfPortrait2x3Zoom)) {
                    _tmpZoom_2 = null;
                  } else {
                    _tmpZoom_2 = cursor.getDouble(_cursorIndexOfPortrait2x3Zoom);
                  }
                  final Boolean _tmpAutoCrop_2;
                  final Integer _tmp_8;
                  if (cursor.isNull(_cursorIndexOfPortrait2x3AutoCrop)) {
                    _tmp_8 = null;
                  } else {
                    _tmp_8 = cursor.getInt(_cursorIndexOfPortrait2x3AutoCrop);
                  }
                  if (_tmp_8 == null) {
                    _tmpAutoCrop_2 = null;
                  } else {
                    _tmpAutoCrop_2 = _tmp_8 != 0;
                  }
                  final String _tmpMimeType_2;
                  if (cursor.isNull(_cursorIndexOfPortrait2x3MimeType)) {
                    _tmpMimeType_2 = null;
                  } else {
                    _tmpMimeType_2 = cursor.getString(_cursorIndexOfPortrait2x3MimeType);
                  }
                  _tmpImage_2 = new ImageAssetData(_tmpId_3,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_2,_tmpMimeType_2);
                }  else  {
                  _tmpImage_2 = null;
                }
                final String _tmpUrl_2;
                if (cursor.isNull(_cursorIndexOfPortrait2x3Url)) {
                  _tmpUrl_2 = null;
                } else {
                  _tmpUrl_2 = cursor.getString(_cursorIndexOfPortrait2x3Url);
                }
                _tmpPortrait2x3 = new ImageAsset(_tmpImage_2,_tmpUrl_2);
              }  else  {
                _tmpPortrait2x3 = null;
              }
              // Same layout and null rules as the first crop, read from the square 1x1 columns.
              final ImageAsset _tmpSquare1x1;
              if (!(cursor.isNull(_cursorIndexOfSquare1x1Url) && cursor.isNull(_cursorIndexOfSquare1x1Id) && cursor.isNull(_cursorIndexOfSquare1x1FileName) && cursor.isNull(_cursorIndexOfSquare1x1Aspect) && cursor.isNull(_cursorIndexOfSquare1x1CropWidth) && cursor.isNull(_cursorIndexOfSquare1x1OffsetX) && cursor.isNull(_cursorIndexOfSquare1x1OffsetY) && cursor.isNull(_cursorIndexOfSquare1x1Zoom) && cursor.isNull(_cursorIndexOfSquare1x1AutoCrop) && cursor.isNull(_cursorIndexOfSquare1x1MimeType))) {
                final ImageAssetData _tmpImage_3;
                if (!(cursor.isNull(_cursorIndexOfSquare1x1Id) && cursor.isNull(_cursorIndexOfSquare1x1FileName) && cursor.isNull(_cursorIndexOfSquare1x1Aspect) && cursor.isNull(_cursorIndexOfSquare1x1CropWidth) && cursor.isNull(_cursorIndexOfSquare1x1OffsetX) && cursor.isNull(_cursorIndexOfSquare1x1OffsetY) && cursor.isNull(_cursorIndexOfSquare1x1Zoom) && cursor.isNull(_cursorIndexOfSquare1x1AutoCrop) && cursor.isNull(_cursorIndexOfSquare1x1MimeType))) {
                  final String _tmpId_4;
                  if (cursor.isNull(_cursorIndexOfSquare1x1Id)) {
                    _tmpId_4 = null;
                  } else {
                    _tmpId_4 = cursor.getString(_cursorIndexOfSquare1x1Id);
                  }
                  final String _tmpFileName_3;
                  if (cursor.isNull(_cursorIndexOfSquare1x1FileName)) {
                    _tmpFileName_3 = null;
                  } else {
                    _tmpFileName_3 = cursor.getString(_cursorIndexOfSquare1x1FileName);
                  }
                  final Double _tmpAspect_3;
                  if (cursor.isNull(_cursorIndexOfSquare1x1Aspect)) {
                    _tmpAspect_3 = null;
                  } else {
                    _tmpAspect_3 = cursor.getDouble(_cursorIndexOfSquare1x1Aspect);
                  }
                  final Integer _tmpCropWidth_3;
                  if (cursor.isNull(_cursorIndexOfSquare1x1CropWidth)) {
                    _tmpCropWidth_3 = null;
                  } else {
                    _tmpCropWidth_3 = cursor.getInt(_cursorIndexOfSquare1x1CropWidth);
                  }
                  final Integer _tmpOffsetX_3;
                  if (cursor.isNull(_cursorIndexOfSquare1x1OffsetX)) {
                    _tmpOffsetX_3 = null;
                  } else {
                    _tmpOffsetX_3 = cursor.getInt(_cursorIndexOfSquare1x1OffsetX);
                  }
                  final Integer _tmpOffsetY_3;
                  if (cursor.isNull(_cursorIndexOfSquare1x1OffsetY)) {
                    _tmpOffsetY_3 = null;
                  } else {
                    _tmpOffsetY_3 = cursor.getInt(_cursorIndexOfSquare1x1OffsetY);
                  }
                  final Double _tmpZoom_3;
                  if (cursor.isNull(_cursorIndexOfSquare1x1Zoom)) {
                    _tmpZoom_3 = null;
                  } else {
                    _tmpZoom_3 = cursor.getDouble(_cursorIndexOfSquare1x1Zoom);
                  }
                  final Boolean _tmpAutoCrop_3;
                  final Integer _tmp_9;
                  if (cursor.isNull(_cursorIndexOfSquare1x1AutoCrop)) {
                    _tmp_9 = null;
                  } else {
                    _tmp_9 = cursor.getInt(_cursorIndexOfSquare1x1AutoCrop);
                  }
                  if (_tmp_9 == null) {
                    _tmpAutoCrop_3 = null;
                  } else {
                    _tmpAutoCrop_3 = _tmp_9 != 0;
                  }
                  final String _tmpMimeType_3;
                  if (cursor.isNull(_cursorIndexOfSquare1x1MimeType)) {
                    _tmpMimeType_3 = null;
                  } else {
                    _tmpMimeType_3 = cursor.getString(_cursorIndexOfSquare1x1MimeType);
                  }
                  _tmpImage_3 = new ImageAssetData(_tmpId_4,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_3,_tmpMimeType_3);
                }  else  {
                  _tmpImage_3 = null;
                }
                final String _tmpUrl_3;
                if (cursor.isNull(_cursorIndexOfSquare1x1Url)) {
                  _tmpUrl_3 = null;
                } else {
                  _tmpUrl_3 = cursor.getString(_cursorIndexOfSquare1x1Url);
                }
                _tmpSquare1x1 = new ImageAsset(_tmpImage_3,_tmpUrl_3);
              }  else  {
                _tmpSquare1x1 = null;
              }
              // FeaturedImages takes the four crops in the order landscape 16x9, landscape 3x2,
              // portrait 2x3, square 1x1; any of them may be null.
              _tmpFeaturedImages = new FeaturedImages(_tmpLandscape16x9,_tmpLandscape3x2,_tmpPortrait2x3,_tmpSquare1x1);
            }  else  {
              _tmpFeaturedImages = null;
            }
            // A sponsor exists only when the name column is non-null, so a built Sponsor always
            // carries a non-null name; the inner null branch cannot be taken.
            final Sponsor _tmpSponsor;
            if (!cursor.isNull(_cursorIndexOfName)) {
              final String _tmpName_1;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = cursor.getString(_cursorIndexOfName);
              }
              _tmpSponsor = new Sponsor(_tmpName_1);
            }  else  {
              _tmpSponsor = null;
            }
            // These are the asset's own urls, read from the unprefixed columns, and follow the
            // same nesting and null rules as the category urls.
            final Urls _tmpUrls_1;
            if (!(cursor.isNull(_cursorIndexOfUrlsExternal) && cursor.isNull(_cursorIndexOfUrlsCanonicalPath) && cursor.isNull(_cursorIndexOfUrlsCanonicalBrand) && cursor.isNull(_cursorIndexOfUrlsPublishedSmhPath) && cursor.isNull(_cursorIndexOfUrlsPublishedSmhBrand) && cursor.isNull(_cursorIndexOfUrlsPublishedTheagePath) && cursor.isNull(_cursorIndexOfUrlsPublishedTheageBrand) && cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesPath) && cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesBrand) && cursor.isNull(_cursorIndexOfUrlsPublishedWatodayPath) && cursor.isNull(_cursorIndexOfUrlsPublishedWatodayBrand))) {
              final String _tmpExternal_1;
              if (cursor.isNull(_cursorIndexOfUrlsExternal)) {
                _tmpExternal_1 = null;
              } else {
                _tmpExternal_1 = cursor.getString(_cursorIndexOfUrlsExternal);
              }
              final Canonical _tmpCanonical_1;
              if (!(cursor.isNull(_cursorIndexOfUrlsCanonicalPath) && cursor.isNull(_cursorIndexOfUrlsCanonicalBrand))) {
                final String _tmpPath_5;
                if (cursor.isNull(_cursorIndexOfUrlsCanonicalPath)) {
                  _tmpPath_5 = null;
                } else {
                  _tmpPath_5 = cursor.getString(_cursorIndexOfUrlsCanonicalPath);
                }
                final String _tmpBrand_5;
                if (cursor.isNull(_cursorIndexOfUrlsCanonicalBrand)) {
                  _tmpBrand_5 = null;
                } else {
                  _tmpBrand_5 = cursor.getString(_cursorIndexOfUrlsCanonicalBrand);
                }
                _tmpCanonical_1 = new Canonical(_tmpPath_5,_tmpBrand_5);
              }  else  {
                _tmpCanonical_1 = null;
              }
              final Published _tmpPublished_2;
              if (!(cursor.isNull(_cursorIndexOfUrlsPublishedSmhPath) && cursor.isNull(_cursorIndexOfUrlsPublishedSmhBrand) && cursor.isNull(_cursorIndexOfUrlsPublishedTheagePath) && cursor.isNull(_cursorIndexOfUrlsPublishedTheageBrand) && cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesPath) && cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesBrand) && cursor.isNull(_cursorIndexOfUrlsPublishedWatodayPath) && cursor.isNull(_cursorIndexOfUrlsPublishedWatodayBrand))) {
                final Canonical _tmpSmh_1;
                if (!(cursor.isNull(_cursorIndexOfUrlsPublishedSmhPath) && cursor.isNull(_cursorIndexOfUrlsPublishedSmhBrand))) {
                  final String _tmpPath_6;
                  if (cursor.isNull(_cursorIndexOfUrlsPublishedSmhPath)) {
                    _tmpPath_6 = null;
                  } else {
                    _tmpPath_6 = cursor.getString(_cursorIndexOfUrlsPublishedSmhPath);
                  }
                  final String _tmpBrand_6;
                  if (cursor.isNull(_cursorIndexOfUrlsPublishedSmhBrand)) {
                    _tmpBrand_6 = null;
                  } else {
                    _tmpBrand_6 = cursor.getString(_cursorIndexOfUrlsPublishedSmhBrand);
                  }
                  _tmpSmh_1 = new Canonical(_tmpPath_6,_tmpBrand_6);
                }  else  {
                  _tmpSmh_1 = null;
                }
                final Canonical _tmpTheAge_1;
                if (!(cursor.isNull(_cursorIndexOfUrlsPublishedTheagePath) && cursor.isNull(_cursorIndexOfUrlsPublishedTheageBrand))) {
                  final String _tmpPath_7;
                  if (cursor.isNull(_cursorIndexOfUrlsPublishedTheagePath)) {
                    _tmpPath_7 = null;
                  } else {
                    _tmpPath_7 = cursor.getString(_cursorIndexOfUrlsPublishedTheagePath);
                  }
                  final String _tmpBrand_7;
                  if (cursor.isNull(_cursorIndexOfUrlsPublishedTheageBrand)) {
                    _tmpBrand_7 = null;
                  } else {
                    _tmpBrand_7 = cursor.getString(_cursorIndexOfUrlsPublishedTheageBrand);
                  }
                  _tmpTheAge_1 = new Canonical(_tmpPath_7,_tmpBrand_7);
                }  else  {
                  _tmpTheAge_1 = null;
                }
                final Canonical _tmpCanberratimes_1;
                if (!(cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesPath) && cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesBrand))) {
                  final String _tmpPath_8;
                  if (cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesPath)) {
                    _tmpPath_8 = null;
                  } else {
                    _tmpPath_8 = cursor.getString(_cursorIndexOfUrlsPublishedCanberratimesPath);
                  }
                  final String _tmpBrand_8;
                  if (cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesBrand)) {
                    _tmpBrand_8 = null;
                  } else {
                    _tmpBrand_8 = cursor.getString(_cursorIndexOfUrlsPublishedCanberratimesBrand);
                  }
                  _tmpCanberratimes_1 = new Canonical(_tmpPath_8,_tmpBrand_8);
                }  else  {
                  _tmpCanberratimes_1 = null;
                }
                final Canonical _tmpWatoday_1;
                if (!(cursor.isNull(_cursorIndexOfUrlsPublishedWatodayPath) && cursor.isNull(_cursorIndexOfUrlsPublishedWatodayBrand))) {
                  final String _tmpPath_9;
                  if (cursor.isNull(_cursorIndexOfUrlsPublishedWatodayPath)) {
                    _tmpPath_9 = null;
                  } else {
                    _tmpPath_9 = cursor.getString(_cursorIndexOfUrlsPublishedWatodayPath);
                  }
                  final String _tmpBrand_9;
                  if (cursor.isNull(_cursorIndexOfUrlsPublishedWatodayBrand)) {
                    _tmpBrand_9 = null;
                  } else {
                    _tmpBrand_9 = cursor.getString(_cursorIndexOfUrlsPublishedWatodayBrand);
                  }
                  _tmpWatoday_1 = new Canonical(_tmpPath_9,_tmpBrand_9);
                }  else  {
                  _tmpWatoday_1 = null;
                }
                _tmpPublished_2 = new Published(_tmpSmh_1,_tmpTheAge_1,_tmpCanberratimes_1,_tmpWatoday_1);
              }  else  {
                _tmpPublished_2 = null;
              }
              _tmpUrls_1 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
            }  else  {
              _tmpUrls_1 = null;
            }
            // Participants exist only when the authors column is non-null; the stored text is
            // expanded into a list of authors by the converter, and the inner null branch cannot
            // be taken.
            final Participants _tmpParticipants;
            if (!cursor.isNull(_cursorIndexOfAuthors)) {
              final List<Author> _tmpAuthors;
              final String _tmp_10;
              if (cursor.isNull(_cursorIndexOfAuthors)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = cursor.getString(_cursorIndexOfAuthors);
              }
              _tmpAuthors = __dataTypeConverter.toAssetAuthors(_tmp_10);
              _tmpParticipants = new Participants(_tmpAuthors);
            }  else  {
              _tmpParticipants = null;
            }
            // The Asset constructor order differs from the column order: id, type, category,
            // dates, summary, tags, images, label, sponsor, urls, participants, section key,
            // section about, sub type. Several arguments are plain strings, so a swap among them
            // would compile and silently misplace data.
            _tmpAsset = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpArticleDates,_tmpAssetSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType);
          }  else  {
            _tmpAsset = null;
          }
          final ArticleStatus _tmpArticleStatus;
          // The status half follows the same all-null rule as the asset half, so a row can carry
          // an Asset with a null ArticleStatus or the reverse, and callers of AssetArticleStatus
          // must handle either side being null.
          if (!(cursor.isNull(_cursorIndexOfArticleId) && cursor.isNull(_cursorIndexOfVisitedTime) && cursor.isNull(_cursorIndexOfReadTime) && cursor.isNull(_cursorIndexOfShortlisted) && cursor.isNull(_cursorIndexOfSavedTime) && cursor.isNull(_cursorIndexOfRecentlyReadTime))) {
            final String _tmpArticleId;
            if (cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
            }
            final long _tmpVisitedTime;
            // visitedTime and readTime are read as primitive longs with no null check, so the
            // status object always gets a number for them whenever any status column is non-null.
            _tmpVisitedTime = cursor.getLong(_cursorIndexOfVisitedTime);
            final long _tmpReadTime;
            _tmpReadTime = cursor.getLong(_cursorIndexOfReadTime);
            final boolean _tmpShortlisted;
            final int _tmp_11;
            // shortlisted is read as a primitive int and any non-zero value becomes true; there is
            // no null branch, so it is never null in the resulting ArticleStatus.
            _tmp_11 = cursor.getInt(_cursorIndexOfShortlisted);
            _tmpShortlisted = _tmp_11 != 0;
            final Long _tmpSavedTime;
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
            _tmpArticleStatus = new ArticleStatus(_tmpArticleId,_tmpVisitedTime,_tmpReadTime,_tmpShortlisted,_tmpSavedTime,_tmpRecentlyReadTime);
          }  else  {
            _tmpArticleStatus = null;
          }
          // Every row produces one item even if both halves are null, so the page size always
          // matches the number of rows the cursor returned.
          _item = new AssetArticleStatus(_tmpAsset,_tmpArticleStatus);
          _result.add(_item);
        }
        return _result;
      }
    };
  }
}
