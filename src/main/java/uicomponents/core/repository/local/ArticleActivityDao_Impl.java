/*
 * Maps the article-activity tables to model objects and back. It writes and deletes section_asset
 * rows, reads and deletes single asset rows, and reads asset rows joined to article_status as
 * AssetArticleStatus pairs for the recently-read and saved lists, either page by page or as one
 * list. Flat column groups with underscore-joined names are folded back into nested objects, and a
 * nested object comes back null only when every column in its group is NULL. Coroutine-style
 * methods run the superclass's logic inside one transaction, while the blocking methods first
 * check that no suspending transaction is active. A single DataTypeConverter handles every string,
 * list and date conversion.
 */
package uicomponents.core.repository.local;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import uicomponents.model.Asset;
import uicomponents.model.Config;
import uicomponents.model.DisplayConfiguration;
import uicomponents.model.Layout;
import uicomponents.model.PageInfo;
import uicomponents.model.SectionAsset;
import uicomponents.model.article.ArticleStatus;

import kotlin.Unit;
import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import org.joda.time.DateTime;
import uicomponents.model.ArticleDates;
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
import androidx.paging.PagingSource;
import androidx.room.paging.LimitOffsetPagingSource;
import java.util.ArrayList;
import uicomponents.model.articleactivity.AssetArticleStatus;
import uicomponents.model.HeadingOptions;
import uicomponents.model.Link;

/**
 * Concrete data access object for ArticleActivityDao. The multi-step coroutine operations are
 * wrapped here in database transactions, while their bodies stay in the superclass. The
 * single-statement queries, deletes and inserts are written out in full in this class. Reusable
 * statements are created once in the constructor and reused on every call, so the SQL text of a
 * delete or insert is compiled once per instance rather than once per call. Model objects are
 * rebuilt column by column, so every reader must agree with the table's column names.
 */
public final class ArticleActivityDao_Impl extends ArticleActivityDao {

  /**
   * Every query, statement and transaction in this class runs against this database. It is the
   * same object handed to the superclass and to each statement holder, so the transaction
   * wrappers, the blocking queries and the shared statements all act on one database and see each
   * other's committed changes.
   */
  private final RoomDatabase __db;

  /**
   * Shared by every read and write mapping below. On write it turns heading options and link lists
   * into strings; on read it turns stored longs into DateTime values and stored strings back into
   * tags, authors, heading options and links. getRequiredConverters lists nothing because this
   * instance is made here with new rather than supplied from outside.
   */
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  /**
   * Holds the INSERT OR REPLACE statement and the binding logic for SectionAsset, built once in
   * the constructor. insertSectionAsset uses it, so the SQL is compiled once and each insert only
   * rebinds the sixteen values.
   */
  private final EntityInsertionAdapter<SectionAsset> __insertionAdapterOfSectionAsset;

