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
import uicomponents.model.article.ArticleStatus;
import uicomponents.model.articleactivity.AssetArticleStatus;

/**
 * Room DAO implementation that maps each row of the asset/article_status join back into nested
 * model objects. Every column is looked up by name, so renaming a column in either entity or in an
 * embedded prefix breaks the lookups below.
 */
public final class ArticleActivityDao_Impl extends ArticleActivityDao {

    /**
     * One converter per DAO instance, shared by every row. It turns stored epoch longs into
     * DateTime and stored strings into tag and author lists.
     */
    private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

    /**
     * Every query runs on this database. The cursor and statement from each query are released
     * before the method returns.
     */
    private final RoomDatabase __db;

    /**
     * Returns the saved-articles listing, newest save first. It never returns null: no matching
     * rows gives an empty list. Each element pairs the asset with its status row. Either half is
     * null only when all of that half's columns are null, and the SQL rules that out for the
     * columns it filters on.
     */
    @Override
    public List<AssetArticleStatus> getSavedArticlesListed() {
        // Anything thrown while querying or mapping, including the exceptions from missing
        // columns, is caught here and passed to rethrow$.
        try {
            // The join condition is in the WHERE clause. SQL's `=` is never true when either side
            // is NULL, so every returned row has a non-null asset.assetId and
            // article_status.articleId, and they are equal. The `IS NOT NULL` filter also
            // guarantees savedTime on every row. The section key must match exactly; an asset
            // stored under any other section key is left out even if it has a saved time.
            final String _sql = "\n"
                    + "        SELECT * FROM asset INNER JOIN article_status\n"
                    + "        WHERE asset.sectionKey = \"/savedArticles\"\n"
                    + "        AND asset.assetId = article_status.articleId\n"
                    + "        AND article_status.savedTime IS NOT NULL\n"
                    + "        ORDER BY article_status.savedTime DESC\n"
                    + "        ";
            // No bind arguments, so zero is passed as the argument count. The statement comes from
            // a shared pool and must be released in the finally block below.
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
            // Fails fast if this blocking call is made on a thread that is inside a suspending
            // transaction, instead of risking a deadlock on the connection.
            __db.assertNotSuspendingTransaction();
            // The false flag means the cursor is not first copied into memory, and null means the
            // query cannot be cancelled. The cursor therefore stays live and must be closed before
            // returning.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // getColumnIndexOrThrow throws when a name is absent from the result. A column
                // that is renamed or dropped fails the whole call rather than mapping to null.
                // SELECT * returns the columns of both tables, so these names have to stay unique
                // across asset and article_status.
                final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
                final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
                final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
                final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
                final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
                // The category_ prefix is the embedded category's own columns. They are kept apart
                // from the unprefixed url columns further down, which belong to the asset itself.
                final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                final int _cursorIndexOfCategoryExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "category_external");
                final int _cursorIndexOfCategoryCanonicalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_path");
                final int _cursorIndexOfCategoryCanonicalBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_brand");
                final int _cursorIndexOfCategoryPublishedSmhPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_path");
                final int _cursorIndexOfCategoryPublishedSmhBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_brand");
                final int _cursorIndexOfCategoryPublishedTheagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_path");
                final int _cursorIndexOfCategoryPublishedTheageBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_brand");
                final int _cursorIndexOfCategoryPublishedCanberratimesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_path");
                final int _cursorIndexOfCategoryPublishedCanberratimesBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_brand");
                final int _cursorIndexOfCategoryPublishedWatodayPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_path");
                final int _cursorIndexOfCategoryPublishedWatodayBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_brand");
                // The four date columns hold epoch values stored as integers. They are converted
                // to DateTime only after the nullable read.
                final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
                final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                final int _cursorIndexOfFirstPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPublished");
                final int _cursorIndexOfLastPostPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPostPublished");
                final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
                final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
                final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
                final int _cursorIndexOfSecondaryTag = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryTag");
                final int _cursorIndexOfPrimaryTagContext = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_context");
                final int _cursorIndexOfPrimaryTagDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_description");
                final int _cursorIndexOfPrimaryTagDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_displayName");
                final int _cursorIndexOfPrimaryTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_name");
                final int _cursorIndexOfPrimaryTagPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_publicId");
                // Each featured image shape contributes ten prefixed columns: one url and nine
                // ImageAssetData fields. The four shapes below repeat the same layout with a
                // different prefix.
                final int _cursorIndexOfLandscape16x9Url = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_url");
                final int _cursorIndexOfLandscape16x9Id = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_id");
                final int _cursorIndexOfLandscape16x9FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_fileName");
                final int _cursorIndexOfLandscape16x9Aspect = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_aspect");
                final int _cursorIndexOfLandscape16x9CropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_cropWidth");
                final int _cursorIndexOfLandscape16x9OffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetX");
                final int _cursorIndexOfLandscape16x9OffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetY");
                final int _cursorIndexOfLandscape16x9Zoom = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_zoom");
                final int _cursorIndexOfLandscape16x9AutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_autoCrop");
                final int _cursorIndexOfLandscape16x9MimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_mimeType");
                final int _cursorIndexOfLandscape3x2Url = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_url");
                final int _cursorIndexOfLandscape3x2Id = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_id");
                final int _cursorIndexOfLandscape3x2FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_fileName");
                final int _cursorIndexOfLandscape3x2Aspect = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_aspect");
                final int _cursorIndexOfLandscape3x2CropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_cropWidth");
                final int _cursorIndexOfLandscape3x2OffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetX");
                final int _cursorIndexOfLandscape3x2OffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetY");
                final int _cursorIndexOfLandscape3x2Zoom = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_zoom");
                final int _cursorIndexOfLandscape3x2AutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_autoCrop");
                final int _cursorIndexOfLandscape3x2MimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_mimeType");
                final int _cursorIndexOfPortrait2x3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_url");
                final int _cursorIndexOfPortrait2x3Id = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_id");
                final int _cursorIndexOfPortrait2x3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_fileName");
                final int _cursorIndexOfPortrait2x3Aspect = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_aspect");
                final int _cursorIndexOfPortrait2x3CropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_cropWidth");
                final int _cursorIndexOfPortrait2x3OffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetX");
                final int _cursorIndexOfPortrait2x3OffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetY");
                final int _cursorIndexOfPortrait2x3Zoom = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_zoom");
                final int _cursorIndexOfPortrait2x3AutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_autoCrop");
                final int _cursorIndexOfPortrait2x3MimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_mimeType");
                final int _cursorIndexOfSquare1x1Url = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_url");
                final int _cursorIndexOfSquare1x1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_id");
                final int _cursorIndexOfSquare1x1FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_fileName");
                final int _cursorIndexOfSquare1x1Aspect = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_aspect");
                final int _cursorIndexOfSquare1x1CropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_cropWidth");
                final int _cursorIndexOfSquare1x1OffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetX");
                final int _cursorIndexOfSquare1x1OffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetY");
                final int _cursorIndexOfSquare1x1Zoom = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_zoom");
                final int _cursorIndexOfSquare1x1AutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_autoCrop");
                final int _cursorIndexOfSquare1x1MimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_mimeType");
                // The unprefixed name column is read only as the sponsor name. The unprefixed url
                // columns that follow form the asset's top-level Urls.
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
                final int _cursorIndexOfCanonicalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_path");
                final int _cursorIndexOfCanonicalBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_brand");
                final int _cursorIndexOfPublishedSmhPath = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_path");
                final int _cursorIndexOfPublishedSmhBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_brand");
                final int _cursorIndexOfPublishedTheagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_path");
                final int _cursorIndexOfPublishedTheageBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_brand");
                final int _cursorIndexOfPublishedCanberratimesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_path");
                final int _cursorIndexOfPublishedCanberratimesBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_brand");
                final int _cursorIndexOfPublishedWatodayPath = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_path");
                final int _cursorIndexOfPublishedWatodayBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_brand");
                // Authors is a single text column, which the converter expands into a list.
                final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
                // From here on the columns belong to article_status. Because of the join
                // condition, articleId always equals assetId on the same row.
                final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedTime");
                final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
                final int _cursorIndexOfShortlisted = CursorUtil.getColumnIndexOrThrow(_cursor, "shortlisted");
                final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTime");
                final int _cursorIndexOfRecentlyReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyReadTime");
                // Pre-sizing from getCount avoids growth while appending. With zero rows the loop
                // body never runs, and an empty, non-null list is returned.
                final List<AssetArticleStatus> _result = new ArrayList<AssetArticleStatus>(_cursor.getCount());
                // Rows are appended in cursor order, so the list keeps the query's ORDER BY. For
                // example, saved times 300, 100 and 200 come back in the order 300, 200, 100.
                while(_cursor.moveToNext()) {
                    final AssetArticleStatus _item;
                    final Asset _tmpAsset;
                    // The Asset is left null only when every one of its columns is NULL. The join
                    // guarantees a non-null assetId, so for rows from this query this branch
                    // always builds an Asset. The check only matters if the query stops forcing
                    // assetId.
                    if (! (_cursor.isNull(_cursorIndexOfAssetId) && _cursor.isNull(_cursorIndexOfAssetType) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfSectionKey) && _cursor.isNull(_cursorIndexOfSectionAbout) && _cursor.isNull(_cursorIndexOfSubType) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfCategoryExternal) && _cursor.isNull(_cursorIndexOfCategoryCanonicalPath) && _cursor.isNull(_cursorIndexOfCategoryCanonicalBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand) && _cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished) && _cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfLive) && _cursor.isNull(_cursorIndexOfHeadline) && _cursor.isNull(_cursorIndexOfSecondaryTag) && _cursor.isNull(_cursorIndexOfPrimaryTagContext) && _cursor.isNull(_cursorIndexOfPrimaryTagDescription) && _cursor.isNull(_cursorIndexOfPrimaryTagDisplayName) && _cursor.isNull(_cursorIndexOfPrimaryTagName) && _cursor.isNull(_cursorIndexOfPrimaryTagPublicId) && _cursor.isNull(_cursorIndexOfLandscape16x9Url) && _cursor.isNull(_cursorIndexOfLandscape16x9Id) && _cursor.isNull(_cursorIndexOfLandscape16x9FileName) && _cursor.isNull(_cursorIndexOfLandscape16x9Aspect) && _cursor.isNull(_cursorIndexOfLandscape16x9CropWidth) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetX) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetY) && _cursor.isNull(_cursorIndexOfLandscape16x9Zoom) && _cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop) && _cursor.isNull(_cursorIndexOfLandscape16x9MimeType) && _cursor.isNull(_cursorIndexOfLandscape3x2Url) && _cursor.isNull(_cursorIndexOfLandscape3x2Id) && _cursor.isNull(_cursorIndexOfLandscape3x2FileName) && _cursor.isNull(_cursorIndexOfLandscape3x2Aspect) && _cursor.isNull(_cursorIndexOfLandscape3x2CropWidth) && _cursor.isNull(_cursorIndexOfLandscape3x2OffsetX) && _cursor.isNull(_cursorIndexOfLandscape3x2OffsetY) && _cursor.isNull(_cursorIndexOfLandscape3x2Zoom) && _cursor.isNull(_cursorIndexOfLandscape3x2AutoCrop) && _cursor.isNull(_cursorIndexOfLandscape3x2MimeType) && _cursor.isNull(_cursorIndexOfPortrait2x3Url) && _cursor.isNull(_cursorIndexOfPortrait2x3Id) && _cursor.isNull(_cursorIndexOfPortrait2x3FileName) && _cursor.isNull(_cursorIndexOfPortrait2x3Aspect) && _cursor.isNull(_cursorIndexOfPortrait2x3CropWidth) && _cursor.isNull(_cursorIndexOfPortrait2x3OffsetX) && _cursor.isNull(_cursorIndexOfPortrait2x3OffsetY) && _cursor.isNull(_cursorIndexOfPortrait2x3Zoom) && _cursor.isNull(_cursorIndexOfPortrait2x3AutoCrop) && _cursor.isNull(_cursorIndexOfPortrait2x3MimeType) && _cursor.isNull(_cursorIndexOfSquare1x1Url) && _cursor.isNull(_cursorIndexOfSquare1x1Id) && _cursor.isNull(_cursorIndexOfSquare1x1FileName) && _cursor.isNull(_cursorIndexOfSquare1x1Aspect) && _cursor.isNull(_cursorIndexOfSquare1x1CropWidth) && _cursor.isNull(_cursorIndexOfSquare1x1OffsetX) && _cursor.isNull(_cursorIndexOfSquare1x1OffsetY) && _cursor.isNull(_cursorIndexOfSquare1x1Zoom) && _cursor.isNull(_cursorIndexOfSquare1x1AutoCrop) && _cursor.isNull(_cursorIndexOfSquare1x1MimeType) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfCanonicalPath) && _cursor.isNull(_cursorIndexOfCanonicalBrand) && _cursor.isNull(_cursorIndexOfPublishedSmhPath) && _cursor.isNull(_cursorIndexOfPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfPublishedTheagePath) && _cursor.isNull(_cursorIndexOfPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfPublishedWatodayBrand) && _cursor.isNull(_cursorIndexOfAuthors))) {
                        // Nullable columns are tested with isNull before reading. Reading a NULL
                        // text column through getString would not give a usable value, so the
                        // model receives an explicit null.
                        final String _tmpAssetId_1;
                        if (_cursor.isNull(_cursorIndexOfAssetId)) {
                            _tmpAssetId_1 = null;
                        } else {
                            _tmpAssetId_1 = _cursor.getString(_cursorIndexOfAssetId);
                        }
                        final String _tmpAssetType_1;
                        if (_cursor.isNull(_cursorIndexOfAssetType)) {
                            _tmpAssetType_1 = null;
                        } else {
                            _tmpAssetType_1 = _cursor.getString(_cursorIndexOfAssetType);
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
                        // A Category is built as soon as any one of its thirteen columns is
                        // non-null. If every category column is NULL, the asset carries a null
                        // category rather than an empty one.
                        final Category _tmpCategory;
                        if (! (_cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfCategoryExternal) && _cursor.isNull(_cursorIndexOfCategoryCanonicalPath) && _cursor.isNull(_cursorIndexOfCategoryCanonicalBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
                            // The id is a primitive long read without a null check. A NULL
                            // category_id in a row that has, say, only category_name set comes
                            // back as 0, so a category with id 0 and that name is produced.
                            final long _tmpId_4;
                            _tmpId_4 = _cursor.getLong(_cursorIndexOfCategoryId);
                            final String _tmpName_4;
                            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                                _tmpName_4 = null;
                            } else {
                                _tmpName_4 = _cursor.getString(_cursorIndexOfCategoryName);
                            }
                            // The nested Urls is null only when its external, canonical and
                            // per-brand published columns are all NULL. A single non-null brand
                            // path is enough to build it, and every other part stays null.
                            final Urls _tmpUrls_4;
                            if (! (_cursor.isNull(_cursorIndexOfCategoryExternal) && _cursor.isNull(_cursorIndexOfCategoryCanonicalPath) && _cursor.isNull(_cursorIndexOfCategoryCanonicalBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
                                final String _tmpExternal;
                                if (_cursor.isNull(_cursorIndexOfCategoryExternal)) {
                                    _tmpExternal = null;
                                } else {
                                    _tmpExternal = _cursor.getString(_cursorIndexOfCategoryExternal);
                                }
                                // A Canonical is created when either path or brand is present. A
                                // path with a NULL brand gives Canonical(path, null), not a null
                                // Canonical.
                                final Canonical _tmpCanonical;
                                if (! (_cursor.isNull(_cursorIndexOfCategoryCanonicalPath) && _cursor.isNull(_cursorIndexOfCategoryCanonicalBrand))) {
                                    final String _tmpPath;
                                    if (_cursor.isNull(_cursorIndexOfCategoryCanonicalPath)) {
                                        _tmpPath = null;
                                    } else {
                                        _tmpPath = _cursor.getString(_cursorIndexOfCategoryCanonicalPath);
                                    }
                                    final String _tmpBrand;
                                    if (_cursor.isNull(_cursorIndexOfCategoryCanonicalBrand)) {
                                        _tmpBrand = null;
                                    } else {
                                        _tmpBrand = _cursor.getString(_cursorIndexOfCategoryCanonicalBrand);
                                    }
                                    _tmpCanonical = new Canonical(_tmpPath,_tmpBrand);
                                } else {
                                    _tmpCanonical = null;
                                }
                                // Published is null only when all eight per-brand columns are
                                // NULL. Inside it, each brand's Canonical is null or built
                                // independently, so a Published may hold one brand and three
                                // nulls.
                                final Published _tmpPublished;
                                if (! (_cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
                                    // Same rule for each brand: build the Canonical if its path or
                                    // brand column is non-null, otherwise leave it null.
                                    final Canonical _tmpSmh;
                                    if (! (_cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand))) {
                                        final String _tmpPath_1;
                                        if (_cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath)) {
                                            _tmpPath_1 = null;
                                        } else {
                                            _tmpPath_1 = _cursor.getString(_cursorIndexOfCategoryPublishedSmhPath);
                                        }
                                        final String _tmpBrand_1;
                                        if (_cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand)) {
                                            _tmpBrand_1 = null;
                                        } else {
                                            _tmpBrand_1 = _cursor.getString(_cursorIndexOfCategoryPublishedSmhBrand);
                                        }
                                        _tmpSmh = new Canonical(_tmpPath_1,_tmpBrand_1);
                                    } else {
                                        _tmpSmh = null;
                                    }
                                    final Canonical _tmpTheAge;
                                    if (! (_cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand))) {
                                        final String _tmpPath_2;
                                        if (_cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath)) {
                                            _tmpPath_2 = null;
                                        } else {
                                            _tmpPath_2 = _cursor.getString(_cursorIndexOfCategoryPublishedTheagePath);
                                        }
                                        final String _tmpBrand_2;
                                        if (_cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand)) {
                                            _tmpBrand_2 = null;
                                        } else {
                                            _tmpBrand_2 = _cursor.getString(_cursorIndexOfCategoryPublishedTheageBrand);
                                        }
                                        _tmpTheAge = new Canonical(_tmpPath_2,_tmpBrand_2);
                                    } else {
                                        _tmpTheAge = null;
                                    }
                                    final Canonical _tmpCanberra;
                                    if (! (_cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand))) {
                                        final String _tmpPath_3;
                                        if (_cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath)) {
                                            _tmpPath_3 = null;
                                        } else {
                                            _tmpPath_3 = _cursor.getString(_cursorIndexOfCategoryPublishedCanberratimesPath);
                                        }
                                        final String _tmpBrand_3;
                                        if (_cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand)) {
                                            _tmpBrand_3 = null;
                                        } else {
                                            _tmpBrand_3 = _cursor.getString(_cursorIndexOfCategoryPublishedCanberratimesBrand);
                                        }
                                        _tmpCanberra = new Canonical(_tmpPath_3,_tmpBrand_3);
                                    } else {
                                        _tmpCanberra = null;
                                    }
                                    final Canonical _tmpWatoday;
                                    if (! (_cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
                                        final String _tmpPath_4;
                                        if (_cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath)) {
                                            _tmpPath_4 = null;
                                        } else {
                                            _tmpPath_4 = _cursor.getString(_cursorIndexOfCategoryPublishedWatodayPath);
                                        }
                                        final String _tmpBrand_4;
                                        if (_cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand)) {
                                            _tmpBrand_4 = null;
                                        } else {
                                            _tmpBrand_4 = _cursor.getString(_cursorIndexOfCategoryPublishedWatodayBrand);
                                        }
                                        _tmpWatoday = new Canonical(_tmpPath_4,_tmpBrand_4);
                                    } else {
                                        _tmpWatoday = null;
                                    }
                                    _tmpPublished = new Published(_tmpSmh,_tmpTheAge,_tmpCanberra,_tmpWatoday);
                                } else {
                                    _tmpPublished = null;
                                }
                                // The argument order here is (canonical, external, published),
                                // which differs from the column order above. Keep it in step with
                                // the Urls constructor.
                                _tmpUrls_4 = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
                            } else {
                                _tmpUrls_4 = null;
                            }
                            // Built from the long id even when every other category column is
                            // NULL, as long as at least one category column is non-null.
                            _tmpCategory = new Category(_tmpId_4,_tmpName_4,_tmpUrls_4);
                        } else {
                            _tmpCategory = null;
                        }
                        // ArticleDates is built if any of the four date columns is non-null. A
                        // missing individual date passes a null Long to the converter.
                        final ArticleDates _tmpDates;
                        if (! (_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished))) {
                            // The value is boxed as Long so that a NULL column can reach the
                            // converter as null instead of as 0.
                            final Long _tmp_10;
                            if (_cursor.isNull(_cursorIndexOfPublished)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor.getLong(_cursorIndexOfPublished);
                            }
                            final DateTime _tmpPublished_1;
                            // The converter receives null whenever the column is NULL. What
                            // DateTime it yields in that case is decided by the converter.
                            _tmpPublished_1 = __dataTypeConverter.toDateTime(_tmp_10);
                            final Long _tmp_11;
                            if (_cursor.isNull(_cursorIndexOfModified)) {
                                _tmp_11 = null;
                            } else {
                                _tmp_11 = _cursor.getLong(_cursorIndexOfModified);
                            }
                            final DateTime _tmpModified;
                            _tmpModified = __dataTypeConverter.toDateTime(_tmp_11);
                            final Long _tmp_12;
                            if (_cursor.isNull(_cursorIndexOfFirstPublished)) {
                                _tmp_12 = null;
                            } else {
                                _tmp_12 = _cursor.getLong(_cursorIndexOfFirstPublished);
                            }
                            final DateTime _tmpFirstPublished;
                            _tmpFirstPublished = __dataTypeConverter.toDateTime(_tmp_12);
                            final Long _tmp_13;
                            if (_cursor.isNull(_cursorIndexOfLastPostPublished)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = _cursor.getLong(_cursorIndexOfLastPostPublished);
                            }
                            final DateTime _tmpLastPostPublished;
                            _tmpLastPostPublished = __dataTypeConverter.toDateTime(_tmp_13);
                            _tmpDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
                        } else {
                            _tmpDates = null;
                        }
                        // Summary is null only when about, byline, live and headline are all NULL.
                        final AssetSummary _tmpSummary;
                        if (! (_cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfLive) && _cursor.isNull(_cursorIndexOfHeadline))) {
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
                            // Stored as an integer and mapped to a three-state Boolean: NULL
                            // becomes null, 0 becomes false, and any other value, such as 1 or 2,
                            // becomes true.
                            final Boolean _tmpLive;
                            final Integer _tmp_14;
                            if (_cursor.isNull(_cursorIndexOfLive)) {
                                _tmp_14 = null;
                            } else {
                                _tmp_14 = _cursor.getInt(_cursorIndexOfLive);
                            }
                            _tmpLive = _tmp_14 == null ? null : _tmp_14 != 0;
                            // The Headline wrapper exists only when the headline column is
                            // non-null. A NULL headline gives a null Headline, not a Headline
                            // holding null.
                            final Headline _tmpHeadline;
                            if (! _cursor.isNull(_cursorIndexOfHeadline)) {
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
                            // The constructor order (about, headline, byline, live) differs from
                            // the read order. Swapping the headline and byline arguments would
                            // still compile only if the types matched, so keep them aligned with
                            // AssetSummary.
                            _tmpSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
                        } else {
                            _tmpSummary = null;
                        }
                        // Tags is built if the secondary-tag text or any primary-tag column is
                        // non-null. This can give a Tags whose primary is null and whose secondary
                        // list comes from a stored string.
                        final Tags _tmpTags;
                        if (! (_cursor.isNull(_cursorIndexOfSecondaryTag) && _cursor.isNull(_cursorIndexOfPrimaryTagContext) && _cursor.isNull(_cursorIndexOfPrimaryTagDescription) && _cursor.isNull(_cursorIndexOfPrimaryTagDisplayName) && _cursor.isNull(_cursorIndexOfPrimaryTagName) && _cursor.isNull(_cursorIndexOfPrimaryTagPublicId))) {
                            final List<Tag> _tmpSecondary;
                            // The secondary tags are one serialized string. A NULL column passes
                            // null to the converter, and the converter decides the resulting list.
                            final String _tmp_15;
                            if (_cursor.isNull(_cursorIndexOfSecondaryTag)) {
                                _tmp_15 = null;
                            } else {
                                _tmp_15 = _cursor.getString(_cursorIndexOfSecondaryTag);
                            }
                            _tmpSecondary = __dataTypeConverter.toAssetTags(_tmp_15);
                            final Tag _tmpPrimary;
                            // The primary Tag is built only when at least one of its five columns
                            // is non-null. Missing fields inside it stay null.
                            if (! (_cursor.isNull(_cursorIndexOfPrimaryTagContext) && _cursor.isNull(_cursorIndexOfPrimaryTagDescription) && _cursor.isNull(_cursorIndexOfPrimaryTagDisplayName) && _cursor.isNull(_cursorIndexOfPrimaryTagName) && _cursor.isNull(_cursorIndexOfPrimaryTagPublicId))) {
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
                                final String _tmpName_5;
                                if (_cursor.isNull(_cursorIndexOfPrimaryTagName)) {
                                    _tmpName_5 = null;
                                } else {
                                    _tmpName_5 = _cursor.getString(_cursorIndexOfPrimaryTagName);
                                }
                                final String _tmpPublicId;
                                if (_cursor.isNull(_cursorIndexOfPrimaryTagPublicId)) {
                                    _tmpPublicId = null;
                                } else {
                                    _tmpPublicId = _cursor.getString(_cursorIndexOfPrimaryTagPublicId);
                                }
                                // The argument order is context, description, displayName, name,
                                // publicId, matching the reads above.
                                _tmpPrimary = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_5,_tmpPublicId);
                            } else {
                                _tmpPrimary = null;
                            }
                            _tmpTags = new Tags(_tmpPrimary,_tmpSecondary);
                        } else {
                            _tmpTags = null;
                        }
                        // FeaturedImages is null only when all forty image columns (four shapes
                        // times ten) are NULL. Any single non-null value in any shape builds the
                        // wrapper, and each shape is then decided independently.
                        final FeaturedImages _tmpFeaturedImages;
                        if (! (_cursor.isNull(_cursorIndexOfLandscape16x9Url) && _cursor.isNull(_cursorIndexOfLandscape16x9Id) && _cursor.isNull(_cursorIndexOfLandscape16x9FileName) && _cursor.isNull(_cursorIndexOfLandscape16x9Aspect) && _cursor.isNull(_cursorIndexOfLandscape16x9CropWidth) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetX) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetY) && _cursor.isNull(_cursorIndexOfLandscape16x9Zoom) && _cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop) && _cursor.isNull(_cursorIndexOfLandscape16x9MimeType) && _cursor.isNull(_cursorIndexOfLandscape3x2Url) && _cursor.isNull(_cursorIndexOfLandscape3x2Id) && _cursor.isNull(_cursorIndexOfLandscape3x2FileName) && _cursor.isNull(_cursorIndexOfLandscape3x2Aspect) && _cursor.isNull(_cursorIndexOfLandscape3x2CropWidth) && _cursor.isNull(_cursorIndexOfLandscape3x2OffsetX) && _cursor.isNull(_cursorIndexOfLandscape3x2OffsetY) && _cursor.isNull(_cursorIndexOfLandscape3x2Zoom) && _cursor.isNull(_cursorIndexOfLandscape3x2AutoCrop) && _cursor.isNull(_cursorIndexOfLandscape3x2MimeType) && _cursor.isNull(_cursorIndexOfPortrait2x3Url) && _cursor.isNull(_cursorIndexOfPortrait2x3Id) && _cursor.isNull(_cursorIndexOfPortrait2x3FileName) && _cursor.isNull(_cursorIndexOfPortrait2x3Aspect) && _cursor.isNull(_cursorIndexOfPortrait2x3CropWidth) && _cursor.isNull(_cursorIndexOfPortrait2x3OffsetX) && _cursor.isNull(_cursorIndexOfPortrait2x3OffsetY) && _cursor.isNull(_cursorIndexOfPortrait2x3Zoom) && _cursor.isNull(_cursorIndexOfPortrait2x3AutoCrop) && _cursor.isNull(_cursorIndexOfPortrait2x3MimeType) && _cursor.isNull(_cursorIndexOfSquare1x1Url) && _cursor.isNull(_cursorIndexOfSquare1x1Id) && _cursor.isNull(_cursorIndexOfSquare1x1FileName) && _cursor.isNull(_cursorIndexOfSquare1x1Aspect) && _cursor.isNull(_cursorIndexOfSquare1x1CropWidth) && _cursor.isNull(_cursorIndexOfSquare1x1OffsetX) && _cursor.isNull(_cursorIndexOfSquare1x1OffsetY) && _cursor.isNull(_cursorIndexOfSquare1x1Zoom) && _cursor.isNull(_cursorIndexOfSquare1x1AutoCrop) && _cursor.isNull(_cursorIndexOfSquare1x1MimeType))) {
                            final ImageAsset _tmpLandscape16x9;
                            // A shape's ImageAsset is built when its url or any of its nine data
                            // columns is non-null.
                            if (! (_cursor.isNull(_cursorIndexOfLandscape16x9Url) && _cursor.isNull(_cursorIndexOfLandscape16x9Id) && _cursor.isNull(_cursorIndexOfLandscape16x9FileName) && _cursor.isNull(_cursorIndexOfLandscape16x9Aspect) && _cursor.isNull(_cursorIndexOfLandscape16x9CropWidth) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetX) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetY) && _cursor.isNull(_cursorIndexOfLandscape16x9Zoom) && _cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop) && _cursor.isNull(_cursorIndexOfLandscape16x9MimeType))) {
                                final String _tmpUrl;
                                if (_cursor.isNull(_cursorIndexOfLandscape16x9Url)) {
                                    _tmpUrl = null;
                                } else {
                                    _tmpUrl = _cursor.getString(_cursorIndexOfLandscape16x9Url);
                                }
                                final ImageAssetData _tmpData;
                                // The url is checked apart from the data. A shape with only a url
                                // yields ImageAsset(null, url), while data columns without a url
                                // yield ImageAsset(data, null).
                                if (! (_cursor.isNull(_cursorIndexOfLandscape16x9Id) && _cursor.isNull(_cursorIndexOfLandscape16x9FileName) && _cursor.isNull(_cursorIndexOfLandscape16x9Aspect) && _cursor.isNull(_cursorIndexOfLandscape16x9CropWidth) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetX) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetY) && _cursor.isNull(_cursorIndexOfLandscape16x9Zoom) && _cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop) && _cursor.isNull(_cursorIndexOfLandscape16x9MimeType))) {
                                    final String _tmpId_5;
                                    if (_cursor.isNull(_cursorIndexOfLandscape16x9Id)) {
                                        _tmpId_5 = null;
                                    } else {
                                        _tmpId_5 = _cursor.getString(_cursorIndexOfLandscape16x9Id);
                                    }
                                    final String _tmpFileName;
                                    if (_cursor.isNull(_cursorIndexOfLandscape16x9FileName)) {
                                        _tmpFileName = null;
                                    } else {
                                        _tmpFileName = _cursor.getString(_cursorIndexOfLandscape16x9FileName);
                                    }
                                    // Aspect and zoom are read as doubles, and crop width and
                                    // offsets as ints. All are boxed so that NULL stays null
                                    // rather than becoming 0 or 0.0.
                                    final Double _tmpAspect;
                                    if (_cursor.isNull(_cursorIndexOfLandscape16x9Aspect)) {
                                        _tmpAspect = null;
                                    } else {
                                        _tmpAspect = _cursor.getDouble(_cursorIndexOfLandscape16x9Aspect);
                                    }
                                    final Integer _tmpCropWidth;
                                    if (_cursor.isNull(_cursorIndexOfLandscape16x9CropWidth)) {
                                        _tmpCropWidth = null;
                                    } else {
                                        _tmpCropWidth = _cursor.getInt(_cursorIndexOfLandscape16x9CropWidth);
                                    }
                                    final Integer _tmpOffsetX;
                                    if (_cursor.isNull(_cursorIndexOfLandscape16x9OffsetX)) {
                                        _tmpOffsetX = null;
                                    } else {
                                        _tmpOffsetX = _cursor.getInt(_cursorIndexOfLandscape16x9OffsetX);
                                    }
                                    final Integer _tmpOffsetY;
                                    if (_cursor.isNull(_cursorIndexOfLandscape16x9OffsetY)) {
                                        _tmpOffsetY = null;
                                    } else {
                                        _tmpOffsetY = _cursor.getInt(_cursorIndexOfLandscape16x9OffsetY);
                                    }
                                    final Double _tmpZoom;
                                    if (_cursor.isNull(_cursorIndexOfLandscape16x9Zoom)) {
                                        _tmpZoom = null;
                                    } else {
                                        _tmpZoom = _cursor.getDouble(_cursorIndexOfLandscape16x9Zoom);
                                    }
                                    // Three-state mapping as for live: NULL becomes null, 0
                                    // becomes false, and any non-zero value becomes true.
                                    final Boolean _tmpAutoCrop;
                                    final Integer _tmp_16;
                                    if (_cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop)) {
                                        _tmp_16 = null;
                                    } else {
                                        _tmp_16 = _cursor.getInt(_cursorIndexOfLandscape16x9AutoCrop);
                                    }
                                    _tmpAutoCrop = _tmp_16 == null ? null : _tmp_16 != 0;
                                    final String _tmpMimeType;
                                    if (_cursor.isNull(_cursorIndexOfLandscape16x9MimeType)) {
                                        _tmpMimeType = null;
                                    } else {
                                        _tmpMimeType = _cursor.getString(_cursorIndexOfLandscape16x9MimeType);
                                    }
                                    // The argument order (id, fileName, aspect, cropWidth,
                                    // offsetX, offsetY, zoom, autoCrop, mimeType) must track the
                                    // ImageAssetData constructor, because several arguments share
                                    // a type.
                                    _tmpData = new ImageAssetData(_tmpId_5,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
                                } else {
                                    _tmpData = null;
                                }
                                // ImageAsset takes data first and url second, the reverse of the
                                // read order.
                                _tmpLandscape16x9 = new ImageAsset(_tmpData,_tmpUrl);
                            } else {
                                _tmpLandscape16x9 = null;
                            }
                            // Same layout and null rules as the first shape, using the 3x2 column
                            // prefix.
                            final ImageAsset _tmpLandscape3x2;
                            if (! (_cursor.isNull(_cursorIndexOfLandscape3x2Url) && _cursor.isNull(_cursorIndexOfLandscape3x2Id) && _cursor.isNull(_cursorIndexOfLandscape3x2FileName) && _cursor.isNull(_cursorIndexOfLandscape3x2Aspect) && _cursor.isNull(_cursorIndexOfLandscape3x2CropWidth) && _cursor.isNull(_cursorIndexOfLandscape3x2OffsetX) && _cursor.isNull(_cursorIndexOfLandscape3x2OffsetY) && _cursor.isNull(_cursorIndexOfLandscape3x2Zoom) && _cursor.isNull(_cursorIndexOfLandscape3x2AutoCrop) && _cursor.isNull(_cursorIndexOfLandscape3x2MimeType))) {
                                final String _tmpUrl_1;
                                if (_cursor.isNull(_cursorIndexOfLandscape3x2Url)) {
                                    _tmpUrl_1 = null;
                                } else {
                                    _tmpUrl_1 = _cursor.getString(_cursorIndexOfLandscape3x2Url);
                                }
                                final ImageAssetData _tmpData_1;
                                if (! (_cursor.isNull(_cursorIndexOfLandscape3x2Id) && _cursor.isNull(_cursorIndexOfLandscape3x2FileName) && _cursor.isNull(_cursorIndexOfLandscape3x2Aspect) && _cursor.isNull(_cursorIndexOfLandscape3x2CropWidth) && _cursor.isNull(_cursorIndexOfLandscape3x2OffsetX) && _cursor.isNull(_cursorIndexOfLandscape3x2OffsetY) && _cursor.isNull(_cursorIndexOfLandscape3x2Zoom) && _cursor.isNull(_cursorIndexOfLandscape3x2AutoCrop) && _cursor.isNull(_cursorIndexOfLandscape3x2MimeType))) {
                                    final String _tmpId_6;
                                    if (_cursor.isNull(_cursorIndexOfLandscape3x2Id)) {
                                        _tmpId_6 = null;
                                    } else {
                                        _tmpId_6 = _cursor.getString(_cursorIndexOfLandscape3x2Id);
                                    }
                                    final String _tmpFileName_1;
                                    if (_cursor.isNull(_cursorIndexOfLandscape3x2FileName)) {
                                        _tmpFileName_1 = null;
                                    } else {
                                        _tmpFileName_1 = _cursor.getString(_cursorIndexOfLandscape3x2FileName);
                                    }
                                    final Double _tmpAspect_1;
                                    if (_cursor.isNull(_cursorIndexOfLandscape3x2Aspect)) {
                                        _tmpAspect_1 = null;
                                    } else {
                                        _tmpAspect_1 = _cursor.getDouble(_cursorIndexOfLandscape3x2Aspect);
                                    }
                                    final Integer _tmpCropWidth_1;
                                    if (_cursor.isNull(_cursorIndexOfLandscape3x2CropWidth)) {
                                        _tmpCropWidth_1 = null;
                                    } else {
                                        _tmpCropWidth_1 = _cursor.getInt(_cursorIndexOfLandscape3x2CropWidth);
                                    }
                                    final Integer _tmpOffsetX_1;
                                    if (_cursor.isNull(_cursorIndexOfLandscape3x2OffsetX)) {
                                        _tmpOffsetX_1 = null;
                                    } else {
                                        _tmpOffsetX_1 = _cursor.getInt(_cursorIndexOfLandscape3x2OffsetX);
                                    }
                                    final Integer _tmpOffsetY_1;
                                    if (_cursor.isNull(_cursorIndexOfLandscape3x2OffsetY)) {
                                        _tmpOffsetY_1 = null;
                                    } else {
                                        _tmpOffsetY_1 = _cursor.getInt(_cursorIndexOfLandscape3x2OffsetY);
                                    }
                                    final Double _tmpZoom_1;
                                    if (_cursor.isNull(_cursorIndexOfLandscape3x2Zoom)) {
                                        _tmpZoom_1 = null;
                                    } else {
                                        _tmpZoom_1 = _cursor.getDouble(_cursorIndexOfLandscape3x2Zoom);
                                    }
                                    final Boolean _tmpAutoCrop_1;
                                    final Integer _tmp_17;
                                    if (_cursor.isNull(_cursorIndexOfLandscape3x2AutoCrop)) {
                                        _tmp_17 = null;
                                    } else {
                                        _tmp_17 = _cursor.getInt(_cursorIndexOfLandscape3x2AutoCrop);
                                    }
                                    _tmpAutoCrop_1 = _tmp_17 == null ? null : _tmp_17 != 0;
                                    final String _tmpMimeType_1;
                                    if (_cursor.isNull(_cursorIndexOfLandscape3x2MimeType)) {
                                        _tmpMimeType_1 = null;
                                    } else {
                                        _tmpMimeType_1 = _cursor.getString(_cursorIndexOfLandscape3x2MimeType);
                                    }
                                    _tmpData_1 = new ImageAssetData(_tmpId_6,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_1,_tmpMimeType_1);
                                } else {
                                    _tmpData_1 = null;
                                }
                                _tmpLandscape3x2 = new ImageAsset(_tmpData_1,_tmpUrl_1);
                            } else {
                                _tmpLandscape3x2 = null;
                            }
                            // Same layout and null rules, using the 2x3 column prefix.
                            final ImageAsset _tmpPortrait2x3;
                            if (! (_cursor.isNull(_cursorIndexOfPortrait2x3Url) && _cursor.isNull(_cursorIndexOfPortrait2x3Id) && _cursor.isNull(_cursorIndexOfPortrait2x3FileName) && _cursor.isNull(_cursorIndexOfPortrait2x3Aspect) && _cursor.isNull(_cursorIndexOfPortrait2x3CropWidth) && _cursor.isNull(_cursorIndexOfPortrait2x3OffsetX) && _cursor.isNull(_cursorIndexOfPortrait2x3OffsetY) && _cursor.isNull(_cursorIndexOfPortrait2x3Zoom) && _cursor.isNull(_cursorIndexOfPortrait2x3AutoCrop) && _cursor.isNull(_cursorIndexOfPortrait2x3MimeType))) {
                                final String _tmpUrl_2;
                                if (_cursor.isNull(_cursorIndexOfPortrait2x3Url)) {
                                    _tmpUrl_2 = null;
                                } else {
                                    _tmpUrl_2 = _cursor.getString(_cursorIndexOfPortrait2x3Url);
                                }
                                final ImageAssetData _tmpData_2;
                                if (! (_cursor.isNull(_cursorIndexOfPortrait2x3Id) && _cursor.isNull(_cursorIndexOfPortrait2x3FileName) && _cursor.isNull(_cursorIndexOfPortrait2x3Aspect) && _cursor.isNull(_cursorIndexOfPortrait2x3CropWidth) && _cursor.isNull(_cursorIndexOfPortrait2x3OffsetX) && _cursor.isNull(_cursorIndexOfPortrait2x3OffsetY) && _cursor.isNull(_cursorIndexOfPortrait2x3Zoom) && _cursor.isNull(_cursorIndexOfPortrait2x3AutoCrop) && _cursor.isNull(_cursorIndexOfPortrait2x3MimeType))) {
                                    final String _tmpId_7;
                                    if (_cursor.isNull(_cursorIndexOfPortrait2x3Id)) {
                                        _tmpId_7 = null;
                                    } else {
                                        _tmpId_7 = _cursor.getString(_cursorIndexOfPortrait2x3Id);
                                    }
                                    final String _tmpFileName_2;
                                    if (_cursor.isNull(_cursorIndexOfPortrait2x3FileName)) {
                                        _tmpFileName_2 = null;
                                    } else {
                                        _tmpFileName_2 = _cursor.getString(_cursorIndexOfPortrait2x3FileName);
                                    }
                                    final Double _tmpAspect_2;
                                    if (_cursor.isNull(_cursorIndexOfPortrait2x3Aspect)) {
                                        _tmpAspect_2 = null;
                                    } else {
                                        _tmpAspect_2 = _cursor.getDouble(_cursorIndexOfPortrait2x3Aspect);
                                    }
                                    final Integer _tmpCropWidth_2;
                                    if (_cursor.isNull(_cursorIndexOfPortrait2x3CropWidth)) {
                                        _tmpCropWidth_2 = null;
                                    } else {
                                        _tmpCropWidth_2 = _cursor.getInt(_cursorIndexOfPortrait2x3CropWidth);
                                    }
                                    final Integer _tmpOffsetX_2;
                                    if (_cursor.isNull(_cursorIndexOfPortrait2x3OffsetX)) {
                                        _tmpOffsetX_2 = null;
                                    } else {
                                        _tmpOffsetX_2 = _cursor.getInt(_cursorIndexOfPortrait2x3OffsetX);
                                    }
                                    final Integer _tmpOffsetY_2;
                                    if (_cursor.isNull(_cursorIndexOfPortrait2x3OffsetY)) {
                                        _tmpOffsetY_2 = null;
                                    } else {
                                        _tmpOffsetY_2 = _cursor.getInt(_cursorIndexOfPortrait2x3OffsetY);
                                    }
                                    final Double _tmpZoom_2;
                                    if (_cursor.isNull(_cursorIndexOfPortrait2x3Zoom)) {
                                        _tmpZoom_2 = null;
                                    } else {
                                        _tmpZoom_2 = _cursor.getDouble(_cursorIndexOfPortrait2x3Zoom);
                                    }
                                    final Boolean _tmpAutoCrop_2;
                                    final Integer _tmp_18;
                                    if (_cursor.isNull(_cursorIndexOfPortrait2x3AutoCrop)) {
                                        _tmp_18 = null;
                                    } else {
                                        _tmp_18 = _cursor.getInt(_cursorIndexOfPortrait2x3AutoCrop);
                                    }
                                    _tmpAutoCrop_2 = _tmp_18 == null ? null : _tmp_18 != 0;
                                    final String _tmpMimeType_2;
                                    if (_cursor.isNull(_cursorIndexOfPortrait2x3MimeType)) {
                                        _tmpMimeType_2 = null;
                                    } else {
                                        _tmpMimeType_2 = _cursor.getString(_cursorIndexOfPortrait2x3MimeType);
                                    }
                                    _tmpData_2 = new ImageAssetData(_tmpId_7,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_2,_tmpMimeType_2);
                                } else {
                                    _tmpData_2 = null;
                                }
                                _tmpPortrait2x3 = new ImageAsset(_tmpData_2,_tmpUrl_2);
                            } else {
                                _tmpPortrait2x3 = null;
                            }
                            // Same layout and null rules, using the 1x1 column prefix.
                            final ImageAsset _tmpSquare1x1;
                            if (! (_cursor.isNull(_cursorIndexOfSquare1x1Url) && _cursor.isNull(_cursorIndexOfSquare1x1Id) && _cursor.isNull(_cursorIndexOfSquare1x1FileName) && _cursor.isNull(_cursorIndexOfSquare1x1Aspect) && _cursor.isNull(_cursorIndexOfSquare1x1CropWidth) && _cursor.isNull(_cursorIndexOfSquare1x1OffsetX) && _cursor.isNull(_cursorIndexOfSquare1x1OffsetY) && _cursor.isNull(_cursorIndexOfSquare1x1Zoom) && _cursor.isNull(_cursorIndexOfSquare1x1AutoCrop) && _cursor.isNull(_cursorIndexOfSquare1x1MimeType))) {
                                final String _tmpUrl_3;
                                if (_cursor.isNull(_cursorIndexOfSquare1x1Url)) {
                                    _tmpUrl_3 = null;
                                } else {
                                    _tmpUrl_3 = _cursor.getString(_cursorIndexOfSquare1x1Url);
                                }
                                final ImageAssetData _tmpData_3;
                                if (! (_cursor.isNull(_cursorIndexOfSquare1x1Id) && _cursor.isNull(_cursorIndexOfSquare1x1FileName) && _cursor.isNull(_cursorIndexOfSquare1x1Aspect) && _cursor.isNull(_cursorIndexOfSquare1x1CropWidth) && _cursor.isNull(_cursorIndexOfSquare1x1OffsetX) && _cursor.isNull(_cursorIndexOfSquare1x1OffsetY) && _cursor.isNull(_cursorIndexOfSquare1x1Zoom) && _cursor.isNull(_cursorIndexOfSquare1x1AutoCrop) && _cursor.isNull(_cursorIndexOfSquare1x1MimeType))) {
                                    final String _tmpId_8;
                                    if (_cursor.isNull(_cursorIndexOfSquare1x1Id)) {
                                        _tmpId_8 = null;
                                    } else {
                                        _tmpId_8 = _cursor.getString(_cursorIndexOfSquare1x1Id);
                                    }
                                    final String _tmpFileName_3;
                                    if (_cursor.isNull(_cursorIndexOfSquare1x1FileName)) {
                                        _tmpFileName_3 = null;
                                    } else {
                                        _tmpFileName_3 = _cursor.getString(_cursorIndexOfSquare1x1FileName);
                                    }
                                    final Double _tmpAspect_3;
                                    if (_cursor.isNull(_cursorIndexOfSquare1x1Aspect)) {
                                        _tmpAspect_3 = null;
                                    } else {
                                        _tmpAspect_3 = _cursor.getDouble(_cursorIndexOfSquare1x1Aspect);
                                    }
                                    final Integer _tmpCropWidth_3;
                                    if (_cursor.isNull(_cursorIndexOfSquare1x1CropWidth)) {
                                        _tmpCropWidth_3 = null;
                                    } else {
                                        _tmpCropWidth_3 = _cursor.getInt(_cursorIndexOfSquare1x1CropWidth);
                                    }
                                    final Integer _tmpOffsetX_3;
                                    if (_cursor.isNull(_cursorIndexOfSquare1x1OffsetX)) {
                                        _tmpOffsetX_3 = null;
                                    } else {
                                        _tmpOffsetX_3 = _cursor.getInt(_cursorIndexOfSquare1x1OffsetX);
                                    }
                                    final Integer _tmpOffsetY_3;
                                    if (_cursor.isNull(_cursorIndexOfSquare1x1OffsetY)) {
                                        _tmpOffsetY_3 = null;
                                    } else {
                                        _tmpOffsetY_3 = _cursor.getInt(_cursorIndexOfSquare1x1OffsetY);
                                    }
                                    final Double _tmpZoom_3;
                                    if (_cursor.isNull(_cursorIndexOfSquare1x1Zoom)) {
                                        _tmpZoom_3 = null;
                                    } else {
                                        _tmpZoom_3 = _cursor.getDouble(_cursorIndexOfSquare1x1Zoom);
                                    }
                                    final Boolean _tmpAutoCrop_3;
                                    final Integer _tmp_19;
                                    if (_cursor.isNull(_cursorIndexOfSquare1x1AutoCrop)) {
                                        _tmp_19 = null;
                                    } else {
                                        _tmp_19 = _cursor.getInt(_cursorIndexOfSquare1x1AutoCrop);
                                    }
                                    _tmpAutoCrop_3 = _tmp_19 == null ? null : _tmp_19 != 0;
                                    final String _tmpMimeType_3;
                                    if (_cursor.isNull(_cursorIndexOfSquare1x1MimeType)) {
                                        _tmpMimeType_3 = null;
                                    } else {
                                        _tmpMimeType_3 = _cursor.getString(_cursorIndexOfSquare1x1MimeType);
                                    }
                                    _tmpData_3 = new ImageAssetData(_tmpId_8,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_3,_tmpMimeType_3);
                                } else {
                                    _tmpData_3 = null;
                                }
                                _tmpSquare1x1 = new ImageAsset(_tmpData_3,_tmpUrl_3);
                            } else {
                                _tmpSquare1x1 = null;
                            }
                            // The constructor order is 16x9, 3x2, 2x3, 1x1. All four are
                            // ImageAsset, so a swap would compile silently.
                            _tmpFeaturedImages = new FeaturedImages(_tmpLandscape16x9,_tmpLandscape3x2,_tmpPortrait2x3,_tmpSquare1x1);
                        } else {
                            _tmpFeaturedImages = null;
                        }
                        // The sponsor depends on the single unprefixed name column. A NULL name
                        // means no Sponsor at all.
                        final Sponsor _tmpSponsor;
                        if (! _cursor.isNull(_cursorIndexOfName)) {
                            final String _tmpName_6;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName_6 = null;
                            } else {
                                _tmpName_6 = _cursor.getString(_cursorIndexOfName);
                            }
                            _tmpSponsor = new Sponsor(_tmpName_6);
                        } else {
                            _tmpSponsor = null;
                        }
                        // The asset's own Urls follows the same all-NULL rule as the category's
                        // Urls, but over the unprefixed columns.
                        final Urls _tmpUrls_5;
                        if (! (_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfCanonicalPath) && _cursor.isNull(_cursorIndexOfCanonicalBrand) && _cursor.isNull(_cursorIndexOfPublishedSmhPath) && _cursor.isNull(_cursorIndexOfPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfPublishedTheagePath) && _cursor.isNull(_cursorIndexOfPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfPublishedWatodayBrand))) {
                            final String _tmpExternal_1;
                            if (_cursor.isNull(_cursorIndexOfExternal)) {
                                _tmpExternal_1 = null;
                            } else {
                                _tmpExternal_1 = _cursor.getString(_cursorIndexOfExternal);
                            }
                            // Canonical is built if path or brand is present, as in the category
                            // block.
                            final Canonical _tmpCanonical_1;
                            if (! (_cursor.isNull(_cursorIndexOfCanonicalPath) && _cursor.isNull(_cursorIndexOfCanonicalBrand))) {
                                final String _tmpPath_5;
                                if (_cursor.isNull(_cursorIndexOfCanonicalPath)) {
                                    _tmpPath_5 = null;
                                } else {
                                    _tmpPath_5 = _cursor.getString(_cursorIndexOfCanonicalPath);
                                }
                                final String _tmpBrand_5;
                                if (_cursor.isNull(_cursorIndexOfCanonicalBrand)) {
                                    _tmpBrand_5 = null;
                                } else {
                                    _tmpBrand_5 = _cursor.getString(_cursorIndexOfCanonicalBrand);
                                }
                                _tmpCanonical_1 = new Canonical(_tmpPath_5,_tmpBrand_5);
                            } else {
                                _tmpCanonical_1 = null;
                            }
                            // Published is null only when all eight unprefixed per-brand columns
                            // are NULL. Each brand's Canonical is then built or left null on its
                            // own.
                            final Published _tmpPublished_2;
                            if (! (_cursor.isNull(_cursorIndexOfPublishedSmhPath) && _cursor.isNull(_cursorIndexOfPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfPublishedTheagePath) && _cursor.isNull(_cursorIndexOfPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfPublishedWatodayBrand))) {
                                final Canonical _tmpSmh_1;
                                if (! (_cursor.isNull(_cursorIndexOfPublishedSmhPath) && _cursor.isNull(_cursorIndexOfPublishedSmhBrand))) {
                                    final String _tmpPath_6;
                                    if (_cursor.isNull(_cursorIndexOfPublishedSmhPath)) {
                                        _tmpPath_6 = null;
                                    } else {
                                        _tmpPath_6 = _cursor.getString(_cursorIndexOfPublishedSmhPath);
                                    }
                                    final String _tmpBrand_6;
                                    if (_cursor.isNull(_cursorIndexOfPublishedSmhBrand)) {
                                        _tmpBrand_6 = null;
                                    } else {
                                        _tmpBrand_6 = _cursor.getString(_cursorIndexOfPublishedSmhBrand);
                                    }
                                    _tmpSmh_1 = new Canonical(_tmpPath_6,_tmpBrand_6);
                                } else {
                                    _tmpSmh_1 = null;
                                }
                                final Canonical _tmpTheAge_1;
                                if (! (_cursor.isNull(_cursorIndexOfPublishedTheagePath) && _cursor.isNull(_cursorIndexOfPublishedTheageBrand))) {
                                    final String _tmpPath_7;
                                    if (_cursor.isNull(_cursorIndexOfPublishedTheagePath)) {
                                        _tmpPath_7 = null;
                                    } else {
                                        _tmpPath_7 = _cursor.getString(_cursorIndexOfPublishedTheagePath);
                                    }
                                    final String _tmpBrand_7;
                                    if (_cursor.isNull(_cursorIndexOfPublishedTheageBrand)) {
                                        _tmpBrand_7 = null;
                                    } else {
                                        _tmpBrand_7 = _cursor.getString(_cursorIndexOfPublishedTheageBrand);
                                    }
                                    _tmpTheAge_1 = new Canonical(_tmpPath_7,_tmpBrand_7);
                                } else {
                                    _tmpTheAge_1 = null;
                                }
                                final Canonical _tmpCanberra_1;
                                if (! (_cursor.isNull(_cursorIndexOfPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfPublishedCanberratimesBrand))) {
                                    final String _tmpPath_8;
                                    if (_cursor.isNull(_cursorIndexOfPublishedCanberratimesPath)) {
                                        _tmpPath_8 = null;
                                    } else {
                                        _tmpPath_8 = _cursor.getString(_cursorIndexOfPublishedCanberratimesPath);
                                    }
                                    final String _tmpBrand_8;
                                    if (_cursor.isNull(_cursorIndexOfPublishedCanberratimesBrand)) {
                                        _tmpBrand_8 = null;
                                    } else {
                                        _tmpBrand_8 = _cursor.getString(_cursorIndexOfPublishedCanberratimesBrand);
                                    }
                                    _tmpCanberra_1 = new Canonical(_tmpPath_8,_tmpBrand_8);
                                } else {
                                    _tmpCanberra_1 = null;
                                }
                                final Canonical _tmpWatoday_1;
                                if (! (_cursor.isNull(_cursorIndexOfPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfPublishedWatodayBrand))) {
                                    final String _tmpPath_9;
                                    if (_cursor.isNull(_cursorIndexOfPublishedWatodayPath)) {
                                        _tmpPath_9 = null;
                                    } else {
                                        _tmpPath_9 = _cursor.getString(_cursorIndexOfPublishedWatodayPath);
                                    }
                                    final String _tmpBrand_9;
                                    if (_cursor.isNull(_cursorIndexOfPublishedWatodayBrand)) {
                                        _tmpBrand_9 = null;
                                    } else {
                                        _tmpBrand_9 = _cursor.getString(_cursorIndexOfPublishedWatodayBrand);
                                    }
                                    _tmpWatoday_1 = new Canonical(_tmpPath_9,_tmpBrand_9);
                                } else {
                                    _tmpWatoday_1 = null;
                                }
                                _tmpPublished_2 = new Published(_tmpSmh_1,_tmpTheAge_1,_tmpCanberra_1,_tmpWatoday_1);
                            } else {
                                _tmpPublished_2 = null;
                            }
                            // The argument order is canonical, external, published, the same as
                            // for the category Urls.
                            _tmpUrls_5 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
                        } else {
                            _tmpUrls_5 = null;
                        }
                        // Participants exists only when the authors text is non-null. The list
                        // inside comes from the converter.
                        final Participants _tmpParticipants;
                        if (! _cursor.isNull(_cursorIndexOfAuthors)) {
                            final List<Author> _tmpAuthors;
                            final String _tmp_20;
                            if (_cursor.isNull(_cursorIndexOfAuthors)) {
                                _tmp_20 = null;
                            } else {
                                _tmp_20 = _cursor.getString(_cursorIndexOfAuthors);
                            }
                            _tmpAuthors = __dataTypeConverter.toAssetAuthors(_tmp_20);
                            _tmpParticipants = new Participants(_tmpAuthors);
                        } else {
                            _tmpParticipants = null;
                        }
                        // The constructor takes fourteen arguments in a fixed order. Several are
                        // Strings (id, type, label, section key, section about, subtype), so a
                        // reordering compiles but silently misplaces values.
                        _tmpAsset = new Asset(_tmpAssetId_1,_tmpAssetType_1,_tmpCategory,_tmpDates,_tmpSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_5,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType);
                    }  else  {
                        _tmpAsset = null;
                    }
                    final ArticleStatus _tmpArticleStatus;
                    // The status is null only when all six status columns are NULL. The query
                    // guarantees non-null articleId and savedTime, so a status is always built for
                    // rows from this query.
                    if (! (_cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfVisitedTime) && _cursor.isNull(_cursorIndexOfReadTime) && _cursor.isNull(_cursorIndexOfShortlisted) && _cursor.isNull(_cursorIndexOfSavedTime) && _cursor.isNull(_cursorIndexOfRecentlyReadTime))) {
                        final String _tmpArticleId;
                        if (_cursor.isNull(_cursorIndexOfArticleId)) {
                            _tmpArticleId = null;
                        } else {
                            _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
                        }
                        // visitedTime and readTime are primitive longs read without isNull. A NULL
                        // value reads as 0 from the Android cursor, so "never visited" and
                        // "visited at epoch 0" cannot be told apart here.
                        final long _tmpVisitedTime;
                        _tmpVisitedTime = _cursor.getLong(_cursorIndexOfVisitedTime);
                        final long _tmpReadTime;
                        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
                        // shortlisted is a non-null boolean. NULL reads as 0 and so becomes false,
                        // and any non-zero value becomes true.
                        final boolean _tmpShortlisted;
                        final int _tmp_21;
                        _tmp_21 = _cursor.getInt(_cursorIndexOfShortlisted);
                        _tmpShortlisted = _tmp_21 != 0;
                        // savedTime stays boxed. It is never null in this query's rows, but the
                        // same mapping tolerates NULL.
                        final Long _tmpSavedTime;
                        if (_cursor.isNull(_cursorIndexOfSavedTime)) {
                            _tmpSavedTime = null;
                        } else {
                            _tmpSavedTime = _cursor.getLong(_cursorIndexOfSavedTime);
                        }
                        final Long _tmpRecentlyReadTime;
                        if (_cursor.isNull(_cursorIndexOfRecentlyReadTime)) {
                            _tmpRecentlyReadTime = null;
                        } else {
                            _tmpRecentlyReadTime = _cursor.getLong(_cursorIndexOfRecentlyReadTime);
                        }
                        // The argument order is articleId, visitedTime, readTime, shortlisted,
                        // savedTime, recentlyReadTime. Three of these are longs, so keep them in
                        // this order.
                        _tmpArticleStatus = new ArticleStatus(_tmpArticleId,_tmpVisitedTime,_tmpReadTime,_tmpShortlisted,_tmpSavedTime,_tmpRecentlyReadTime);
                    } else {
                        _tmpArticleStatus = null;
                    }
                    // Each row yields exactly one element, and neither half is dropped when the
                    // other is null.
                    _item = new AssetArticleStatus(_tmpAsset,_tmpArticleStatus);
                    _result.add(_item);
                }
                return _result;
            } finally {
                // The cursor is closed and the statement returned to the pool on every path,
                // including when a column lookup throws midway. Closing first keeps the statement
                // from being reused while the cursor is still open.
                _cursor.close();
                _statement.release();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

}
