package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Flowable;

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
 * Room DAO implementation that maps every row of the asset table into an Asset graph, rebuilding
 * the nested objects from flattened, prefixed columns.
 */
public final class NewsFeedDao_Impl implements NewsFeedDao {

    /**
     * One converter instance serves every query of this DAO; it turns stored longs into DateTime
     * values and stored strings into tag and author lists.
     */
    private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();
    private final RoomDatabase __db;

    /**
     * Emits the whole asset table as a list, and emits again whenever Room reports a change to the
     * asset table. Rows come back in whatever order SQLite returns them, because the query has no
     * ORDER BY.
     */
    @Override
    public Flowable<List<Asset>> getAllAssets() {
        final String _sql = "SELECT * FROM asset";
        // The statement takes no bind arguments, so it is acquired once and reused by every
        // re-query the Flowable runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array tells Room which invalidations trigger a re-query. A query that later
        // reads more tables must list them here, or changes to those tables will not re-emit. The
        // false flag means the query is not wrapped in a transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"asset"}, new Callable<List<Asset>>
                () {
            // The statement goes back to Room's pool only when this callable is garbage collected.
            // It must not be released inside call(), because every later emission reuses it.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Asset> call() throws Exception {
                // The cursor is read in place rather than copied, and no cancellation signal is
                // passed, so a running read cannot be cancelled from outside.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up once per query instead of once per row. A
                    // missing column throws here, before any row is read, and the Flowable
                    // receives that error instead of a partial list.
                    final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
                    final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
                    final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
                    final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
                    // Columns with the category_ prefix belong to the embedded Category. The
                    // unprefixed columns of the same shape further down belong to the asset's own
                    // Urls, so the two sets must keep their different prefixes.
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    final int _cursorIndexOfCategoryUrlsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "category_external");
                    final int _cursorIndexOfCategoryUrlsCanonicalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_path");
                    final int _cursorIndexOfCategoryUrlsCanonicalBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_brand");
                    final int _cursorIndexOfCategoryUrlsPublishedSmhPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_path");
                    final int _cursorIndexOfCategoryUrlsPublishedSmhBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_brand");
                    final int _cursorIndexOfCategoryUrlsPublishedTheagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_path");
                    final int _cursorIndexOfCategoryUrlsPublishedTheageBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_brand");
                    final int _cursorIndexOfCategoryUrlsPublishedCanberratimesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_path");
                    final int _cursorIndexOfCategoryUrlsPublishedCanberratimesBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_brand");
                    final int _cursorIndexOfCategoryUrlsPublishedWatodayPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_path");
                    final int _cursorIndexOfCategoryUrlsPublishedWatodayBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_brand");
                    // The four date columns are stored as nullable longs and converted to DateTime
                    // per row further down.
                    final int _cursorIndexOfDatesPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
                    final int _cursorIndexOfDatesModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    final int _cursorIndexOfDatesFirstPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPublished");
                    final int _cursorIndexOfDatesLastPostPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPostPublished");
                    final int _cursorIndexOfSummaryAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfSummaryByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
                    final int _cursorIndexOfSummaryLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
                    final int _cursorIndexOfSummaryHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
                    // The column named secondaryTag holds the serialized list that becomes the
                    // asset's tag list, not a single tag.
                    final int _cursorIndexOfTagsAssetTags = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryTag");
                    final int _cursorIndexOfTagsPrimaryTagContext = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_context");
                    final int _cursorIndexOfTagsPrimaryTagDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_description");
                    final int _cursorIndexOfTagsPrimaryTagDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_displayName");
                    final int _cursorIndexOfTagsPrimaryTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_name");
                    final int _cursorIndexOfTagsPrimaryTagPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_publicId");
                    // Each of the four image shapes has the same ten columns under its own prefix,
                    // and each shape is read back the same way.
                    final int _cursorIndexOfFeaturedImagesLandscape16x9Url = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_url");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9Id = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_id");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_fileName");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9Aspect = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_aspect");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9CropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_cropWidth");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9OffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetX");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9OffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetY");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9Zoom = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_zoom");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9AutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_autoCrop");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9MimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_mimeType");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2Url = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_url");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2Id = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_id");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_fileName");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2Aspect = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_aspect");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2CropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_cropWidth");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2OffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetX");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2OffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetY");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2Zoom = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_zoom");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2AutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_autoCrop");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2MimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_mimeType");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_url");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3Id = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_id");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_fileName");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3Aspect = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_aspect");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3CropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_cropWidth");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3OffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetX");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3OffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetY");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3Zoom = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_zoom");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3AutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_autoCrop");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3MimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_mimeType");
                    final int _cursorIndexOfFeaturedImagesSquare1x1Url = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_url");
                    final int _cursorIndexOfFeaturedImagesSquare1x1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_id");
                    final int _cursorIndexOfFeaturedImagesSquare1x1FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_fileName");
                    final int _cursorIndexOfFeaturedImagesSquare1x1Aspect = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_aspect");
                    final int _cursorIndexOfFeaturedImagesSquare1x1CropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_cropWidth");
                    final int _cursorIndexOfFeaturedImagesSquare1x1OffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetX");
                    final int _cursorIndexOfFeaturedImagesSquare1x1OffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetY");
                    final int _cursorIndexOfFeaturedImagesSquare1x1Zoom = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_zoom");
                    final int _cursorIndexOfFeaturedImagesSquare1x1AutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_autoCrop");
                    final int _cursorIndexOfFeaturedImagesSquare1x1MimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_mimeType");
                    // The plain column "name" is the sponsor's name. The category name lives in
                    // category_name, so the two do not collide.
                    final int _cursorIndexOfSponsorName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    // Unprefixed URL columns belong to the asset itself, in contrast to the
                    // category_ copies above.
                    final int _cursorIndexOfUrlsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
                    final int _cursorIndexOfUrlsCanonicalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_path");
                    final int _cursorIndexOfUrlsCanonicalBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_brand");
                    final int _cursorIndexOfUrlsPublishedSmhPath = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_path");
                    final int _cursorIndexOfUrlsPublishedSmhBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_brand");
                    final int _cursorIndexOfUrlsPublishedTheagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_path");
                    final int _cursorIndexOfUrlsPublishedTheageBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_brand");
                    final int _cursorIndexOfUrlsPublishedCanberratimesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_path");
                    final int _cursorIndexOfUrlsPublishedCanberratimesBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_brand");
                    final int _cursorIndexOfUrlsPublishedWatodayPath = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_path");
                    final int _cursorIndexOfUrlsPublishedWatodayBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_brand");
                    // Authors are kept as one serialized string column and rebuilt into a list by
                    // the converter.
                    final int _cursorIndexOfParticipantsAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
                    // Sizing the list from the row count avoids regrowth. An empty table gives an
                    // empty list, never null.
                    final List<Asset> _result = new ArrayList<Asset>(_cursor.getCount());
                    // moveToNext starts before the first row, so every row is visited exactly
                    // once, and the loop ends at once on an empty cursor.
                    while (_cursor.moveToNext()) {
                        final Asset _item;
                        final String _tmpAssetId;
                        // Each plain string field reads as null when its column is SQL NULL. Other
                        // fields follow the same pattern, so a null here does not stop the rest of
                        // the row being built.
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
                        // Each embedded object is built only if at least one of its columns is
                        // non-null. An object whose stored fields were all null therefore reads
                        // back as a null reference, not as an empty object.
                        final Category _tmpCat;
                        final long _tmpId;
                        // The Category is null only when the id, the name and every category URL
                        // column are all null together.
                        if (!(_cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfCategoryUrlsExternal) && _cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayBrand))) {
                            // The id is read with getLong and no null check. If category_id is
                            // NULL but some other category column is not, the id comes back as 0
                            // under SQLite cursor rules.
                            _tmpId = _cursor.getLong(_cursorIndexOfCategoryId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfCategoryName);
                            }
                            // The category's Urls object follows the same all-null rule as the
                            // Category, but it covers only the URL columns. A category with a name
                            // and no URLs therefore gets null Urls.
                            final Urls _tmpUrls;
                            if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsExternal) && _cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayBrand))) {
                                final String _tmpExternal;
                                if (_cursor.isNull(_cursorIndexOfCategoryUrlsExternal)) {
                                    _tmpExternal = null;
                                } else {
                                    _tmpExternal = _cursor.getString(_cursorIndexOfCategoryUrlsExternal);
                                }
                                // Canonical is built when either its path or its brand is present.
                                // The missing half stays null inside the object.
                                final Canonical _tmpCanonical;
                                if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalBrand))) {
                                    final String _tmpPath;
                                    if (_cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalPath)) {
                                        _tmpPath = null;
                                    } else {
                                        _tmpPath = _cursor.getString(_cursorIndexOfCategoryUrlsCanonicalPath);
                                    }
                                    final String _tmpBrand;
                                    if (_cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalBrand)) {
                                        _tmpBrand = null;
                                    } else {
                                        _tmpBrand = _cursor.getString(_cursorIndexOfCategoryUrlsCanonicalBrand);
                                    }
                                    _tmpCanonical = new Canonical(_tmpPath, _tmpBrand);
                                } else {
                                    _tmpCanonical = null;
                                }
                                // Published is null only when all four publication pairs are null.
                                // Otherwise it is built, and each pair that is entirely null
                                // becomes a null entry inside it.
                                final Published _tmpPublished;
                                if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayBrand))) {
                                    // Each publication pair becomes a Canonical only if its path
                                    // or brand is non-null, so one brand can be present while the
                                    // others are null.
                                    final Canonical _tmpSmh;
                                    if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhBrand))) {
                                        final String _tmpPath_1;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhPath)) {
                                            _tmpPath_1 = null;
                                        } else {
                                            _tmpPath_1 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedSmhPath);
                                        }
                                        final String _tmpBrand_1;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhBrand)) {
                                            _tmpBrand_1 = null;
                                        } else {
                                            _tmpBrand_1 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedSmhBrand);
                                        }
                                        _tmpSmh = new Canonical(_tmpPath_1, _tmpBrand_1);
                                    } else {
                                        _tmpSmh = null;
                                    }
                                    final Canonical _tmpTheaGe;
                                    if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheageBrand))) {
                                        final String _tmpPath_2;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheagePath)) {
                                            _tmpPath_2 = null;
                                        } else {
                                            _tmpPath_2 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedTheagePath);
                                        }
                                        final String _tmpBrand_2;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheageBrand)) {
                                            _tmpBrand_2 = null;
                                        } else {
                                            _tmpBrand_2 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedTheageBrand);
                                        }
                                        _tmpTheaGe = new Canonical(_tmpPath_2, _tmpBrand_2);
                                    } else {
                                        _tmpTheaGe = null;
                                    }
                                    final Canonical _tmpCanberraTimes;
                                    if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesBrand))) {
                                        final String _tmpPath_3;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesPath)) {
                                            _tmpPath_3 = null;
                                        } else {
                                            _tmpPath_3 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedCanberratimesPath);
                                        }
                                        final String _tmpBrand_3;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesBrand)) {
                                            _tmpBrand_3 = null;
                                        } else {
                                            _tmpBrand_3 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedCanberratimesBrand);
                                        }
                                        _tmpCanberraTimes = new Canonical(_tmpPath_3, _tmpBrand_3);
                                    } else {
                                        _tmpCanberraTimes = null;
                                    }
                                    final Canonical _tmpWaToday;
                                    if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayBrand))) {
                                        final String _tmpPath_4;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayPath)) {
                                            _tmpPath_4 = null;
                                        } else {
                                            _tmpPath_4 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedWatodayPath);
                                        }
                                        final String _tmpBrand_4;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayBrand)) {
                                            _tmpBrand_4 = null;
                                        } else {
                                            _tmpBrand_4 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedWatodayBrand);
                                        }
                                        _tmpWaToday = new Canonical(_tmpPath_4, _tmpBrand_4);
                                    } else {
                                        _tmpWaToday = null;
                                    }
                                    // Argument order here must match the Published constructor.
                                    // Swapping two brands would compile without error, because all
                                    // four arguments are Canonical.
                                    _tmpPublished = new Published(_tmpSmh, _tmpTheaGe, _tmpCanberraTimes, _tmpWaToday);
                                } else {
                                    _tmpPublished = null;
                                }
                                // The Urls constructor takes canonical first and external second,
                                // which is not the column order. Both are checked by type only
                                // partly: canonical is typed, but a mixed-up string field would
                                // not be caught.
                                _tmpUrls = new Urls(_tmpCanonical, _tmpExternal, _tmpPublished);
                            } else {
                                _tmpUrls = null;
                            }
                            // A category with id 0 from a NULL id column still reaches this
                            // constructor whenever another category column holds data.
                            _tmpCat = new Category(_tmpId, _tmpName, _tmpUrls);
                        } else {
                            _tmpCat = null;
                        }
                        // Dates is null only when all four timestamp columns are null. If any one
                        // is set, the object is built, and the unset fields become null.
                        final ArticleDates _tmpDates;
                        if (!(_cursor.isNull(_cursorIndexOfDatesPublished) && _cursor.isNull(_cursorIndexOfDatesModified) && _cursor.isNull(_cursorIndexOfDatesFirstPublished) && _cursor.isNull(_cursorIndexOfDatesLastPostPublished))) {
                            // The long is boxed so that SQL NULL can reach the converter as null
                            // instead of 0.
                            final Long _tmp;
                            if (_cursor.isNull(_cursorIndexOfDatesPublished)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getLong(_cursorIndexOfDatesPublished);
                            }
                            final DateTime _tmpPublished_1;
                            // The converter receives null for a NULL column. The value it returns
                            // in that case decides whether the date field is null.
                            _tmpPublished_1 = __dataTypeConverter.toDateTime(_tmp);
                            final Long _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfDatesModified)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getLong(_cursorIndexOfDatesModified);
                            }
                            final DateTime _tmpModified;
                            _tmpModified = __dataTypeConverter.toDateTime(_tmp_1);
                            final Long _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfDatesFirstPublished)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getLong(_cursorIndexOfDatesFirstPublished);
                            }
                            final DateTime _tmpFirstPublished;
                            _tmpFirstPublished = __dataTypeConverter.toDateTime(_tmp_2);
                            final Long _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfDatesLastPostPublished)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfDatesLastPostPublished);
                            }
                            final DateTime _tmpLastPostPublished;
                            _tmpLastPostPublished = __dataTypeConverter.toDateTime(_tmp_3);
                            _tmpDates = new ArticleDates(_tmpPublished_1, _tmpModified, _tmpFirstPublished, _tmpLastPostPublished);
                        } else {
                            _tmpDates = null;
                        }
                        // The summary exists if any of about, byline, live or headline is
                        // non-null.
                        final AssetSummary _tmpSummary;
                        if (!(_cursor.isNull(_cursorIndexOfSummaryAbout) && _cursor.isNull(_cursorIndexOfSummaryByline) && _cursor.isNull(_cursorIndexOfSummaryLive) && _cursor.isNull(_cursorIndexOfSummaryHeadline))) {
                            final String _tmpAbout;
                            if (_cursor.isNull(_cursorIndexOfSummaryAbout)) {
                                _tmpAbout = null;
                            } else {
                                _tmpAbout = _cursor.getString(_cursorIndexOfSummaryAbout);
                            }
                            final String _tmpByline;
                            if (_cursor.isNull(_cursorIndexOfSummaryByline)) {
                                _tmpByline = null;
                            } else {
                                _tmpByline = _cursor.getString(_cursorIndexOfSummaryByline);
                            }
                            // live is stored as an integer: 0 reads as false, any other value
                            // reads as true, and NULL stays null, so callers must handle three
                            // states.
                            final Boolean _tmpLive;
                            final Integer _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfSummaryLive)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getInt(_cursorIndexOfSummaryLive);
                            }
                            if (_tmp_4 == null) {
                                _tmpLive = null;
                            } else {
                                _tmpLive = _tmp_4 != 0;
                            }
                            // Headline is wrapped in its own object only when the headline column
                            // is non-null. A summary whose only data is, for example, the byline
                            // therefore carries a null Headline.
                            final Headline _tmpHeadline;
                            if (!_cursor.isNull(_cursorIndexOfSummaryHeadline)) {
                                final String _tmpHeadline_1;
                                if (_cursor.isNull(_cursorIndexOfSummaryHeadline)) {
                                    _tmpHeadline_1 = null;
                                } else {
                                    _tmpHeadline_1 = _cursor.getString(_cursorIndexOfSummaryHeadline);
                                }
                                _tmpHeadline = new Headline(_tmpHeadline_1);
                            } else {
                                _tmpHeadline = null;
                            }
                            // The AssetSummary constructor order (about, headline, byline, live)
                            // differs from the column order. Keep the two in step when either
                            // changes.
                            _tmpSummary = new AssetSummary(_tmpAbout, _tmpHeadline, _tmpByline, _tmpLive);
                        } else {
                            _tmpSummary = null;
                        }
                        // Tags is built when the tag list column or any primary-tag column is
                        // non-null.
                        final Tags _tmpTags;
                        if (!(_cursor.isNull(_cursorIndexOfTagsAssetTags) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagContext) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagDescription) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagDisplayName) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagName) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagPublicId))) {
                            final List<Tag> _tmpAssetTags;
                            final String _tmp_5;
                            if (_cursor.isNull(_cursorIndexOfTagsAssetTags)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = _cursor.getString(_cursorIndexOfTagsAssetTags);
                            }
                            // The converter runs even when secondaryTag is NULL, provided a
                            // primary-tag column has data. It then receives null, and its result
                            // for null becomes the tag list.
                            _tmpAssetTags = __dataTypeConverter.toAssetTags(_tmp_5);
                            // The primary tag is null only when all five of its columns are null.
                            // Otherwise missing fields stay null inside the Tag.
                            final Tag _tmpPrimaryTag;
                            if (!(_cursor.isNull(_cursorIndexOfTagsPrimaryTagContext) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagDescription) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagDisplayName) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagName) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagPublicId))) {
                                final String _tmpContext;
                                if (_cursor.isNull(_cursorIndexOfTagsPrimaryTagContext)) {
                                    _tmpContext = null;
                                } else {
                                    _tmpContext = _cursor.getString(_cursorIndexOfTagsPrimaryTagContext);
                                }
                                final String _tmpDescription;
                                if (_cursor.isNull(_cursorIndexOfTagsPrimaryTagDescription)) {
                                    _tmpDescription = null;
                                } else {
                                    _tmpDescription = _cursor.getString(_cursorIndexOfTagsPrimaryTagDescription);
                                }
                                final String _tmpDisplayName;
                                if (_cursor.isNull(_cursorIndexOfTagsPrimaryTagDisplayName)) {
                                    _tmpDisplayName = null;
                                } else {
                                    _tmpDisplayName = _cursor.getString(_cursorIndexOfTagsPrimaryTagDisplayName);
                                }
                                final String _tmpName_1;
                                if (_cursor.isNull(_cursorIndexOfTagsPrimaryTagName)) {
                                    _tmpName_1 = null;
                                } else {
                                    _tmpName_1 = _cursor.getString(_cursorIndexOfTagsPrimaryTagName);
                                }
                                final String _tmpPublicId;
                                if (_cursor.isNull(_cursorIndexOfTagsPrimaryTagPublicId)) {
                                    _tmpPublicId = null;
                                } else {
                                    _tmpPublicId = _cursor.getString(_cursorIndexOfTagsPrimaryTagPublicId);
                                }
                                _tmpPrimaryTag = new Tag(_tmpContext, _tmpDescription, _tmpDisplayName, _tmpName_1, _tmpPublicId);
                            } else {
                                _tmpPrimaryTag = null;
                            }
                            // Tags takes the primary tag first and the list second, the reverse of
                            // the order in which they were read.
                            _tmpTags = new Tags(_tmpPrimaryTag, _tmpAssetTags);
                        } else {
                            _tmpTags = null;
                        }
                        // FeaturedImages is null only when all forty image columns, ten for each
                        // of the four shapes, are null.
                        final FeaturedImages _tmpFeaturedImages;
                        if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9MimeType) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2MimeType) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3MimeType) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1MimeType))) {
                            // A shape's ImageAsset exists if its url or any of its nine data
                            // columns is non-null.
                            final ImageAsset _tmpLandscape16x9;
                            if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9MimeType))) {
                                final String _tmpUrl;
                                if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Url)) {
                                    _tmpUrl = null;
                                } else {
                                    _tmpUrl = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape16x9Url);
                                }
                                // The image data is a separate nested object. A shape that has
                                // only a url gets an ImageAsset whose data is null.
                                final ImageAssetData _tmpData;
                                if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9MimeType))) {
                                    final String _tmpId_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Id)) {
                                        _tmpId_1 = null;
                                    } else {
                                        _tmpId_1 = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape16x9Id);
                                    }
                                    final String _tmpFileName;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9FileName)) {
                                        _tmpFileName = null;
                                    } else {
                                        _tmpFileName = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape16x9FileName);
                                    }
                                    // aspect and zoom are read as doubles, and cropWidth and the
                                    // offsets as ints. Each keeps NULL as null rather than 0, so
                                    // an unset crop can be told apart from a crop of 0.
                                    final Double _tmpAspect;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Aspect)) {
                                        _tmpAspect = null;
                                    } else {
                                        _tmpAspect = _cursor.getDouble(_cursorIndexOfFeaturedImagesLandscape16x9Aspect);
                                    }
                                    final Integer _tmpCropWidth;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9CropWidth)) {
                                        _tmpCropWidth = null;
                                    } else {
                                        _tmpCropWidth = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape16x9CropWidth);
                                    }
                                    final Integer _tmpOffsetX;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetX)) {
                                        _tmpOffsetX = null;
                                    } else {
                                        _tmpOffsetX = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape16x9OffsetX);
                                    }
                                    final Integer _tmpOffsetY;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetY)) {
                                        _tmpOffsetY = null;
                                    } else {
                                        _tmpOffsetY = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape16x9OffsetY);
                                    }
                                    final Double _tmpZoom;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Zoom)) {
                                        _tmpZoom = null;
                                    } else {
                                        _tmpZoom = _cursor.getDouble(_cursorIndexOfFeaturedImagesLandscape16x9Zoom);
                                    }
                                    // autoCrop follows the same three-state rule as live: NULL
                                    // gives null, 0 gives false, and anything else gives true.
                                    final Boolean _tmpAutoCrop;
                                    final Integer _tmp_6;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9AutoCrop)) {
                                        _tmp_6 = null;
                                    } else {
                                        _tmp_6 = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape16x9AutoCrop);
                                    }
                                    if (_tmp_6 == null) {
                                        _tmpAutoCrop = null;
                                    } else {
                                        _tmpAutoCrop = _tmp_6 != 0;
                                    }
                                    final String _tmpMimeType;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9MimeType)) {
                                        _tmpMimeType = null;
                                    } else {
                                        _tmpMimeType = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape16x9MimeType);
                                    }
                                    // ImageAssetData takes nine positional arguments, several of
                                    // which share a type. Swapping offsetX and offsetY, or aspect
                                    // and zoom, would still compile, so keep this order aligned
                                    // with the constructor.
                                    _tmpData = new ImageAssetData(_tmpId_1, _tmpFileName, _tmpAspect, _tmpCropWidth, _tmpOffsetX, _tmpOffsetY, _tmpZoom, _tmpAutoCrop, _tmpMimeType);
                                } else {
                                    _tmpData = null;
                                }
                                // ImageAsset takes the data first and the url second, the reverse
                                // of the read order.
                                _tmpLandscape16x9 = new ImageAsset(_tmpData, _tmpUrl);
                            } else {
                                _tmpLandscape16x9 = null;
                            }
                            // Same rules as the first shape, applied to the landscape3x2_ columns.
                            final ImageAsset _tmpLandscape3x2;
                            if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2MimeType))) {
                                final String _tmpUrl_1;
                                if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Url)) {
                                    _tmpUrl_1 = null;
                                } else {
                                    _tmpUrl_1 = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape3x2Url);
                                }
                                final ImageAssetData _tmpData_1;
                                if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2MimeType))) {
                                    final String _tmpId_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Id)) {
                                        _tmpId_2 = null;
                                    } else {
                                        _tmpId_2 = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape3x2Id);
                                    }
                                    final String _tmpFileName_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2FileName)) {
                                        _tmpFileName_1 = null;
                                    } else {
                                        _tmpFileName_1 = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape3x2FileName);
                                    }
                                    final Double _tmpAspect_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Aspect)) {
                                        _tmpAspect_1 = null;
                                    } else {
                                        _tmpAspect_1 = _cursor.getDouble(_cursorIndexOfFeaturedImagesLandscape3x2Aspect);
                                    }
                                    final Integer _tmpCropWidth_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2CropWidth)) {
                                        _tmpCropWidth_1 = null;
                                    } else {
                                        _tmpCropWidth_1 = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape3x2CropWidth);
                                    }
                                    final Integer _tmpOffsetX_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetX)) {
                                        _tmpOffsetX_1 = null;
                                    } else {
                                        _tmpOffsetX_1 = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape3x2OffsetX);
                                    }
                                    final Integer _tmpOffsetY_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetY)) {
                                        _tmpOffsetY_1 = null;
                                    } else {
                                        _tmpOffsetY_1 = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape3x2OffsetY);
                                    }
                                    final Double _tmpZoom_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Zoom)) {
                                        _tmpZoom_1 = null;
                                    } else {
                                        _tmpZoom_1 = _cursor.getDouble(_cursorIndexOfFeaturedImagesLandscape3x2Zoom);
                                    }
                                    final Boolean _tmpAutoCrop_1;
                                    final Integer _tmp_7;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2AutoCrop)) {
                                        _tmp_7 = null;
                                    } else {
                                        _tmp_7 = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape3x2AutoCrop);
                                    }
                                    if (_tmp_7 == null) {
                                        _tmpAutoCrop_1 = null;
                                    } else {
                                        _tmpAutoCrop_1 = _tmp_7 != 0;
                                    }
                                    final String _tmpMimeType_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2MimeType)) {
                                        _tmpMimeType_1 = null;
                                    } else {
                                        _tmpMimeType_1 = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape3x2MimeType);
                                    }
                                    _tmpData_1 = new ImageAssetData(_tmpId_2, _tmpFileName_1, _tmpAspect_1, _tmpCropWidth_1, _tmpOffsetX_1, _tmpOffsetY_1, _tmpZoom_1, _tmpAutoCrop_1, _tmpMimeType_1);
                                } else {
                                    _tmpData_1 = null;
                                }
                                _tmpLandscape3x2 = new ImageAsset(_tmpData_1, _tmpUrl_1);
                            } else {
                                _tmpLandscape3x2 = null;
                            }
                            // Same rules as the first shape, applied to the portrait2x3_ columns.
                            final ImageAsset _tmpPortrait2x3;
                            if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3MimeType))) {
                                final String _tmpUrl_2;
                                if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Url)) {
                                    _tmpUrl_2 = null;
                                } else {
                                    _tmpUrl_2 = _cursor.getString(_cursorIndexOfFeaturedImagesPortrait2x3Url);
                                }
                                final ImageAssetData _tmpData_2;
                                if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3MimeType))) {
                                    final String _tmpId_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Id)) {
                                        _tmpId_3 = null;
                                    } else {
                                        _tmpId_3 = _cursor.getString(_cursorIndexOfFeaturedImagesPortrait2x3Id);
                                    }
                                    final String _tmpFileName_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3FileName)) {
                                        _tmpFileName_2 = null;
                                    } else {
                                        _tmpFileName_2 = _cursor.getString(_cursorIndexOfFeaturedImagesPortrait2x3FileName);
                                    }
                                    final Double _tmpAspect_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Aspect)) {
                                        _tmpAspect_2 = null;
                                    } else {
                                        _tmpAspect_2 = _cursor.getDouble(_cursorIndexOfFeaturedImagesPortrait2x3Aspect);
                                    }
                                    final Integer _tmpCropWidth_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3CropWidth)) {
                                        _tmpCropWidth_2 = null;
                                    } else {
                                        _tmpCropWidth_2 = _cursor.getInt(_cursorIndexOfFeaturedImagesPortrait2x3CropWidth);
                                    }
                                    final Integer _tmpOffsetX_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetX)) {
                                        _tmpOffsetX_2 = null;
                                    } else {
                                        _tmpOffsetX_2 = _cursor.getInt(_cursorIndexOfFeaturedImagesPortrait2x3OffsetX);
                                    }
                                    final Integer _tmpOffsetY_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetY)) {
                                        _tmpOffsetY_2 = null;
                                    } else {
                                        _tmpOffsetY_2 = _cursor.getInt(_cursorIndexOfFeaturedImagesPortrait2x3OffsetY);
                                    }
                                    final Double _tmpZoom_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Zoom)) {
                                        _tmpZoom_2 = null;
                                    } else {
                                        _tmpZoom_2 = _cursor.getDouble(_cursorIndexOfFeaturedImagesPortrait2x3Zoom);
                                    }
                                    final Boolean _tmpAutoCrop_2;
                                    final Integer _tmp_8;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3AutoCrop)) {
                                        _tmp_8 = null;
                                    } else {
                                        _tmp_8 = _cursor.getInt(_cursorIndexOfFeaturedImagesPortrait2x3AutoCrop);
                                    }
                                    if (_tmp_8 == null) {
                                        _tmpAutoCrop_2 = null;
                                    } else {
                                        _tmpAutoCrop_2 = _tmp_8 != 0;
                                    }
                                    final String _tmpMimeType_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3MimeType)) {
                                        _tmpMimeType_2 = null;
                                    } else {
                                        _tmpMimeType_2 = _cursor.getString(_cursorIndexOfFeaturedImagesPortrait2x3MimeType);
                                    }
                                    _tmpData_2 = new ImageAssetData(_tmpId_3, _tmpFileName_2, _tmpAspect_2, _tmpCropWidth_2, _tmpOffsetX_2, _tmpOffsetY_2, _tmpZoom_2, _tmpAutoCrop_2, _tmpMimeType_2);
                                } else {
                                    _tmpData_2 = null;
                                }
                                _tmpPortrait2x3 = new ImageAsset(_tmpData_2, _tmpUrl_2);
                            } else {
                                _tmpPortrait2x3 = null;
                            }
                            // Same rules as the first shape, applied to the square1x1_ columns.
                            final ImageAsset _tmpSquare1x1;
                            if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1MimeType))) {
                                final String _tmpUrl_3;
                                if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Url)) {
                                    _tmpUrl_3 = null;
                                } else {
                                    _tmpUrl_3 = _cursor.getString(_cursorIndexOfFeaturedImagesSquare1x1Url);
                                }
                                final ImageAssetData _tmpData_3;
                                if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1MimeType))) {
                                    final String _tmpId_4;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Id)) {
                                        _tmpId_4 = null;
                                    } else {
                                        _tmpId_4 = _cursor.getString(_cursorIndexOfFeaturedImagesSquare1x1Id);
                                    }
                                    final String _tmpFileName_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1FileName)) {
                                        _tmpFileName_3 = null;
                                    } else {
                                        _tmpFileName_3 = _cursor.getString(_cursorIndexOfFeaturedImagesSquare1x1FileName);
                                    }
                                    final Double _tmpAspect_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Aspect)) {
                                        _tmpAspect_3 = null;
                                    } else {
                                        _tmpAspect_3 = _cursor.getDouble(_cursorIndexOfFeaturedImagesSquare1x1Aspect);
                                    }
                                    final Integer _tmpCropWidth_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1CropWidth)) {
                                        _tmpCropWidth_3 = null;
                                    } else {
                                        _tmpCropWidth_3 = _cursor.getInt(_cursorIndexOfFeaturedImagesSquare1x1CropWidth);
                                    }
                                    final Integer _tmpOffsetX_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetX)) {
                                        _tmpOffsetX_3 = null;
                                    } else {
                                        _tmpOffsetX_3 = _cursor.getInt(_cursorIndexOfFeaturedImagesSquare1x1OffsetX);
                                    }
                                    final Integer _tmpOffsetY_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetY)) {
                                        _tmpOffsetY_3 = null;
                                    } else {
                                        _tmpOffsetY_3 = _cursor.getInt(_cursorIndexOfFeaturedImagesSquare1x1OffsetY);
                                    }
                                    final Double _tmpZoom_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Zoom)) {
                                        _tmpZoom_3 = null;
                                    } else {
                                        _tmpZoom_3 = _cursor.getDouble(_cursorIndexOfFeaturedImagesSquare1x1Zoom);
                                    }
                                    final Boolean _tmpAutoCrop_3;
                                    final Integer _tmp_9;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1AutoCrop)) {
                                        _tmp_9 = null;
                                    } else {
                                        _tmp_9 = _cursor.getInt(_cursorIndexOfFeaturedImagesSquare1x1AutoCrop);
                                    }
                                    if (_tmp_9 == null) {
                                        _tmpAutoCrop_3 = null;
                                    } else {
                                        _tmpAutoCrop_3 = _tmp_9 != 0;
                                    }
                                    final String _tmpMimeType_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1MimeType)) {
                                        _tmpMimeType_3 = null;
                                    } else {
                                        _tmpMimeType_3 = _cursor.getString(_cursorIndexOfFeaturedImagesSquare1x1MimeType);
                                    }
                                    _tmpData_3 = new ImageAssetData(_tmpId_4, _tmpFileName_3, _tmpAspect_3, _tmpCropWidth_3, _tmpOffsetX_3, _tmpOffsetY_3, _tmpZoom_3, _tmpAutoCrop_3, _tmpMimeType_3);
                                } else {
                                    _tmpData_3 = null;
                                }
                                _tmpSquare1x1 = new ImageAsset(_tmpData_3, _tmpUrl_3);
                            } else {
                                _tmpSquare1x1 = null;
                            }
                            // The four shapes are passed in a fixed order: landscape16x9,
                            // landscape3x2, portrait2x3, square1x1. All four are ImageAsset, so a
                            // misordering would not be caught by the compiler.
                            _tmpFeaturedImages = new FeaturedImages(_tmpLandscape16x9, _tmpLandscape3x2, _tmpPortrait2x3, _tmpSquare1x1);
                        } else {
                            _tmpFeaturedImages = null;
                        }
                        // Sponsor has a single column, so it exists exactly when "name" is
                        // non-null. The inner null check can then never take its null branch.
                        final Sponsor _tmpSponsor;
                        if (!_cursor.isNull(_cursorIndexOfSponsorName)) {
                            final String _tmpName_2;
                            if (_cursor.isNull(_cursorIndexOfSponsorName)) {
                                _tmpName_2 = null;
                            } else {
                                _tmpName_2 = _cursor.getString(_cursorIndexOfSponsorName);
                            }
                            _tmpSponsor = new Sponsor(_tmpName_2);
                        } else {
                            _tmpSponsor = null;
                        }
                        // The asset's own Urls are built from the unprefixed columns under the
                        // same all-null rules as the category's Urls above.
                        final Urls _tmpUrls_1;
                        if (!(_cursor.isNull(_cursorIndexOfUrlsExternal) && _cursor.isNull(_cursorIndexOfUrlsCanonicalPath) && _cursor.isNull(_cursorIndexOfUrlsCanonicalBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfUrlsPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedWatodayBrand))) {
                            final String _tmpExternal_1;
                            if (_cursor.isNull(_cursorIndexOfUrlsExternal)) {
                                _tmpExternal_1 = null;
                            } else {
                                _tmpExternal_1 = _cursor.getString(_cursorIndexOfUrlsExternal);
                            }
                            final Canonical _tmpCanonical_1;
                            if (!(_cursor.isNull(_cursorIndexOfUrlsCanonicalPath) && _cursor.isNull(_cursorIndexOfUrlsCanonicalBrand))) {
                                final String _tmpPath_5;
                                if (_cursor.isNull(_cursorIndexOfUrlsCanonicalPath)) {
                                    _tmpPath_5 = null;
                                } else {
                                    _tmpPath_5 = _cursor.getString(_cursorIndexOfUrlsCanonicalPath);
                                }
                                final String _tmpBrand_5;
                                if (_cursor.isNull(_cursorIndexOfUrlsCanonicalBrand)) {
                                    _tmpBrand_5 = null;
                                } else {
                                    _tmpBrand_5 = _cursor.getString(_cursorIndexOfUrlsCanonicalBrand);
                                }
                                _tmpCanonical_1 = new Canonical(_tmpPath_5, _tmpBrand_5);
                            } else {
                                _tmpCanonical_1 = null;
                            }
                            final Published _tmpPublished_2;
                            if (!(_cursor.isNull(_cursorIndexOfUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfUrlsPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedWatodayBrand))) {
                                final Canonical _tmpSmh_1;
                                if (!(_cursor.isNull(_cursorIndexOfUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedSmhBrand))) {
                                    final String _tmpPath_6;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedSmhPath)) {
                                        _tmpPath_6 = null;
                                    } else {
                                        _tmpPath_6 = _cursor.getString(_cursorIndexOfUrlsPublishedSmhPath);
                                    }
                                    final String _tmpBrand_6;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedSmhBrand)) {
                                        _tmpBrand_6 = null;
                                    } else {
                                        _tmpBrand_6 = _cursor.getString(_cursorIndexOfUrlsPublishedSmhBrand);
                                    }
                                    _tmpSmh_1 = new Canonical(_tmpPath_6, _tmpBrand_6);
                                } else {
                                    _tmpSmh_1 = null;
                                }
                                final Canonical _tmpTheaGe_1;
                                if (!(_cursor.isNull(_cursorIndexOfUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfUrlsPublishedTheageBrand))) {
                                    final String _tmpPath_7;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedTheagePath)) {
                                        _tmpPath_7 = null;
                                    } else {
                                        _tmpPath_7 = _cursor.getString(_cursorIndexOfUrlsPublishedTheagePath);
                                    }
                                    final String _tmpBrand_7;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedTheageBrand)) {
                                        _tmpBrand_7 = null;
                                    } else {
                                        _tmpBrand_7 = _cursor.getString(_cursorIndexOfUrlsPublishedTheageBrand);
                                    }
                                    _tmpTheaGe_1 = new Canonical(_tmpPath_7, _tmpBrand_7);
                                } else {
                                    _tmpTheaGe_1 = null;
                                }
                                final Canonical _tmpCanberraTimes_1;
                                if (!(_cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesBrand))) {
                                    final String _tmpPath_8;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesPath)) {
                                        _tmpPath_8 = null;
                                    } else {
                                        _tmpPath_8 = _cursor.getString(_cursorIndexOfUrlsPublishedCanberratimesPath);
                                    }
                                    final String _tmpBrand_8;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesBrand)) {
                                        _tmpBrand_8 = null;
                                    } else {
                                        _tmpBrand_8 = _cursor.getString(_cursorIndexOfUrlsPublishedCanberratimesBrand);
                                    }
                                    _tmpCanberraTimes_1 = new Canonical(_tmpPath_8, _tmpBrand_8);
                                } else {
                                    _tmpCanberraTimes_1 = null;
                                }
                                final Canonical _tmpWaToday_1;
                                if (!(_cursor.isNull(_cursorIndexOfUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedWatodayBrand))) {
                                    final String _tmpPath_9;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedWatodayPath)) {
                                        _tmpPath_9 = null;
                                    } else {
                                        _tmpPath_9 = _cursor.getString(_cursorIndexOfUrlsPublishedWatodayPath);
                                    }
                                    final String _tmpBrand_9;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedWatodayBrand)) {
                                        _tmpBrand_9 = null;
                                    } else {
                                        _tmpBrand_9 = _cursor.getString(_cursorIndexOfUrlsPublishedWatodayBrand);
                                    }
                                    _tmpWaToday_1 = new Canonical(_tmpPath_9, _tmpBrand_9);
                                } else {
                                    _tmpWaToday_1 = null;
                                }
                                _tmpPublished_2 = new Published(_tmpSmh_1, _tmpTheaGe_1, _tmpCanberraTimes_1, _tmpWaToday_1);
                            } else {
                                _tmpPublished_2 = null;
                            }
                            _tmpUrls_1 = new Urls(_tmpCanonical_1, _tmpExternal_1, _tmpPublished_2);
                        } else {
                            _tmpUrls_1 = null;
                        }
                        // Participants exist exactly when the authors column is non-null. The
                        // converter therefore always receives a non-null string here.
                        final Participants _tmpParticipants;
                        if (!_cursor.isNull(_cursorIndexOfParticipantsAuthors)) {
                            final List<Author> _tmpAssetAuthors;
                            final String _tmp_10;
                            if (_cursor.isNull(_cursorIndexOfParticipantsAuthors)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor.getString(_cursorIndexOfParticipantsAuthors);
                            }
                            // Parsing happens per row inside the query callable, so a converter
                            // exception fails the whole emission, not just this row.
                            _tmpAssetAuthors = __dataTypeConverter.toAssetAuthors(_tmp_10);
                            _tmpParticipants = new Participants(_tmpAssetAuthors);
                        } else {
                            _tmpParticipants = null;
                        }
                        // The Asset constructor order (id, type, category, dates, summary, tags,
                        // images, label, sponsor, urls, participants, sectionKey, sectionAbout,
                        // subType) does not follow the column order. Several arguments are plain
                        // strings, so a swap would compile silently.
                        _item = new Asset(_tmpAssetId, _tmpAssetType, _tmpCat, _tmpDates, _tmpSummary, _tmpTags, _tmpFeaturedImages, _tmpLabel, _tmpSponsor, _tmpUrls_1, _tmpParticipants, _tmpSectionKey, _tmpSectionAbout, _tmpSubType);
                        _result.add(_item);
                    }
                    // The list is fully built before it is returned, so subscribers never see a
                    // partially filled result.
                    return _result;
                } finally {
                    // The cursor is closed on both success and exception. The statement stays open
                    // for reuse, because only the finalizer releases it.
                    _cursor.close();
                }
            }
        });
    }
}