  /**
   * Reusable compiled DELETE for one section_asset row chosen by key. acquire hands the statement
   * out and release gives it back, so every caller must release it, as deleteSectionAsset does in
   * its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSectionAsset;

  /**
   * Reusable compiled DELETE for one asset row matched on both assetId and sectionKey. deleteAsset
   * acquires it, binds both values, runs it inside a transaction and releases it after the
   * transaction has ended.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAsset;

  /**
   * Accepts the app's Database type, which is stored in a RoomDatabase field and so must be a
   * RoomDatabase subclass. Only the statement holders are created here; no SQL runs until a method
   * is called, and each holder's createQuery is asked for its text only when the statement is
   * first needed.
   */
  public ArticleActivityDao_Impl(@NonNull final Database __db) {
    // The superclass gets the same database object, so its own code and the transaction wrappers
    // in this class operate on one database.
    super(__db);
    this.__db = __db;
    // Anonymous adapter: createQuery supplies the SQL text and bind fills all sixteen placeholders
    // for each SectionAsset passed to insert, flattening the nested PageInfo and Config objects
    // into their own columns.
    this.__insertionAdapterOfSectionAsset = new EntityInsertionAdapter<SectionAsset>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list fixes the bind positions used by bind() below: description is 1, key 2,
        // maxCount 3 and so on up to config_name at 16. Adding, removing or reordering a column
        // means renumbering every bind call, or values silently land in the wrong column. OR
        // REPLACE means a row that clashes with an existing one on a unique or primary key
        // replaces it instead of failing.
        return "INSERT OR REPLACE INTO `section_asset` (`description`,`key`,`maxCount`,`sectionGroup`,`sectionOrder`,`contentUnitGroupName`,`endCursor`,`hasNextPage`,`config_headingOptions`,`config_heading`,`config_headingLink`,`config_sponsor`,`config_links`,`config_label`,`config_maxCount`,`config_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final SectionAsset value) {
        // Each nullable String follows the same pattern: bindString only ever receives a non-null
        // value, and a null field is written as SQL NULL through bindNull. getSectionAssetByKey
        // reverses this with isNull checks, so a null description survives the round trip as null
        // rather than as an empty string.
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        // The key is bound at position 2 with the same null rule; it is also the value
        // deleteSectionAsset and getSectionAssetByKey match against, so a SectionAsset stored with
        // a null key cannot be found or deleted by key afterwards, since = never matches NULL.
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        // maxCount comes from an int getter and is widened to long for binding, so this column is
        // never NULL; a SectionAsset left at the int default writes 0. getSectionAssetByKey
        // narrows it back with getInt.
        stmt.bindLong(3, value.getMaxCount());
        // sectionGroup is an optional string at position 4, written as NULL when absent and read
        // back to null.
        if (value.getSectionGroup() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSectionGroup());
        }
        // sectionOrder is also a primitive int, so it is always bound as a number and never as
        // NULL; getSectionAssetByKey reads it back with getInt and passes it to setSectionOrder.
        stmt.bindLong(5, value.getSectionOrder());
        // contentUnitGroupName is an optional string at position 6 with the usual null-to-NULL
        // rule.
        if (value.getContentUnitGroupName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentUnitGroupName());
        }
        // PageInfo is flattened into endCursor (7) and hasNextPage (8). A null PageInfo writes
        // NULL to both, which is exactly the case getSectionAssetByKey turns back into a null
        // PageInfo. A PageInfo with a null endCursor still writes hasNextPage as 0 or 1, so it
        // comes back as a PageInfo, not null.
        final PageInfo _tmpPageInfo = value.getPageInfo();
        if (_tmpPageInfo != null) {
          if (_tmpPageInfo.getEndCursor() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpPageInfo.getEndCursor());
          }
          // The boolean is stored as an integer, true as 1 and false as 0. getSectionAssetByKey
          // reads it as getInt(...) != 0, so any non-zero value stored in this column would also
          // read back as true.
          final int _tmp = _tmpPageInfo.getHasNextPage() ? 1 : 0;
          stmt.bindLong(8, _tmp);
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        // Config is spread over columns 9 to 16. When the SectionAsset has no Config all eight are
        // written as NULL, matching the all-NULL test that getSectionAssetByKey uses to return a
        // null Config.
        final Config _tmpConfig = value.getConfig();
        if (_tmpConfig != null) {
          // Heading options are stored as whatever string fromHeadingOptions returns for them, and
          // a null result is bound as NULL. toHeadingOptions is used on read, so the two converter
          // methods must stay inverses for the value to survive a round trip.
          final String _tmp_1 = __dataTypeConverter.fromHeadingOptions(_tmpConfig.getHeadingOptions());
          if (_tmp_1 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp_1);
          }
          // heading, headingLink and sponsor are plain strings copied straight into columns 10, 11
          // and 12, each written as NULL when the Config field is null.
          if (_tmpConfig.getHeading() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpConfig.getHeading());
          }
          if (_tmpConfig.getHeadingLink() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpConfig.getHeadingLink());
          }
          if (_tmpConfig.getSponsor() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpConfig.getSponsor());
          }
          // The link list is turned into one string by fromAssetLinks; on read toAssetLinks
          // rebuilds the list from that string. If the converter returns null, column 13 is
          // written as NULL.
          final String _tmp_2 = __dataTypeConverter.fromAssetLinks(_tmpConfig.getLinks());
          if (_tmp_2 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_2);
          }
          // Layout sits two levels below Config: Config, then DisplayConfiguration, then Layout.
          // Either level being null sends label, maxCount and name to NULL, so only a fully
          // present chain stores layout values.
          final DisplayConfiguration _tmpDisplayConfiguration = _tmpConfig.getDisplayConfiguration();
          if (_tmpDisplayConfiguration != null) {
            final Layout _tmpLayout = _tmpDisplayConfiguration.getLayout();
            if (_tmpLayout != null) {
              // The layout label goes to column 14 with the usual null-to-NULL rule.
              if (_tmpLayout.getLabel() == null) {
                stmt.bindNull(14);
              } else {
                stmt.bindString(14, _tmpLayout.getLabel());
              }
              // Layout maxCount is a primitive int, so a present Layout always writes a number
              // here, for example 0 for a Layout whose count was never set, and never NULL. Only a
              // missing Layout or DisplayConfiguration leaves this column NULL, and
              // config_maxCount is distinct from the section's own maxCount at position 3.
              stmt.bindLong(15, _tmpLayout.getMaxCount());
              // The layout name goes to column 16, written as NULL when absent.
              if (_tmpLayout.getName() == null) {
                stmt.bindNull(16);
              } else {
                stmt.bindString(16, _tmpLayout.getName());
              }
            } else {
              // A present DisplayConfiguration with a null Layout is written exactly like a
              // missing DisplayConfiguration, so on read the two cases look the same and both come
              // back as a null DisplayConfiguration.
              stmt.bindNull(14);
              stmt.bindNull(15);
              stmt.bindNull(16);
            }
          } else {
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          // With no Config at all, every config column from 9 to 16 is bound NULL in turn, so each
          // of the sixteen placeholders is bound on every path through bind().
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
      }
    };
    // Holder for the single-row delete by key. The backticks around key are needed because KEY is
    // an SQL keyword; the same quoting appears in the insert and in getSectionAssetByKey.
    this.__preparedStmtOfDeleteSectionAsset = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM section_asset WHERE `key`=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAsset = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on both assetId and sectionKey, so the same asset id cached under another
        // section, for example an asset held under both "/savedArticles" and "/recentlyRead", is
        // left untouched by a delete aimed at one of them.
        final String _query = "DELETE FROM asset WHERE assetId=? AND sectionKey=?";
        return _query;
      }
    };
  }

  /**
   * Declares which type converters the database must provide for this class; the list is empty
   * because the only converter used here is the DataTypeConverter field created with new.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs the superclass implementation inside one database transaction: all of its writes commit
   * together, and if it throws, endTransaction rolls them all back. The Continuation is passed
   * straight through, and the Object that super returns is handed back to the caller unchanged.
   */
  @Override
  public Object cacheRecentlyReadArticles(final SectionAsset sectionAsset, final List<Asset> assets,
      final List<ArticleStatus> articleStatusList,
      final Continuation<? super Unit> $completion) {
    // beginTransaction sits before the try so that, if starting the transaction itself fails, the
    // finally block does not call endTransaction on a transaction that was never begun.
    __db.beginTransaction();
    final Object _result;
    try {
      _result = super.cacheRecentlyReadArticles(sectionAsset, assets, articleStatusList, $completion);
      // Marking the transaction successful only after super returns normally means an exception
      // skips this line, and endTransaction then rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on every path; it commits when the transaction was marked successful
      // and rolls back otherwise. The saved result is returned only after the transaction has
      // closed.
      __db.endTransaction();
    }
    return _result;
  }

  /**
   * Same transactional wrapper as cacheRecentlyReadArticles, for the saved-articles variant: the
   * superclass work for sectionAsset, assets and articleStatusList either commits as a whole or is
   * rolled back on an exception, and its return value is passed through unchanged.
   */
  @Override
  public Object cacheSavedArticles(final SectionAsset sectionAsset, final List<Asset> assets,
      final List<ArticleStatus> articleStatusList, final Continuation<? super Unit> $completion) {
    __db.beginTransaction();
    final Object _result;
    try {
      _result = super.cacheSavedArticles(sectionAsset, assets, articleStatusList, $completion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  /**
   * Blocking variant with no arguments: the superclass implementation runs inside one transaction,
   * so a failure partway leaves the tables as they were. Unlike the coroutine wrappers there is no
   * result to pass back.
   */
  @Override
  public void clearAllSavedArticles() {
    __db.beginTransaction();
    try {
      super.clearAllSavedArticles();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the asset row whose assetId and sectionKey both equal the given values, using the
   * shared compiled statement. A null argument binds SQL NULL, and because = never matches NULL,
   * such a call deletes nothing. Observers of the asset table, such as the paging sources below,
   * are notified of the change when the transaction ends.
   */
  @Override
  public void deleteAsset(final String assetId, final String sectionKey) {
    // Throws if the caller is inside a coroutine-based transaction on this database, since this
    // method does blocking work on the calling thread.
    __db.assertNotSuspendingTransaction();
    // acquire returns the compiled DELETE, reusing it when it is free; it must be handed back with
    // release, which the finally block below does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAsset.acquire();
    // Bind positions are 1-based and follow the order of the ? marks in the SQL: 1 is assetId and
    // 2 is sectionKey.
    int _argIndex = 1;
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    if (sectionKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sectionKey);
    }
    // The single statement still runs in a transaction so that the delete commits as a unit and
    // table observers are notified when it ends.
    __db.beginTransaction();
    try {
      // The number of rows deleted is returned but ignored, so a call that matched nothing looks
      // the same to the caller as one that removed a row.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release runs after endTransaction in the same finally block, so the statement is returned
      // for reuse even when the delete throws; _stmt must not be touched after this.
      __preparedStmtOfDeleteAsset.release(_stmt);
    }
  }

  /**
   * Removes the section_asset row whose key equals the given key. It follows the same steps as
   * deleteAsset: reject callers inside a suspending transaction, bind, run in a transaction, and
   * always release the statement. A null key binds NULL and so matches no row.
   */
  @Override
  public void deleteSectionAsset(final String key) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSectionAsset.acquire();
    int _argIndex = 1;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    // The delete is wrapped in a transaction so the section_asset change commits on its own and
    // any observers of that table are notified once it ends.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement goes back for reuse on every path, including when executeUpdateDelete
      // throws.
      __preparedStmtOfDeleteSectionAsset.release(_stmt);
    }
  }


  /**
   * Loads one asset row by assetId and sectionKey and rebuilds the full Asset object graph from
   * its flat columns, or returns null when no row matches. Only the first row is read, so if more
   * than one row matched, the rest are ignored. Unlike the list readers it has no all-columns-NULL
   * test for the Asset itself: any existing row becomes an Asset.
   */
  @Override
  public Asset getAsset(String assetId, String sectionKey) {
    final String _sql = "SELECT * FROM asset WHERE assetId=? AND sectionKey=?";
    // acquire takes a pooled query object sized for two bind arguments; it is released in the
    // finally block at the end, after which it must not be used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    if (sectionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionKey);
    }
    // The suspending-transaction check runs after binding but before any SQL executes, so a
    // rejected call never reaches the database.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned instead of being copied into memory first, and
    // null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up by name once, before reading any row.
      // getColumnIndexOrThrow throws if a name is absent, so renaming a column in the asset table
      // without updating this list fails here rather than returning wrong data.
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
      final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      // Names with a suffix are told apart by number: _Path and _Brand with no suffix and _1 to _4
      // belong to the category's URLs (canonical first, then the four published pairs), while _5
      // to _9 belong to the asset's own top-level URLs on the unprefixed columns.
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
      // The four date columns hold longs that toDateTime turns into DateTime values further down.
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfFirstPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPublished");
      final int _cursorIndexOfLastPostPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPostPublished");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfSecondaryTag = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryTag");
      // The primary tag is stored as five prefixed columns, while secondaryTag holds all secondary
      // tags in one string for toAssetTags.
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_context");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_description");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_displayName");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_name");
      final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_publicId");
      // Each of the four featured image crops has the same ten columns: url plus nine image data
      // fields. Index names use no suffix, then _1, _2 and _3 for the crops in the order
      // landscape16x9, landscape3x2, portrait2x3, square1x1.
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
      // The unprefixed name column is the sponsor's name and becomes the Sponsor object; it is
      // separate from category_name and primaryTag_name.
      final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExternal_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      // The unprefixed external, canonical_ and published_ columns hold the asset's own URLs,
      // distinct from the category_ prefixed set above.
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
      // authors holds the whole author list as one string, which toAssetAuthors turns back into a
      // List<Author>.
      final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
      final Asset _result;
      // moveToFirst returns false for an empty result, which leads to a null return; otherwise
      // only the first row is mapped.
      if(_cursor.moveToFirst()) {
        final String _tmpAssetId;
        // Every nullable text column is read the same way: isNull first, then getString, so NULL
        // becomes Java null without relying on what getString would do for a NULL value.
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
        // The Category is built when at least one of its thirteen columns is non-NULL; only when
        // all are NULL does it become null. For example, a row with only category_name set still
        // yields a Category with that name, a null Urls and the id read below.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
          final long _tmpId;
          // The id is read with getLong without a null check, so if category_id is NULL while
          // other category columns are set, the Category receives whatever getLong returns for a
          // NULL value.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final Urls _tmpUrls;
          // Urls inside the category is built if external or any canonical or published column is
          // set; with all eleven NULL the Category gets a null Urls. A row with only
          // category_external set gives Urls(null, external, null).
          if (!(_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
            final String _tmpExternal;
            if (_cursor.isNull(_cursorIndexOfExternal)) {
              _tmpExternal = null;
            } else {
              _tmpExternal = _cursor.getString(_cursorIndexOfExternal);
            }
            final Canonical _tmpCanonical;
            // A Canonical needs only one of its two columns: path set and brand NULL gives
            // Canonical(path, null), and both NULL gives null.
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
              // Both values are passed even if one is null, so consumers of Canonical must handle
              // a missing path or brand.
              _tmpCanonical = new Canonical(_tmpPath,_tmpBrand);
            } else {
              _tmpCanonical = null;
            }
            final Published _tmpPublished;
            // Published is built when any of its eight columns, four path and brand pairs, is set;
            // each pair then independently becomes a Canonical or null. A row with only the second
            // pair's path set gives Published(null, Canonical(path, null), null, null).
            if (!(_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
              final Canonical _tmpPublishedSmh;
              // The first published pair follows the same either-column rule as the canonical pair
              // above.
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
              // The second published pair, read from the _2 indices.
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
              // The third published pair, read from the _3 indices.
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
              // The fourth published pair, read from the _4 indices.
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
              // The four pairs are passed to Published in the same order their columns were
              // checked, so changing the order here would attach each path and brand to the wrong
              // slot.
              _tmpPublished = new Published(_tmpPublishedSmh,_tmpPublishedTheage,_tmpPublishedCanberratimes,_tmpPublishedWatoday);
            } else {
              _tmpPublished = null;
            }
            // Urls takes canonical first and external second, the reverse of the order the columns
            // are read, so the arguments must follow the constructor rather than the column order.
            _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
          } else {
            _tmpUrls = null;
          }
          // The Category is assembled from the id, the nullable name and the Urls built above.
          _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
        } else {
          _tmpCategory = null;
        }
        final ArticleDates _tmpDates;
        // ArticleDates is built if any one of published, modified, firstPublished or
        // lastPostPublished is set; the unset ones pass null to the converter.
        if (!(_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished))) {
          final DateTime _tmpPublished_1;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfPublished)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfPublished);
          }
          // Each stored long goes through toDateTime; a NULL column passes null, and the DateTime
          // that results for null depends on the converter.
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
          // Constructor order is published, modified, firstPublished, lastPostPublished, matching
          // the order the columns were read.
          _tmpDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
        } else {
          _tmpDates = null;
        }
        final AssetSummary _tmpSummary;
        // The summary is built when about, byline, live or headline is set; all four NULL leaves
        // it null.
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
          // live is a three-state flag: NULL stays null, 0 gives false and any other integer gives
          // true, so a stored 1 or 2 both read as true.
          _tmpLive = _tmp_4 == null ? null : _tmp_4 != 0;
          final Headline _tmpHeadline;
          // Headline wraps the single headline column and is null when that column is NULL; inside
          // this branch the column is known to be non-NULL, so the inner check always takes the
          // getString path.
          if (!(_cursor.isNull(_cursorIndexOfHeadline))) {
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
          // AssetSummary takes about, headline, byline and live in that order, which differs from
          // the order the columns were read.
          _tmpSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
        } else {
          _tmpSummary = null;
        }
        final Tags _tmpTags;
        // Tags is built if secondaryTag or any of the five primary tag columns is set; its two
        // parts are then decided separately.
        if (!(_cursor.isNull(_cursorIndexOfSecondaryTag) && _cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPublicId))) {
          final String _tmpSecondaryTag;
          if (_cursor.isNull(_cursorIndexOfSecondaryTag)) {
            _tmpSecondaryTag = null;
          } else {
            _tmpSecondaryTag = _cursor.getString(_cursorIndexOfSecondaryTag);
          }
          final List<Tag> _tmpSecondaryTag_1;
          // toAssetTags is called whenever Tags is built, even if secondaryTag itself is NULL, in
          // which case it receives null and its result is used as the secondary list.
          _tmpSecondaryTag_1 = __dataTypeConverter.toAssetTags(_tmpSecondaryTag);
          final Tag _tmpPrimaryTag;
          // The primary Tag needs any one of context, description, displayName, name or publicId;
          // with all five NULL it is null while Tags may still hold the secondary list.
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
            // Tag arguments are context, description, displayName, name and publicId, the same
            // order as the primaryTag columns.
            _tmpPrimaryTag = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicId);
          } else {
            _tmpPrimaryTag = null;
          }
          // Tags takes the primary Tag first and the secondary list second.
          _tmpTags = new Tags(_tmpPrimaryTag,_tmpSecondaryTag_1);
        } else {
          _tmpTags = null;
        }
        final FeaturedImages _tmpFeaturedImages;
        // FeaturedImages is built when any of the forty image columns, four crops of ten each, is
        // set, and each crop then becomes an ImageAsset or null on its own. A row with only
        // square1x1_url set gives FeaturedImages(null, null, null, ImageAsset(null, url)).
        if (!(_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1) && _cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2) && _cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
          final ImageAsset _tmpLandscape16x9;
          // The first crop is built if its url or any of its nine data columns is set.
          if (!(_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType))) {
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final ImageAssetData _tmpAssetData;
            // ImageAssetData excludes the url, so a crop with a url but no data columns gives an
            // ImageAsset whose data is null.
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
              // aspect and zoom are read as doubles, cropWidth and the two offsets as ints, each
              // kept as a boxed value so NULL stays null instead of becoming 0.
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
              // autoCrop follows the same rule as live: NULL gives null, 0 gives false, any other
              // integer gives true.
              final Boolean _tmpAutoCrop;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfAutoCrop)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfAutoCrop);
              }
              _tmpAutoCrop = _tmp_5 == null ? null : _tmp_5 != 0;
              final String _tmpMimeType;
              if (_cursor.isNull(_cursorIndexOfMimeType)) {
                _tmpMimeType = null;
              } else {
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
              }
              // ImageAssetData takes its nine values in column order: id, fileName, aspect,
              // cropWidth, offsetX, offsetY, zoom, autoCrop, mimeType.
              _tmpAssetData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
            } else {
              _tmpAssetData = null;
            }
            // ImageAsset takes the data object first and the url second.
            _tmpLandscape16x9 = new ImageAsset(_tmpAssetData,_tmpUrl);
          } else {
            _tmpLandscape16x9 = null;
          }
          // The second crop repeats the first crop's logic on the _1 indices; only the column set
          // differs.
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
              // Same three-way autoCrop mapping for the second crop.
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
          // The third crop uses the _2 indices with the same any-column-set rule.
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
          // The fourth crop uses the _3 indices; after it, the four crops are combined in the
          // fixed order landscape16x9, landscape3x2, portrait2x3, square1x1.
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
          // FeaturedImages takes the four crops in that fixed order; any of them may be null.
          _tmpFeaturedImages = new FeaturedImages(_tmpLandscape16x9,_tmpLandscape3x2,_tmpPortrait2x3,_tmpSquare1x1);
        } else {
          _tmpFeaturedImages = null;
        }
        final Sponsor _tmpSponsor;
        // Sponsor depends only on the name column, so it is null exactly when that column is NULL.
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
        // The asset's own Urls follows the same rules as the category's Urls, but on the
        // unprefixed columns with the _5 to _9 indices.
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
            // The four top-level published pairs go to Published in the same slot order as the
            // category's.
            _tmpPublished_2 = new Published(_tmpPublishedSmh_1,_tmpPublishedTheage_1,_tmpPublishedCanberratimes_1,_tmpPublishedWatoday_1);
          } else {
            _tmpPublished_2 = null;
          }
          // Urls again takes canonical, external, then published.
          _tmpUrls_1 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
        } else {
          _tmpUrls_1 = null;
        }
        final Participants _tmpParticipants;
        // Participants is built only when authors is non-NULL and wraps the list that
        // toAssetAuthors returns for the stored string.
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
        // Asset's constructor order differs from the column order: label, sponsor and urls come
        // after featured images, and participants, sectionKey, sectionAbout and subType come last.
        // Arguments are matched only by position, so each slot must be kept in this order.
        _result = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDates,_tmpSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType);
      } else {
        // No matching row gives null, which callers must handle.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when mapping
      // throws, so neither is left open.
      _cursor.close();
      _statement.release();
    }
  }


  /**
   * Returns a PagingSource over recently read articles, newest first. LimitOffsetPagingSource runs
   * the query in pages with LIMIT and OFFSET and invalidates itself when the asset or
   * article_status table changes, so a paged list reloads after deletes or inserts on those
   * tables. convertRows maps each page's rows into pairs.
   */
  @Override
  public PagingSource<Integer, AssetArticleStatus> getRecentlyReadArticlesPaged(
      ) {
    // The join condition is written in the WHERE clause, which for an INNER JOIN has the same
    // effect as ON. Rows are kept only for the "/recentlyRead" section with a non-NULL
    // recentlyReadTime and are sorted by that time descending; stored times 300, 100 and 200 come
    // back as 300, 200, 100.
    final String _sql = "\n"
            + "        SELECT * FROM asset INNER JOIN article_status\n"
            + "        WHERE asset.sectionKey = \"/recentlyRead\"\n"
            + "        AND asset.assetId = article_status.articleId\n"
            + "        AND article_status.recentlyReadTime IS NOT NULL\n"
            + "        ORDER BY article_status.recentlyReadTime DESC\n"
            + "        ";
    // The query takes no bind arguments. The statement is handed to the paging source, which uses
    // it for every page, so it is not released here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table names tell the paging source which tables to watch; a change to either invalidates
    // it and the pager requests a fresh one.
    return new LimitOffsetPagingSource<AssetArticleStatus>(_statement, __db, "asset","article_status") {
      @Override
      protected List<AssetArticleStatus> convertRows(Cursor cursor) {
        // Column indices are looked up again for every page, since each page comes from a separate
        // cursor.
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(cursor, "assetId");
        final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(cursor, "assetType");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
        final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(cursor, "sectionKey");
        final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(cursor, "sectionAbout");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(cursor, "subType");
        // These indices use descriptive names rather than numeric suffixes, but they select the
        // same category columns as in getAsset.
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
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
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
        // The last six lookups are the article_status columns that become the ArticleStatus half
        // of each pair.
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
        final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(cursor, "visitedTime");
        final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "readTime");
        final int _cursorIndexOfShortlisted = CursorUtil.getColumnIndexOrThrow(cursor, "shortlisted");
        final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(cursor, "savedTime");
        final int _cursorIndexOfRecentlyReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "recentlyReadTime");
        // The list is pre-sized to the page's row count, so each page fills one list without
        // growth.
        final List<AssetArticleStatus> _result = new ArrayList<AssetArticleStatus>(cursor.getCount());
        // moveToNext starts before the first row, so the loop visits every row of the page once,
        // in the query's order.
        while(cursor.moveToNext()) {
          final AssetArticleStatus _item;
          final Asset _tmpAsset;
          // The Asset half is null only when every asset column in the row is NULL. Because the
          // WHERE clause requires asset.assetId to equal articleId, and = never matches NULL,
          // assetId is never NULL in these rows, so in practice this branch always builds an
          // Asset.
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
            final Category _tmpCategory;
            // Category follows the same any-column rule as in getAsset: thirteen columns, and it
            // is null only if all are NULL.
            if (!(cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfCategoryName) && cursor.isNull(_cursorIndexOfCategoryExternal) && cursor.isNull(_cursorIndexOfCategoryCanonicalPath) && cursor.isNull(_cursorIndexOfCategoryCanonicalBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
              final long _tmpId;
              // As in getAsset, category_id is read with getLong without checking for NULL.
              _tmpId = cursor.getLong(_cursorIndexOfCategoryId);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfCategoryName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfCategoryName);
              }
              final Urls _tmpUrls;
              if (!(cursor.isNull(_cursorIndexOfCategoryExternal) && cursor.isNull(_cursorIndexOfCategoryCanonicalPath) && cursor.isNull(_cursorIndexOfCategoryCanonicalBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
                final String _tmpExternal;
                if (cursor.isNull(_cursorIndexOfCategoryExternal)) {
                  _tmpExternal = null;
                } else {
                  _tmpExternal = cursor.getString(_cursorIndexOfCategoryExternal);
                }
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
                final Published _tmpPublished;
                // Published here is built from the category's four path and brand pairs; the local
                // names for the four slots differ from getAsset, but the argument order is the
                // same.
                if (!(cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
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
                  // The four category pairs go to Published in slot order.
                  _tmpPublished = new Published(_tmpSmh,_tmpTheAge,_tmpCanberratimes,_tmpWatoday);
                }  else  {
                  _tmpPublished = null;
                }
                // Urls(canonical, external, published) for the category, null when all eleven URL
                // columns are NULL.
                _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
              }  else  {
                _tmpUrls = null;
              }
              _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
            }  else  {
              _tmpCategory = null;
            }
            final ArticleDates _tmpArticleDates;
            // Dates become an ArticleDates when any of the four date columns is set; each long is
            // passed through toDateTime, and a NULL column passes null.
            if (!(cursor.isNull(_cursorIndexOfPublished) && cursor.isNull(_cursorIndexOfModified) && cursor.isNull(_cursorIndexOfFirstPublished) && cursor.isNull(_cursorIndexOfLastPostPublished))) {
              final Long _tmp;
              if (cursor.isNull(_cursorIndexOfPublished)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfPublished);
              }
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
              // ArticleDates in published, modified, firstPublished, lastPostPublished order.
              _tmpArticleDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
            }  else  {
              _tmpArticleDates = null;
            }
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
              final Boolean _tmpLive;
              final Integer _tmp_4;
              if (cursor.isNull(_cursorIndexOfLive)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getInt(_cursorIndexOfLive);
              }
              // Same three-way mapping as elsewhere written as if/else: NULL gives null, 0 gives
              // false, other values give true.
              if (_tmp_4 == null) {
                _tmpLive = null;
              } else {
                _tmpLive = _tmp_4 != 0;
              }
              final Headline _tmpHeadline;
              // The null check comes first here, the reverse of getAsset's form, but the result is
              // the same: a NULL headline gives a null Headline, otherwise Headline(text).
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
              // AssetSummary(about, headline, byline, live), the constructor's order rather than
              // the read order.
              _tmpAssetSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
            }  else  {
              _tmpAssetSummary = null;
            }
            final Tags _tmpTags;
            // Tags: a converter-built secondary list plus an optional primary Tag, null only when
            // all six tag columns are NULL.
            if (!(cursor.isNull(_cursorIndexOfSecondaryTag) && cursor.isNull(_cursorIndexOfPrimaryTagContext) && cursor.isNull(_cursorIndexOfPrimaryTagDescription) && cursor.isNull(_cursorIndexOfPrimaryTagDisplayName) && cursor.isNull(_cursorIndexOfPrimaryTagName) && cursor.isNull(_cursorIndexOfPrimaryTagPublicId))) {
              final List<Tag> _tmpAssetTags;
              final String _tmp_5;
              if (cursor.isNull(_cursorIndexOfSecondaryTag)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getString(_cursorIndexOfSecondaryTag);
              }
              // toAssetTags receives the secondaryTag string, or null if the column is NULL,
              // whenever Tags is built.
              _tmpAssetTags = __dataTypeConverter.toAssetTags(_tmp_5);
              final Tag _tmpPrimaryTag;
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
              // Tags(primary, secondary) for this row.
              _tmpTags = new Tags(_tmpPrimaryTag,_tmpAssetTags);
            }  else  {
              _tmpTags = null;
            }
            final FeaturedImages _tmpFeaturedImages;
            // Featured images use the same forty-column test as getAsset; the local names differ,
            // but each crop's structure is the same.
            if (!(cursor.isNull(_cursorIndexOfLandscape16x9Url) && cursor.isNull(_cursorIndexOfLandscape16x9Id) && cursor.isNull(_cursorIndexOfLandscape16x9FileName) && cursor.isNull(_cursorIndexOfLandscape16x9Aspect) && cursor.isNull(_cursorIndexOfLandscape16x9CropWidth) && cursor.isNull(_cursorIndexOfLandscape16x9OffsetX) && cursor.isNull(_cursorIndexOfLandscape16x9OffsetY) && cursor.isNull(_cursorIndexOfLandscape16x9Zoom) && cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop) && cursor.isNull(_cursorIndexOfLandscape16x9MimeType) && cursor.isNull(_cursorIndexOfLandscape3x2Url) && cursor.isNull(_cursorIndexOfLandscape3x2Id) && cursor.isNull(_cursorIndexOfLandscape3x2FileName) && cursor.isNull(_cursorIndexOfLandscape3x2Aspect) && cursor.isNull(_cursorIndexOfLandscape3x2CropWidth) && cursor.isNull(_cursorIndexOfLandscape3x2OffsetX) && cursor.isNull(_cursorIndexOfLandscape3x2OffsetY) && cursor.isNull(_cursorIndexOfLandscape3x2Zoom) && cursor.isNull(_cursorIndexOfLandscape3x2AutoCrop) && cursor.isNull(_cursorIndexOfLandscape3x2MimeType) && cursor.isNull(_cursorIndexOfPortrait2x3Url) && cursor.isNull(_cursorIndexOfPortrait2x3Id) && cursor.isNull(_cursorIndexOfPortrait2x3FileName) && cursor.isNull(_cursorIndexOfPortrait2x3Aspect) && cursor.isNull(_cursorIndexOfPortrait2x3CropWidth) && cursor.isNull(_cursorIndexOfPortrait2x3OffsetX) && cursor.isNull(_cursorIndexOfPortrait2x3OffsetY) && cursor.isNull(_cursorIndexOfPortrait2x3Zoom) && cursor.isNull(_cursorIndexOfPortrait2x3AutoCrop) && cursor.isNull(_cursorIndexOfPortrait2x3MimeType) && cursor.isNull(_cursorIndexOfSquare1x1Url) && cursor.isNull(_cursorIndexOfSquare1x1Id) && cursor.isNull(_cursorIndexOfSquare1x1FileName) && cursor.isNull(_cursorIndexOfSquare1x1Aspect) && cursor.isNull(_cursorIndexOfSquare1x1CropWidth) && cursor.isNull(_cursorIndexOfSquare1x1OffsetX) && cursor.isNull(_cursorIndexOfSquare1x1OffsetY) && cursor.isNull(_cursorIndexOfSquare1x1Zoom) && cursor.isNull(_cursorIndexOfSquare1x1AutoCrop) && cursor.isNull(_cursorIndexOfSquare1x1MimeType))) {
              final ImageAsset _tmpLandscape16x9;
              if (!(cursor.isNull(_cursorIndexOfLandscape16x9Url) && cursor.isNull(_cursorIndexOfLandscape16x9Id) && cursor.isNull(_cursorIndexOfLandscape16x9FileName) && cursor.isNull(_cursorIndexOfLandscape16x9Aspect) && cursor.isNull(_cursorIndexOfLandscape16x9CropWidth) && cursor.isNull(_cursorIndexOfLandscape16x9OffsetX) && cursor.isNull(_cursorIndexOfLandscape16x9OffsetY) && cursor.isNull(_cursorIndexOfLandscape16x9Zoom) && cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop) && cursor.isNull(_cursorIndexOfLandscape16x9MimeType))) {
                final ImageAssetData _tmpImage;
                // In this reader the image data is read before the url; read order does not change
                // the result because each value comes from its own column.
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
                  // ImageAssetData in column order for the first crop.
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
                // ImageAsset(data, url) for the first crop; null data means only the url was set.
                _tmpLandscape16x9 = new ImageAsset(_tmpImage,_tmpUrl);
              }  else  {
                _tmpLandscape16x9 = null;
              }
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
                  // ImageAssetData for the second crop from the Landscape3x2 indices.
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
                  // ImageAssetData for the third crop from the Portrait2x3 indices.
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
                  // ImageAssetData for the fourth crop from the Square1x1 indices.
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
              // Four crops combined in the fixed order, any of them possibly null.
              _tmpFeaturedImages = new FeaturedImages(_tmpLandscape16x9,_tmpLandscape3x2,_tmpPortrait2x3,_tmpSquare1x1);
            }  else  {
              _tmpFeaturedImages = null;
            }
            final Sponsor _tmpSponsor;
            // Sponsor from the name column, null exactly when it is NULL.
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
            final Urls _tmpUrls_1;
            // Top-level Urls on the unprefixed columns, with the same nested canonical and
            // published rules as the category's.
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
              // Urls(canonical, external, published) for the asset itself.
              _tmpUrls_1 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
            }  else  {
              _tmpUrls_1 = null;
            }
            final Participants _tmpParticipants;
            // Participants built from the authors string via toAssetAuthors, null when authors is
            // NULL.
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
            // Same Asset argument order as getAsset; the last four positions are participants,
            // sectionKey, sectionAbout and subType.
            _tmpAsset = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpArticleDates,_tmpAssetSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType);
          }  else  {
            _tmpAsset = null;
          }
          final ArticleStatus _tmpArticleStatus;
          // The ArticleStatus half is null only when all six article_status columns are NULL.
          // Since articleId must equal a non-NULL assetId for the row to be returned, articleId is
          // never NULL here and a status is always built.
          if (!(cursor.isNull(_cursorIndexOfArticleId) && cursor.isNull(_cursorIndexOfVisitedTime) && cursor.isNull(_cursorIndexOfReadTime) && cursor.isNull(_cursorIndexOfShortlisted) && cursor.isNull(_cursorIndexOfSavedTime) && cursor.isNull(_cursorIndexOfRecentlyReadTime))) {
            final String _tmpArticleId;
            if (cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
            }
            final long _tmpVisitedTime;
            // visitedTime and readTime are read into primitive longs without a null check, unlike
            // the nullable columns around them.
            _tmpVisitedTime = cursor.getLong(_cursorIndexOfVisitedTime);
            final long _tmpReadTime;
            _tmpReadTime = cursor.getLong(_cursorIndexOfReadTime);
            final boolean _tmpShortlisted;
            final int _tmp_11;
            // shortlisted is stored as an integer; 0 gives false and any other value true.
            _tmp_11 = cursor.getInt(_cursorIndexOfShortlisted);
            _tmpShortlisted = _tmp_11 != 0;
            final Long _tmpSavedTime;
            // savedTime and recentlyReadTime are nullable Longs; recentlyReadTime is never null in
            // these rows because the query filters on IS NOT NULL.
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
            // ArticleStatus takes articleId, visitedTime, readTime, shortlisted, savedTime and
            // recentlyReadTime in that order.
            _tmpArticleStatus = new ArticleStatus(_tmpArticleId,_tmpVisitedTime,_tmpReadTime,_tmpShortlisted,_tmpSavedTime,_tmpRecentlyReadTime);
          }  else  {
            _tmpArticleStatus = null;
          }
          // Each row becomes one pair of Asset and ArticleStatus, added in the query's order.
          _item = new AssetArticleStatus(_tmpAsset,_tmpArticleStatus);
          _result.add(_item);
        }
        // An empty page yields an empty list, never null.
        return _result;
      }
    };
  }


    /**
     * Returns the whole saved list at once as a plain List, blocking the caller until every row is
     * mapped. It runs the same saved-articles query as getSavedArticlesPaged without paging, so a
     * large saved set is read in one go.
     */
    @Override
    public List<AssetArticleStatus> getSavedArticlesListed() {
        // The outer try catches any Throwable raised while building, running or mapping the query
        // and rethrows it through rethrow$, so checked exceptions pass out of a method that
        // declares none.
        try {
            // Only assets in the "/savedArticles" section with a non-NULL savedTime are returned,
            // newest save first; savedTime values 50, 70 and 60 come back as 70, 60, 50.
            final String _sql = "\n"
                    + "        SELECT * FROM asset INNER JOIN article_status\n"
                    + "        WHERE asset.sectionKey = \"/savedArticles\"\n"
                    + "        AND asset.assetId = article_status.articleId\n"
                    + "        AND article_status.savedTime IS NOT NULL\n"
                    + "        ORDER BY article_status.savedTime DESC\n"
                    + "        ";
            // No bind arguments are needed, so the pooled query is sized for zero; it is released
            // in the inner finally.
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
            // Blocking read, so it is refused inside a suspending transaction before the query
            // runs.
            __db.assertNotSuspendingTransaction();
            // The cursor is used as returned, without copying, and cannot be cancelled.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Indices are looked up once before the loop; any missing column throws here
                // before a single row is read.
                final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
                final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
                final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
                final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
                final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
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
                final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
                // article_status columns come last and feed the ArticleStatus half.
                final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedTime");
                final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
                final int _cursorIndexOfShortlisted = CursorUtil.getColumnIndexOrThrow(_cursor, "shortlisted");
                final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTime");
                final int _cursorIndexOfRecentlyReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyReadTime");
                // Pre-sized to the full row count, since every row becomes exactly one list entry.
                final List<AssetArticleStatus> _result = new ArrayList<AssetArticleStatus>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final AssetArticleStatus _item;
                    final Asset _tmpAsset;
                    // Asset is null only if every asset column in the row is NULL, which cannot
                    // happen while the WHERE clause requires a matching non-NULL assetId.
                    if (! (_cursor.isNull(_cursorIndexOfAssetId) && _cursor.isNull(_cursorIndexOfAssetType) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfSectionKey) && _cursor.isNull(_cursorIndexOfSectionAbout) && _cursor.isNull(_cursorIndexOfSubType) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfCategoryExternal) && _cursor.isNull(_cursorIndexOfCategoryCanonicalPath) && _cursor.isNull(_cursorIndexOfCategoryCanonicalBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand) && _cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished) && _cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfLive) && _cursor.isNull(_cursorIndexOfHeadline) && _cursor.isNull(_cursorIndexOfSecondaryTag) && _cursor.isNull(_cursorIndexOfPrimaryTagContext) && _cursor.isNull(_cursorIndexOfPrimaryTagDescription) && _cursor.isNull(_cursorIndexOfPrimaryTagDisplayName) && _cursor.isNull(_cursorIndexOfPrimaryTagName) && _cursor.isNull(_cursorIndexOfPrimaryTagPublicId) && _cursor.isNull(_cursorIndexOfLandscape16x9Url) && _cursor.isNull(_cursorIndexOfLandscape16x9Id) && _cursor.isNull(_cursorIndexOfLandscape16x9FileName) && _cursor.isNull(_cursorIndexOfLandscape16x9Aspect) && _cursor.isNull(_cursorIndexOfLandscape16x9CropWidth) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetX) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetY) && _cursor.isNull(_cursorIndexOfLandscape16x9Zoom) && _cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop) && _cursor.isNull(_cursorIndexOfLandscape16x9MimeType) && _cursor.isNull(_cursorIndexOfLandscape3x2Url) && _cursor.isNull(_cursorIndexOfLandscape3x2Id) && _cursor.isNull(_cursorIndexOfLandscape3x2FileName) && _cursor.isNull(_cursorIndexOfLandscape3x2Aspect) && _cursor.isNull(_cursorIndexOfLandscape3x2CropWidth) && _cursor.isNull(_cursorIndexOfLandscape3x2OffsetX) && _cursor.isNull(_cursorIndexOfLandscape3x2OffsetY) && _cursor.isNull(_cursorIndexOfLandscape3x2Zoom) && _cursor.isNull(_cursorIndexOfLandscape3x2AutoCrop) && _cursor.isNull(_cursorIndexOfLandscape3x2MimeType) && _cursor.isNull(_cursorIndexOfPortrait2x3Url) && _cursor.isNull(_cursorIndexOfPortrait2x3Id) && _cursor.isNull(_cursorIndexOfPortrait2x3FileName) && _cursor.isNull(_cursorIndexOfPortrait2x3Aspect) && _cursor.isNull(_cursorIndexOfPortrait2x3CropWidth) && _cursor.isNull(_cursorIndexOfPortrait2x3OffsetX) && _cursor.isNull(_cursorIndexOfPortrait2x3OffsetY) && _cursor.isNull(_cursorIndexOfPortrait2x3Zoom) && _cursor.isNull(_cursorIndexOfPortrait2x3AutoCrop) && _cursor.isNull(_cursorIndexOfPortrait2x3MimeType) && _cursor.isNull(_cursorIndexOfSquare1x1Url) && _cursor.isNull(_cursorIndexOfSquare1x1Id) && _cursor.isNull(_cursorIndexOfSquare1x1FileName) && _cursor.isNull(_cursorIndexOfSquare1x1Aspect) && _cursor.isNull(_cursorIndexOfSquare1x1CropWidth) && _cursor.isNull(_cursorIndexOfSquare1x1OffsetX) && _cursor.isNull(_cursorIndexOfSquare1x1OffsetY) && _cursor.isNull(_cursorIndexOfSquare1x1Zoom) && _cursor.isNull(_cursorIndexOfSquare1x1AutoCrop) && _cursor.isNull(_cursorIndexOfSquare1x1MimeType) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfCanonicalPath) && _cursor.isNull(_cursorIndexOfCanonicalBrand) && _cursor.isNull(_cursorIndexOfPublishedSmhPath) && _cursor.isNull(_cursorIndexOfPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfPublishedTheagePath) && _cursor.isNull(_cursorIndexOfPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfPublishedWatodayBrand) && _cursor.isNull(_cursorIndexOfAuthors))) {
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
                        final Category _tmpCategory;
                        // Category with the same thirteen-column test; only the local variable
                        // names differ from the other readers.
                        if (! (_cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfCategoryExternal) && _cursor.isNull(_cursorIndexOfCategoryCanonicalPath) && _cursor.isNull(_cursorIndexOfCategoryCanonicalBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
                            final long _tmpId_4;
                            // The id is again read with getLong without a NULL check.
                            _tmpId_4 = _cursor.getLong(_cursorIndexOfCategoryId);
                            final String _tmpName_4;
                            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                                _tmpName_4 = null;
                            } else {
                                _tmpName_4 = _cursor.getString(_cursorIndexOfCategoryName);
                            }
                            final Urls _tmpUrls_4;
                            if (! (_cursor.isNull(_cursorIndexOfCategoryExternal) && _cursor.isNull(_cursorIndexOfCategoryCanonicalPath) && _cursor.isNull(_cursorIndexOfCategoryCanonicalBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
                                final String _tmpExternal;
                                if (_cursor.isNull(_cursorIndexOfCategoryExternal)) {
                                    _tmpExternal = null;
                                } else {
                                    _tmpExternal = _cursor.getString(_cursorIndexOfCategoryExternal);
                                }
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
                                final Published _tmpPublished;
                                // Category published pairs, each pair becoming a Canonical if
                                // either its path or brand is set.
                                if (! (_cursor.isNull(_cursorIndexOfCategoryPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryPublishedWatodayBrand))) {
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
                                _tmpUrls_4 = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
                            } else {
                                _tmpUrls_4 = null;
                            }
                            // Category(id, name, urls) for this row.
                            _tmpCategory = new Category(_tmpId_4,_tmpName_4,_tmpUrls_4);
                        } else {
                            _tmpCategory = null;
                        }
                        final ArticleDates _tmpDates;
                        // ArticleDates, built when any of the four date columns is non-NULL.
                        if (! (_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished))) {
                            final Long _tmp_10;
                            if (_cursor.isNull(_cursorIndexOfPublished)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor.getLong(_cursorIndexOfPublished);
                            }
                            final DateTime _tmpPublished_1;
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
                            // Dates passed in published, modified, firstPublished,
                            // lastPostPublished order.
                            _tmpDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
                        } else {
                            _tmpDates = null;
                        }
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
                            final Boolean _tmpLive;
                            final Integer _tmp_14;
                            if (_cursor.isNull(_cursorIndexOfLive)) {
                                _tmp_14 = null;
                            } else {
                                _tmp_14 = _cursor.getInt(_cursorIndexOfLive);
                            }
                            // live: NULL gives null, 0 gives false, non-zero gives true.
                            _tmpLive = _tmp_14 == null ? null : _tmp_14 != 0;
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
                            // AssetSummary in about, headline, byline, live order.
                            _tmpSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
                        } else {
                            _tmpSummary = null;
                        }
                        final Tags _tmpTags;
                        // Tags: the secondary list from the converter and an optional primary Tag.
                        if (! (_cursor.isNull(_cursorIndexOfSecondaryTag) && _cursor.isNull(_cursorIndexOfPrimaryTagContext) && _cursor.isNull(_cursorIndexOfPrimaryTagDescription) && _cursor.isNull(_cursorIndexOfPrimaryTagDisplayName) && _cursor.isNull(_cursorIndexOfPrimaryTagName) && _cursor.isNull(_cursorIndexOfPrimaryTagPublicId))) {
                            final List<Tag> _tmpSecondary;
                            final String _tmp_15;
                            if (_cursor.isNull(_cursorIndexOfSecondaryTag)) {
                                _tmp_15 = null;
                            } else {
                                _tmp_15 = _cursor.getString(_cursorIndexOfSecondaryTag);
                            }
                            _tmpSecondary = __dataTypeConverter.toAssetTags(_tmp_15);
                            final Tag _tmpPrimary;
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
                                _tmpPrimary = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_5,_tmpPublicId);
                            } else {
                                _tmpPrimary = null;
                            }
                            // Tags(primary, secondary).
                            _tmpTags = new Tags(_tmpPrimary,_tmpSecondary);
                        } else {
                            _tmpTags = null;
                        }
                        final FeaturedImages _tmpFeaturedImages;
                        // Featured images; each crop's url is read before its data in this reader.
                        if (! (_cursor.isNull(_cursorIndexOfLandscape16x9Url) && _cursor.isNull(_cursorIndexOfLandscape16x9Id) && _cursor.isNull(_cursorIndexOfLandscape16x9FileName) && _cursor.isNull(_cursorIndexOfLandscape16x9Aspect) && _cursor.isNull(_cursorIndexOfLandscape16x9CropWidth) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetX) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetY) && _cursor.isNull(_cursorIndexOfLandscape16x9Zoom) && _cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop) && _cursor.isNull(_cursorIndexOfLandscape16x9MimeType) && _cursor.isNull(_cursorIndexOfLandscape3x2Url) && _cursor.isNull(_cursorIndexOfLandscape3x2Id) && _cursor.isNull(_cursorIndexOfLandscape3x2FileName) && _cursor.isNull(_cursorIndexOfLandscape3x2Aspect) && _cursor.isNull(_cursorIndexOfLandscape3x2CropWidth) && _cursor.isNull(_cursorIndexOfLandscape3x2OffsetX) && _cursor.isNull(_cursorIndexOfLandscape3x2OffsetY) && _cursor.isNull(_cursorIndexOfLandscape3x2Zoom) && _cursor.isNull(_cursorIndexOfLandscape3x2AutoCrop) && _cursor.isNull(_cursorIndexOfLandscape3x2MimeType) && _cursor.isNull(_cursorIndexOfPortrait2x3Url) && _cursor.isNull(_cursorIndexOfPortrait2x3Id) && _cursor.isNull(_cursorIndexOfPortrait2x3FileName) && _cursor.isNull(_cursorIndexOfPortrait2x3Aspect) && _cursor.isNull(_cursorIndexOfPortrait2x3CropWidth) && _cursor.isNull(_cursorIndexOfPortrait2x3OffsetX) && _cursor.isNull(_cursorIndexOfPortrait2x3OffsetY) && _cursor.isNull(_cursorIndexOfPortrait2x3Zoom) && _cursor.isNull(_cursorIndexOfPortrait2x3AutoCrop) && _cursor.isNull(_cursorIndexOfPortrait2x3MimeType) && _cursor.isNull(_cursorIndexOfSquare1x1Url) && _cursor.isNull(_cursorIndexOfSquare1x1Id) && _cursor.isNull(_cursorIndexOfSquare1x1FileName) && _cursor.isNull(_cursorIndexOfSquare1x1Aspect) && _cursor.isNull(_cursorIndexOfSquare1x1CropWidth) && _cursor.isNull(_cursorIndexOfSquare1x1OffsetX) && _cursor.isNull(_cursorIndexOfSquare1x1OffsetY) && _cursor.isNull(_cursorIndexOfSquare1x1Zoom) && _cursor.isNull(_cursorIndexOfSquare1x1AutoCrop) && _cursor.isNull(_cursorIndexOfSquare1x1MimeType))) {
                            final ImageAsset _tmpLandscape16x9;
                            if (! (_cursor.isNull(_cursorIndexOfLandscape16x9Url) && _cursor.isNull(_cursorIndexOfLandscape16x9Id) && _cursor.isNull(_cursorIndexOfLandscape16x9FileName) && _cursor.isNull(_cursorIndexOfLandscape16x9Aspect) && _cursor.isNull(_cursorIndexOfLandscape16x9CropWidth) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetX) && _cursor.isNull(_cursorIndexOfLandscape16x9OffsetY) && _cursor.isNull(_cursorIndexOfLandscape16x9Zoom) && _cursor.isNull(_cursorIndexOfLandscape16x9AutoCrop) && _cursor.isNull(_cursorIndexOfLandscape16x9MimeType))) {
                                final String _tmpUrl;
                                if (_cursor.isNull(_cursorIndexOfLandscape16x9Url)) {
                                    _tmpUrl = null;
                                } else {
                                    _tmpUrl = _cursor.getString(_cursorIndexOfLandscape16x9Url);
                                }
                                final ImageAssetData _tmpData;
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
                                    // First crop's data in column order.
                                    _tmpData = new ImageAssetData(_tmpId_5,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
                                } else {
                                    _tmpData = null;
                                }
                                _tmpLandscape16x9 = new ImageAsset(_tmpData,_tmpUrl);
                            } else {
                                _tmpLandscape16x9 = null;
                            }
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
                                    // Second crop's data.
                                    _tmpData_1 = new ImageAssetData(_tmpId_6,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_1,_tmpMimeType_1);
                                } else {
                                    _tmpData_1 = null;
                                }
                                _tmpLandscape3x2 = new ImageAsset(_tmpData_1,_tmpUrl_1);
                            } else {
                                _tmpLandscape3x2 = null;
                            }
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
                                    // Third crop's data.
                                    _tmpData_2 = new ImageAssetData(_tmpId_7,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_2,_tmpMimeType_2);
                                } else {
                                    _tmpData_2 = null;
                                }
                                _tmpPortrait2x3 = new ImageAsset(_tmpData_2,_tmpUrl_2);
                            } else {
                                _tmpPortrait2x3 = null;
                            }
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
                                    // Fourth crop's data.
                                    _tmpData_3 = new ImageAssetData(_tmpId_8,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_3,_tmpMimeType_3);
                                } else {
                                    _tmpData_3 = null;
                                }
                                _tmpSquare1x1 = new ImageAsset(_tmpData_3,_tmpUrl_3);
                            } else {
                                _tmpSquare1x1 = null;
                            }
                            // Four crops in fixed order.
                            _tmpFeaturedImages = new FeaturedImages(_tmpLandscape16x9,_tmpLandscape3x2,_tmpPortrait2x3,_tmpSquare1x1);
                        } else {
                            _tmpFeaturedImages = null;
                        }
                        final Sponsor _tmpSponsor;
                        // Sponsor from the name column.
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
                        final Urls _tmpUrls_5;
                        // The asset's own Urls from the unprefixed columns.
                        if (! (_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfCanonicalPath) && _cursor.isNull(_cursorIndexOfCanonicalBrand) && _cursor.isNull(_cursorIndexOfPublishedSmhPath) && _cursor.isNull(_cursorIndexOfPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfPublishedTheagePath) && _cursor.isNull(_cursorIndexOfPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfPublishedWatodayBrand))) {
                            final String _tmpExternal_1;
                            if (_cursor.isNull(_cursorIndexOfExternal)) {
                                _tmpExternal_1 = null;
                            } else {
                                _tmpExternal_1 = _cursor.getString(_cursorIndexOfExternal);
                            }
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
                            // Urls(canonical, external, published) for the asset itself.
                            _tmpUrls_5 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
                        } else {
                            _tmpUrls_5 = null;
                        }
                        final Participants _tmpParticipants;
                        // Participants from the authors string through toAssetAuthors.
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
                        // Asset assembled in the constructor's positional order, matching the
                        // other readers.
                        _tmpAsset = new Asset(_tmpAssetId_1,_tmpAssetType_1,_tmpCategory,_tmpDates,_tmpSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_5,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType);
                    }  else  {
                        _tmpAsset = null;
                    }
                    final ArticleStatus _tmpArticleStatus;
                    // ArticleStatus; savedTime is never NULL here because the query requires it.
                    if (! (_cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfVisitedTime) && _cursor.isNull(_cursorIndexOfReadTime) && _cursor.isNull(_cursorIndexOfShortlisted) && _cursor.isNull(_cursorIndexOfSavedTime) && _cursor.isNull(_cursorIndexOfRecentlyReadTime))) {
                        final String _tmpArticleId;
                        if (_cursor.isNull(_cursorIndexOfArticleId)) {
                            _tmpArticleId = null;
                        } else {
                            _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
                        }
                        final long _tmpVisitedTime;
                        // visitedTime and readTime read as primitive longs without NULL checks.
                        _tmpVisitedTime = _cursor.getLong(_cursorIndexOfVisitedTime);
                        final long _tmpReadTime;
                        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
                        final boolean _tmpShortlisted;
                        final int _tmp_21;
                        _tmp_21 = _cursor.getInt(_cursorIndexOfShortlisted);
                        // shortlisted: 0 gives false, any other integer true.
                        _tmpShortlisted = _tmp_21 != 0;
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
                        // ArticleStatus in articleId, visitedTime, readTime, shortlisted,
                        // savedTime, recentlyReadTime order.
                        _tmpArticleStatus = new ArticleStatus(_tmpArticleId,_tmpVisitedTime,_tmpReadTime,_tmpShortlisted,_tmpSavedTime,_tmpRecentlyReadTime);
                    } else {
                        _tmpArticleStatus = null;
                    }
                    // One pair per row, in newest-save-first order.
                    _item = new AssetArticleStatus(_tmpAsset,_tmpArticleStatus);
                    _result.add(_item);
                }
                // An empty saved list returns an empty ArrayList, never null.
                return _result;
            } finally {
                // The cursor is closed and the query released on every path; an exception from
                // mapping still reaches the outer catch after this cleanup.
                _cursor.close();
                _statement.release();
            }
        } catch (Throwable thrown) {
            // rethrow$ never returns normally; writing throw in front lets the method end here
            // without a return value, and the original Throwable reaches the caller unwrapped.
            throw rethrow$(thrown);
        }
    }


  /**
   * Paged saved list, newest save first: the same pairing of Asset and ArticleStatus as
   * getSavedArticlesListed, but delivered page by page and reloaded when asset or article_status
   * changes.
   */
  @Override
  public PagingSource<Integer, AssetArticleStatus> getSavedArticlesPaged() {
    // Same query as the listed variant written as one literal; both must change together if the
    // saved list's filter or order changes.
    final String _sql = "\n        SELECT * FROM asset INNER JOIN article_status\n        WHERE asset.sectionKey = \"/savedArticles\"\n        AND asset.assetId = article_status.articleId\n        AND article_status.savedTime IS NOT NULL\n        ORDER BY article_status.savedTime DESC\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The paging source keeps the statement for all pages and watches the two named tables.
    return new LimitOffsetPagingSource<AssetArticleStatus>(_statement, __db, "asset", "article_status") {
      @Override
      protected List<AssetArticleStatus> convertRows(Cursor cursor) {
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(cursor, "assetId");
        final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(cursor, "assetType");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
        final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(cursor, "sectionKey");
        final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(cursor, "sectionAbout");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(cursor, "subType");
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
        // Pre-sized to the page's row count.
        final List<AssetArticleStatus> _result = new ArrayList<AssetArticleStatus>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Asset _tmpAsset;
          // Asset null only if all its columns are NULL; the join on a non-NULL assetId makes this
          // branch always build an Asset.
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
            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
              final long _tmpId;
              // category_id read as a primitive long with no NULL check.
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              final Urls _tmpUrls;
              if (!(cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
                final String _tmpExternal;
                if (cursor.isNull(_cursorIndexOfExternal)) {
                  _tmpExternal = null;
                } else {
                  _tmpExternal = cursor.getString(_cursorIndexOfExternal);
                }
                final Canonical _tmpCanonical;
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
                  // Category published pairs in slot order.
                  _tmpPublished = new Published(_tmpSmh,_tmpTheAge,_tmpCanberraTimes,_tmpWatoday);
                }  else  {
                  _tmpPublished = null;
                }
                _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
              }  else  {
                _tmpUrls = null;
              }
              // Category(id, name, urls).
              _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
            }  else  {
              _tmpCategory = null;
            }
            final ArticleDates _tmpArticleDates;
            if (!(cursor.isNull(_cursorIndexOfPublished) && cursor.isNull(_cursorIndexOfModified) && cursor.isNull(_cursorIndexOfFirstPublished) && cursor.isNull(_cursorIndexOfLastPostPublished))) {
              final Long _tmp;
              if (cursor.isNull(_cursorIndexOfPublished)) {
                _tmp = null;
              } else {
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
              // ArticleDates in the constructor's order.
              _tmpArticleDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
            }  else  {
              _tmpArticleDates = null;
            }
            final AssetSummary _tmpSummary;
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
              // live: three-state mapping of a nullable integer.
              _tmpLive = _tmp_4 == null ? null : _tmp_4 != 0;
              final Headline _tmpHeadline;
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
              // AssetSummary in about, headline, byline, live order.
              _tmpSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
            }  else  {
              _tmpSummary = null;
            }
            final Tags _tmpTags;
            if (!(cursor.isNull(_cursorIndexOfSecondaryTag) && cursor.isNull(_cursorIndexOfContext) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDisplayName) && cursor.isNull(_cursorIndexOfName_1) && cursor.isNull(_cursorIndexOfPublicId))) {
              final String _tmpSecondaryTag;
              if (cursor.isNull(_cursorIndexOfSecondaryTag)) {
                _tmpSecondaryTag = null;
              } else {
                _tmpSecondaryTag = cursor.getString(_cursorIndexOfSecondaryTag);
              }
              final List<Tag> _tmpSecondary;
              // The secondary tags come from toAssetTags and are part of Tags whenever Tags
              // exists.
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
              // Tags(primary, secondary).
              _tmpTags = new Tags(_tmpPrimary,_tmpSecondary);
            }  else  {
              _tmpTags = null;
            }
            final FeaturedImages _tmpImages;
            // Featured images; in this reader the per-crop data object is named metadata, but the
            // columns and rules are the same.
            if (!(cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType) && cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1) && cursor.isNull(_cursorIndexOfUrl_2) && cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2) && cursor.isNull(_cursorIndexOfUrl_3) && cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3))) {
              final ImageAsset _tmpLandscape16x9;
              if (!(cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType))) {
                final ImageAssetData _tmpMetadata;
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
                  _tmpAutoCrop = _tmp_5 == null ? null : _tmp_5 != 0;
                  final String _tmpMimeType;
                  if (cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                  } else {
                    _tmpMimeType = cursor.getString(_cursorIndexOfMimeType);
                  }
                  // First crop's data in column order.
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
                  // Second crop's data.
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
                  // Third crop's data.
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
                  // Fourth crop's data.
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
              // Four crops in fixed order.
              _tmpImages = new FeaturedImages(_tmpLandscape16x9,_tmpLandscape3x2,_tmpPortrait2x3,_tmpSquare1x1);
            }  else  {
              _tmpImages = null;
            }
            final Sponsor _tmpSponsor;
            // Sponsor from the name column.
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
              // Urls(canonical, external, published) for the asset itself.
              _tmpUrls_1 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
            }  else  {
              _tmpUrls_1 = null;
            }
            final Participants _tmpParticipants;
            // Participants from the authors string.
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
            // Asset assembled positionally, as in the other readers.
            _tmpAsset = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpArticleDates,_tmpSummary,_tmpTags,_tmpImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType);
          }  else  {
            _tmpAsset = null;
          }
          final ArticleStatus _tmpStatus;
          // ArticleStatus null only if all six status columns are NULL, which the join and the
          // savedTime filter rule out.
          if (!(cursor.isNull(_cursorIndexOfArticleId) && cursor.isNull(_cursorIndexOfVisitedTime) && cursor.isNull(_cursorIndexOfReadTime) && cursor.isNull(_cursorIndexOfShortlisted) && cursor.isNull(_cursorIndexOfSavedTime) && cursor.isNull(_cursorIndexOfRecentlyReadTime))) {
            final String _tmpArticleId;
            if (cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
            }
            final long _tmpVisitedTime;
            _tmpVisitedTime = cursor.getLong(_cursorIndexOfVisitedTime);
            final long _tmpReadTime;
            _tmpReadTime = cursor.getLong(_cursorIndexOfReadTime);
            final boolean _tmpShortlisted;
            final int _tmp_9;
            _tmp_9 = cursor.getInt(_cursorIndexOfShortlisted);
            // shortlisted: 0 gives false, any other integer true.
            _tmpShortlisted = _tmp_9 != 0;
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
            // ArticleStatus in the constructor's order.
            _tmpStatus = new ArticleStatus(_tmpArticleId,_tmpVisitedTime,_tmpReadTime,_tmpShortlisted,_tmpSavedTime,_tmpRecentlyReadTime);
          }  else  {
            _tmpStatus = null;
          }
          // The pair is added directly without a named temporary.
          _result.add(new AssetArticleStatus(_tmpAsset,_tmpStatus));
        }
        return _result;
      }
    };
  }


  /**
   * Loads one section_asset row by key and rebuilds SectionAsset, including nested PageInfo and
   * Config, or returns null when no row matches. It is the read side of insertSectionAsset: each
   * NULL rule here mirrors how bind() wrote the object.
   */
  @Override
  public SectionAsset getSectionAssetByKey(String key) {
    // A null key binds NULL and, since = never matches NULL, returns null.
    final String _sql = "SELECT * FROM section_asset WHERE `key`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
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
      final SectionAsset _result;
      // Only the first row is mapped; no row gives null.
      if (_cursor.moveToFirst()) {
        final PageInfo _tmpPageInfo;
        // PageInfo is null only if both endCursor and hasNextPage are NULL, which is how bind()
        // stores a null PageInfo. A row with endCursor NULL but hasNextPage 0 gives PageInfo(null,
        // false).
        if ((_cursor.isNull(_cursorIndexOfEndCursor) && _cursor.isNull(_cursorIndexOfHasNextPage))) {
          _tmpPageInfo = null;
        } else {
          final String _tmpEndCursor;
          if (_cursor.isNull(_cursorIndexOfEndCursor)) {
            _tmpEndCursor = null;
          } else {
            _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
          }
          final boolean _tmpHasNextPage;
          // hasNextPage is read without its own NULL check; a stored 1 gives true and 0 gives
          // false.
          _tmpHasNextPage = _cursor.getInt(_cursorIndexOfHasNextPage) != 0;
          _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
        }
        final Config _tmpConfig;
        // Config is null only when all eight config columns are NULL, matching how bind() writes a
        // missing Config.
        if ((((((((_cursor.isNull(_cursorIndexOfConfigHeadingOptions) && _cursor.isNull(_cursorIndexOfConfigHeading)) && _cursor.isNull(_cursorIndexOfConfigHeadingLink)) && _cursor.isNull(_cursorIndexOfConfigSponsor)) && _cursor.isNull(_cursorIndexOfConfigLinks)) && _cursor.isNull(_cursorIndexOfConfigLabel)) && _cursor.isNull(_cursorIndexOfConfigMaxCount)) && _cursor.isNull(_cursorIndexOfConfigName))) {
          _tmpConfig = null;
        } else {
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfConfigHeadingOptions)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfConfigHeadingOptions);
          }
          final HeadingOptions _tmpHeadingOptions;
          // Heading options come back from their stored string through toHeadingOptions; a NULL
          // column passes null.
          _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp);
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
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfConfigLinks)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfConfigLinks);
          }
          final List<Link> _tmpLinks;
          // Links are rebuilt from their stored string by toAssetLinks.
          _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_1);
          final DisplayConfiguration _tmpDisplayConfiguration;
          // DisplayConfiguration is null when label, maxCount and name are all NULL; this is how
          // bind() writes both a missing DisplayConfiguration and one without a Layout.
          if ((_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount)) && _cursor.isNull(_cursorIndexOfConfigName)) {
            _tmpDisplayConfiguration = null;
          } else {
            final Layout _tmpLayout;
            // This test repeats the outer one, and in this else branch at least one of the three
            // columns is non-NULL, so a Layout is always built whenever a DisplayConfiguration is.
            if ((_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount)) && _cursor.isNull(_cursorIndexOfConfigName)) {
              _tmpLayout = null;
            } else {
              final String _tmpLabel;
              if (_cursor.isNull(_cursorIndexOfConfigLabel)) {
                _tmpLabel = null;
              } else {
                _tmpLabel = _cursor.getString(_cursorIndexOfConfigLabel);
              }
              final int _tmpMaxCount;
              // Layout maxCount is read with getInt without a NULL check, into a primitive int.
              _tmpMaxCount = _cursor.getInt(_cursorIndexOfConfigMaxCount);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfConfigName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfConfigName);
              }
              // Layout(label, maxCount, name) in stored order.
              _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
            }
            _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
          }
          // The second Config argument has no stored column and is always null on read; the
          // remaining arguments are heading options, heading, heading link, sponsor and links.
          _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
        }
        // SectionAsset is built with its no-argument constructor and filled through setters,
        // unlike the model objects above, which use constructors.
        _result = new SectionAsset();
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final int _tmpMaxCount_1;
        // maxCount read as a primitive int with no NULL check, mirroring bindLong on write.
        _tmpMaxCount_1 = _cursor.getInt(_cursorIndexOfMaxCount);
        _result.setMaxCount(_tmpMaxCount_1);
        final String _tmpSectionGroup;
        if (_cursor.isNull(_cursorIndexOfSectionGroup)) {
          _tmpSectionGroup = null;
        } else {
          _tmpSectionGroup = _cursor.getString(_cursorIndexOfSectionGroup);
        }
        _result.setSectionGroup(_tmpSectionGroup);
        final int _tmpSectionOrder;
        _tmpSectionOrder = _cursor.getInt(_cursorIndexOfSectionOrder);
        _result.setSectionOrder(_tmpSectionOrder);
        final String _tmpContentUnitGroupName;
        if (_cursor.isNull(_cursorIndexOfContentUnitGroupName)) {
          _tmpContentUnitGroupName = null;
        } else {
          _tmpContentUnitGroupName = _cursor.getString(_cursorIndexOfContentUnitGroupName);
        }
        _result.setContentUnitGroupName(_tmpContentUnitGroupName);
        // PageInfo and Config, built above, are attached last.
        _result.setPageInfo(_tmpPageInfo);
        _result.setConfig(_tmpConfig);
      } else {
        _result = null;
      }
      // The filled SectionAsset, or null when no row matched.
      return _result;
    } finally {
      // Cursor closed and query released on every path.
      _cursor.close();
      _statement.release();
    }
  }


  /**
   * Inserts or replaces one SectionAsset through the shared adapter, inside a transaction, after
   * checking that no suspending transaction is active.
   */
  @Override
  public void insertSectionAsset(SectionAsset sectionAsset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert binds the object through the adapter's bind() and runs the INSERT OR REPLACE; a row
      // clashing on a unique or primary key is replaced.
      __insertionAdapterOfSectionAsset.insert(sectionAsset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  /**
   * Transactional wrapper for the superclass's refresh of saved articles: its writes for config,
   * listArticles and savedArticles commit together or roll back on an exception, and its result
   * Object is returned unchanged.
   */
  @Override
  public Object refreshSavedArticles(final SectionAsset config, final List<Asset> listArticles,
      final List<ArticleStatus> savedArticles, Continuation<? super Unit> $completion) {
    __db.beginTransaction();
    final Object _result;
    try {
      _result = super.refreshSavedArticles(config, listArticles, savedArticles, $completion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }


  /**
   * Runs the superclass's unsave logic for keyId and assetId in one transaction, so all of its
   * changes apply together or not at all.
   */
  @Override
  public Object unSaveArticle(final String keyId, final String assetId,
      Continuation<? super Unit> $completion) {
    __db.beginTransaction();
    final Object _result;
    try {
      _result = super.unSaveArticle(keyId, assetId, $completion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }


  /**
   * Coroutine overload taking keyId as Object, distinct from the blocking no-argument
   * clearAllSavedArticles; the superclass work runs in one transaction and its result is returned.
   */
  @Override
  public Object clearAllSavedArticles(final Object keyId,
      Continuation<? super Unit> $completion) {
    __db.beginTransaction();
    final Object _result;
    try {
      _result = super.clearAllSavedArticles(keyId, $completion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }


  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to the type parameter T is unchecked and erased at run time, so it never fails; the
    // thrown object keeps its real type, and callers can write throw rethrow$(...) to end a method
    // without a return value.
    throw (T) thrown;
  }
}
