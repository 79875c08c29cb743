/*
 * Builds the SQLite storage behind Database using Room. It declares four tables (section_asset,
 * asset, article, article_status) and creates, drops and validates them through a RoomOpenHelper
 * delegate. It also hands out one lazily built DAO instance per accessor. Control starts in
 * createOpenHelper, whose callback runs createAllTables on a fresh file, dropAllTables on
 * destructive migration and onValidateSchema to compare the live schema with the expected one;
 * onOpen then stores the connection and starts the invalidation tracker. The four table names
 * recur in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, so a table change has to be made in every one of them.
 */
package uicomponents.core.repository.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unchecked-generic and deprecation warnings are silenced for the whole class, so code added here
 * will not surface those warnings either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Cached DAO instances, one per getter below. Each stays null until its getter is first called.
  // Each is volatile, so a DAO built under the lock is seen fully constructed by threads that read
  // the field without taking the lock.
  private volatile NewsFeedDao _newsFeedDao;

  private volatile ArticleDao _articleDao;

  private volatile ArticleStatusDao _articleStatusDao;

  private volatile ArticleActivityDao _articleActivityDao;

  // Room calls this with the builder's configuration. It wraps the schema delegate below in a
  // RoomOpenHelper callback and asks the configured factory for the actual SQLite helper, so
  // create, upgrade and open events all route through the delegate methods.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 28 is the schema version Room compares with the file's stored version to choose between
    // creation, migrations and destructive drop. If the CREATE statements or validation maps
    // change without a new version and migration, existing files keep the old schema and fail the
    // identity or validation check on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(28) {
      // Runs on a brand-new database file, inside the transaction SQLiteOpenHelper opens for
      // onCreate. IF NOT EXISTS keeps a rerun from failing on tables that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // section_asset is keyed by key alone, so inserting a second row with the same key
        // conflicts instead of adding a duplicate. Every config_ column is nullable, so a row can
        // be stored with all of them empty.
        db.execSQL("CREATE TABLE IF NOT EXISTS `section_asset` (`description` TEXT NOT NULL, `key` TEXT NOT NULL, `maxCount` INTEGER NOT NULL, `sectionGroup` TEXT, `sectionOrder` INTEGER NOT NULL, `contentUnitGroupName` TEXT, `endCursor` TEXT, `hasNextPage` INTEGER, `config_headingOptions` TEXT, `config_heading` TEXT, `config_headingLink` TEXT, `config_sponsor` TEXT, `config_links` TEXT, `config_label` TEXT, `config_maxCount` INTEGER, `config_name` TEXT, PRIMARY KEY(`key`))");
        // asset uses a composite key of assetId and sectionKey, so one assetId may appear once per
        // section. Rows (A, s1) and (A, s2) coexist, while a second (A, s1) conflicts. Apart from
        // assetId, assetType and sectionKey, every column is nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `asset` (`assetId` TEXT NOT NULL, `assetType` TEXT NOT NULL, `label` TEXT, `sectionKey` TEXT NOT NULL, `sectionAbout` TEXT, `subType` TEXT, `category_id` INTEGER, `category_name` TEXT, `category_external` TEXT, `category_canonical_path` TEXT, `category_canonical_brand` TEXT, `category_published_smh_path` TEXT, `category_published_smh_brand` TEXT, `category_published_theage_path` TEXT, `category_published_theage_brand` TEXT, `category_published_canberratimes_path` TEXT, `category_published_canberratimes_brand` TEXT, `category_published_watoday_path` TEXT, `category_published_watoday_brand` TEXT, `published` INTEGER, `modified` INTEGER, `firstPublished` INTEGER, `lastPostPublished` INTEGER, `about` TEXT, `byline` TEXT, `live` INTEGER, `headline` TEXT, `secondaryTag` TEXT, `primaryTag_context` TEXT, `primaryTag_description` TEXT, `primaryTag_displayName` TEXT, `primaryTag_name` TEXT, `primaryTag_publicId` TEXT, `landscape16x9_url` TEXT, `landscape16x9_id` TEXT, `landscape16x9_fileName` TEXT, `landscape16x9_aspect` REAL, `landscape16x9_cropWidth` INTEGER, `landscape16x9_offsetX` INTEGER, `landscape16x9_offsetY` INTEGER, `landscape16x9_zoom` REAL, `landscape16x9_autoCrop` INTEGER, `landscape16x9_mimeType` TEXT, `landscape3x2_url` TEXT, `landscape3x2_id` TEXT, `landscape3x2_fileName` TEXT, `landscape3x2_aspect` REAL, `landscape3x2_cropWidth` INTEGER, `landscape3x2_offsetX` INTEGER, `landscape3x2_offsetY` INTEGER, `landscape3x2_zoom` REAL, `landscape3x2_autoCrop` INTEGER, `landscape3x2_mimeType` TEXT, `portrait2x3_url` TEXT, `portrait2x3_id` TEXT, `portrait2x3_fileName` TEXT, `portrait2x3_aspect` REAL, `portrait2x3_cropWidth` INTEGER, `portrait2x3_offsetX` INTEGER, `portrait2x3_offsetY` INTEGER, `portrait2x3_zoom` REAL, `portrait2x3_autoCrop` INTEGER, `portrait2x3_mimeType` TEXT, `square1x1_url` TEXT, `square1x1_id` TEXT, `square1x1_fileName` TEXT, `square1x1_aspect` REAL, `square1x1_cropWidth` INTEGER, `square1x1_offsetX` INTEGER, `square1x1_offsetY` INTEGER, `square1x1_zoom` REAL, `square1x1_autoCrop` INTEGER, `square1x1_mimeType` TEXT, `name` TEXT, `external` TEXT, `canonical_path` TEXT, `canonical_brand` TEXT, `published_smh_path` TEXT, `published_smh_brand` TEXT, `published_theage_path` TEXT, `published_theage_brand` TEXT, `published_canberratimes_path` TEXT, `published_canberratimes_brand` TEXT, `published_watoday_path` TEXT, `published_watoday_brand` TEXT, `authors` TEXT, PRIMARY KEY(`assetId`, `sectionKey`))");
        // article is keyed by articleId alone. Its NOT NULL columns (articleId, assetType,
        // categories, resources, sources, body, intro, headline and six INTEGER columns from
        // created to saved) make any insert that leaves one unset fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `article` (`articleId` TEXT NOT NULL, `assetType` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT, `tags` TEXT, `urls` TEXT, `resources` TEXT NOT NULL, `participants` TEXT, `sources` TEXT NOT NULL, `subType` TEXT, `body` TEXT NOT NULL, `byline` TEXT, `bodyPlaceholders` TEXT, `intro` TEXT NOT NULL, `about` TEXT, `headline` TEXT NOT NULL, `created` INTEGER NOT NULL, `firstPublished` INTEGER NOT NULL, `imported` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `published` INTEGER NOT NULL, `saved` INTEGER NOT NULL, `name` TEXT, `type` TEXT, PRIMARY KEY(`articleId`))");
        // article_status reuses the articleId key name but declares no foreign key to article. A
        // status row can therefore exist without a matching article, and deleting an article row
        // leaves its status row in place. savedTime and recentlyReadTime are its only nullable
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `article_status` (`articleId` TEXT NOT NULL, `visitedTime` INTEGER NOT NULL, `readTime` INTEGER NOT NULL, `shortlisted` INTEGER NOT NULL, `savedTime` INTEGER, `recentlyReadTime` INTEGER, PRIMARY KEY(`articleId`))");
        // room_master_table holds the identity hash Room reads on open to check that the file
        // matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id overwrites instead of adding, so the table keeps a
        // single row. The stored string is the same identity hash passed to RoomOpenHelper below,
        // and the two must change together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a245bc7eb29a89e61b5c4a5fcc70920')");
      }

      // Used when Room falls back to destructive migration. It drops the four tables so
      // createAllTables can rebuild them empty, then notifies each registered callback. All rows
      // in these tables are lost; room_master_table is not dropped here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `section_asset`");
        db.execSQL("DROP TABLE IF EXISTS `asset`");
        db.execSQL("DROP TABLE IF EXISTS `article`");
        db.execSQL("DROP TABLE IF EXISTS `article_status`");
        // mCallbacks is null when no callbacks were added; otherwise the indexed loop calls each
        // one in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after the tables are created on a fresh file and only forwards to the registered
      // callbacks, letting them write initial data on the same connection.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on open, once creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Assigned before the tracker is initialised because the invalidation tracker and later
        // RoomDatabase calls work through this connection.
        mDatabase = db;
        // Set up before the callbacks' onOpen, so the tracker is ready when they run.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before migration steps and removes Room's full-text-search content-sync triggers so
      // migrations can alter tables. None of the four tables declared here is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Empty: with no FTS tables in this schema there are no sync triggers to recreate after a
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. The first mismatch returns an invalid result carrying both
      // descriptions, which RoomOpenHelper turns into an exception. This check runs after creation
      // and after migrations, so it catches a migration that leaves a column with the wrong type,
      // nullability or key position.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, notNull, primary-key position (0 when not in the
        // key, otherwise 1-based order within it), default value (null for none) and origin. Each
        // must mirror the section_asset CREATE statement exactly, since equals compares them
        // column by column. The capacity 16 equals the number of columns put.
        final HashMap<String, TableInfo.Column> _columnsSectionAsset = new HashMap<String, TableInfo.Column>(16);
        _columnsSectionAsset.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 of a one-column key, matching PRIMARY KEY(`key`).
        _columnsSectionAsset.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("maxCount", new TableInfo.Column("maxCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("sectionGroup", new TableInfo.Column("sectionGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("sectionOrder", new TableInfo.Column("sectionOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("contentUnitGroupName", new TableInfo.Column("contentUnitGroupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("endCursor", new TableInfo.Column("endCursor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("hasNextPage", new TableInfo.Column("hasNextPage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_headingOptions", new TableInfo.Column("config_headingOptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_heading", new TableInfo.Column("config_heading", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_headingLink", new TableInfo.Column("config_headingLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_sponsor", new TableInfo.Column("config_sponsor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_links", new TableInfo.Column("config_links", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_label", new TableInfo.Column("config_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_maxCount", new TableInfo.Column("config_maxCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_name", new TableInfo.Column("config_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the file must have none on this table. An index
        // added by a migration would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSectionAsset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSectionAsset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSectionAsset = new TableInfo("section_asset", _columnsSectionAsset, _foreignKeysSectionAsset, _indicesSectionAsset);
        // Reads the live table's columns, foreign keys and indices from the open file for
        // comparison.
        final TableInfo _existingSectionAsset = TableInfo.read(db, "section_asset");
        // Returning here skips the remaining tables, so the error names only the first mismatched
        // table in checking order: section_asset, asset, article, article_status.
        if (!_infoSectionAsset.equals(_existingSectionAsset)) {
          return new RoomOpenHelper.ValidationResult(false, "section_asset(uicomponents.model.SectionAsset).\n"
                  + " Expected:\n" + _infoSectionAsset + "\n"
                  + " Found:\n" + _existingSectionAsset);
        }
        // 86 is the number of asset columns put below, the widest table in the schema; as with the
        // others, nullability and types must match the asset CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsAsset = new HashMap<String, TableInfo.Column>(86);
        _columnsAsset.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("assetType", new TableInfo.Column("assetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 after assetId at position 1, so the expected key is (assetId, sectionKey) in
        // that order. Swapping the positions would no longer match the CREATE statement's key
        // order, and validation would fail.
        _columnsAsset.put("sectionKey", new TableInfo.Column("sectionKey", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("sectionAbout", new TableInfo.Column("sectionAbout", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("subType", new TableInfo.Column("subType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_external", new TableInfo.Column("category_external", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_canonical_path", new TableInfo.Column("category_canonical_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_canonical_brand", new TableInfo.Column("category_canonical_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_smh_path", new TableInfo.Column("category_published_smh_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_smh_brand", new TableInfo.Column("category_published_smh_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_theage_path", new TableInfo.Column("category_published_theage_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_theage_brand", new TableInfo.Column("category_published_theage_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_canberratimes_path", new TableInfo.Column("category_published_canberratimes_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_canberratimes_brand", new TableInfo.Column("category_published_canberratimes_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_watoday_path", new TableInfo.Column("category_published_watoday_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_watoday_brand", new TableInfo.Column("category_published_watoday_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published", new TableInfo.Column("published", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("firstPublished", new TableInfo.Column("firstPublished", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("lastPostPublished", new TableInfo.Column("lastPostPublished", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("byline", new TableInfo.Column("byline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("live", new TableInfo.Column("live", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("headline", new TableInfo.Column("headline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("secondaryTag", new TableInfo.Column("secondaryTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("primaryTag_context", new TableInfo.Column("primaryTag_context", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("primaryTag_description", new TableInfo.Column("primaryTag_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("primaryTag_displayName", new TableInfo.Column("primaryTag_displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("primaryTag_name", new TableInfo.Column("primaryTag_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("primaryTag_publicId", new TableInfo.Column("primaryTag_publicId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_url", new TableInfo.Column("landscape16x9_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_id", new TableInfo.Column("landscape16x9_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_fileName", new TableInfo.Column("landscape16x9_fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_aspect", new TableInfo.Column("landscape16x9_aspect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_cropWidth", new TableInfo.Column("landscape16x9_cropWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_offsetX", new TableInfo.Column("landscape16x9_offsetX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_offsetY", new TableInfo.Column("landscape16x9_offsetY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_zoom", new TableInfo.Column("landscape16x9_zoom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_autoCrop", new TableInfo.Column("landscape16x9_autoCrop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_mimeType", new TableInfo.Column("landscape16x9_mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_url", new TableInfo.Column("landscape3x2_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_id", new TableInfo.Column("landscape3x2_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_fileName", new TableInfo.Column("landscape3x2_fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_aspect", new TableInfo.Column("landscape3x2_aspect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_cropWidth", new TableInfo.Column("landscape3x2_cropWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_offsetX", new TableInfo.Column("landscape3x2_offsetX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_offsetY", new TableInfo.Column("landscape3x2_offsetY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_zoom", new TableInfo.Column("landscape3x2_zoom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_autoCrop", new TableInfo.Column("landscape3x2_autoCrop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_mimeType", new TableInfo.Column("landscape3x2_mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_url", new TableInfo.Column("portrait2x3_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_id", new TableInfo.Column("portrait2x3_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_fileName", new TableInfo.Column("portrait2x3_fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_aspect", new TableInfo.Column("portrait2x3_aspect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_cropWidth", new TableInfo.Column("portrait2x3_cropWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_offsetX", new TableInfo.Column("portrait2x3_offsetX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_offsetY", new TableInfo.Column("portrait2x3_offsetY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_zoom", new TableInfo.Column("portrait2x3_zoom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_autoCrop", new TableInfo.Column("portrait2x3_autoCrop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_mimeType", new TableInfo.Column("portrait2x3_mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_url", new TableInfo.Column("square1x1_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_id", new TableInfo.Column("square1x1_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_fileName", new TableInfo.Column("square1x1_fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_aspect", new TableInfo.Column("square1x1_aspect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_cropWidth", new TableInfo.Column("square1x1_cropWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_offsetX", new TableInfo.Column("square1x1_offsetX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_offsetY", new TableInfo.Column("square1x1_offsetY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_zoom", new TableInfo.Column("square1x1_zoom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_autoCrop", new TableInfo.Column("square1x1_autoCrop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_mimeType", new TableInfo.Column("square1x1_mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("external", new TableInfo.Column("external", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("canonical_path", new TableInfo.Column("canonical_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("canonical_brand", new TableInfo.Column("canonical_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_smh_path", new TableInfo.Column("published_smh_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_smh_brand", new TableInfo.Column("published_smh_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_theage_path", new TableInfo.Column("published_theage_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_theage_brand", new TableInfo.Column("published_theage_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_canberratimes_path", new TableInfo.Column("published_canberratimes_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_canberratimes_brand", new TableInfo.Column("published_canberratimes_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_watoday_path", new TableInfo.Column("published_watoday_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_watoday_brand", new TableInfo.Column("published_watoday_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("authors", new TableInfo.Column("authors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAsset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAsset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAsset = new TableInfo("asset", _columnsAsset, _foreignKeysAsset, _indicesAsset);
        final TableInfo _existingAsset = TableInfo.read(db, "asset");
        if (!_infoAsset.equals(_existingAsset)) {
          return new RoomOpenHelper.ValidationResult(false, "asset(uicomponents.model.Asset).\n"
                  + " Expected:\n" + _infoAsset + "\n"
                  + " Found:\n" + _existingAsset);
        }
        // Expected article layout: articleId is the only key column, and each notNull true here
        // lines up with a NOT NULL in the article CREATE statement. The capacity 24 is its column
        // count.
        final HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(24);
        _columnsArticle.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("assetType", new TableInfo.Column("assetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("categories", new TableInfo.Column("categories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("urls", new TableInfo.Column("urls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("resources", new TableInfo.Column("resources", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("participants", new TableInfo.Column("participants", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("sources", new TableInfo.Column("sources", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("subType", new TableInfo.Column("subType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("byline", new TableInfo.Column("byline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("bodyPlaceholders", new TableInfo.Column("bodyPlaceholders", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("intro", new TableInfo.Column("intro", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("headline", new TableInfo.Column("headline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("firstPublished", new TableInfo.Column("firstPublished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("imported", new TableInfo.Column("imported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("saved", new TableInfo.Column("saved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticle = new TableInfo("article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
        final TableInfo _existingArticle = TableInfo.read(db, "article");
        if (!_infoArticle.equals(_existingArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "article(uicomponents.model.article.Article).\n"
                  + " Expected:\n" + _infoArticle + "\n"
                  + " Found:\n" + _existingArticle);
        }
        // Six columns; visitedTime, readTime and shortlisted are notNull with no default, so the
        // stored table must reject rows without them just as the CREATE statement does.
        final HashMap<String, TableInfo.Column> _columnsArticleStatus = new HashMap<String, TableInfo.Column>(6);
        _columnsArticleStatus.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStatus.put("visitedTime", new TableInfo.Column("visitedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStatus.put("readTime", new TableInfo.Column("readTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStatus.put("shortlisted", new TableInfo.Column("shortlisted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStatus.put("savedTime", new TableInfo.Column("savedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStatus.put("recentlyReadTime", new TableInfo.Column("recentlyReadTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleStatus = new TableInfo("article_status", _columnsArticleStatus, _foreignKeysArticleStatus, _indicesArticleStatus);
        final TableInfo _existingArticleStatus = TableInfo.read(db, "article_status");
        if (!_infoArticleStatus.equals(_existingArticleStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "article_status(uicomponents.model.article.ArticleStatus).\n"
                  + " Expected:\n" + _infoArticleStatus + "\n"
                  + " Found:\n" + _existingArticleStatus);
        }
        // Reached only when all four tables match; the valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7a245bc7eb29a89e61b5c4a5fcc70920", "40942f19d6571369e67f00df6e5c813c");
    // Passes the builder's context and database name to the helper configuration, with the
    // RoomOpenHelper as callback so SQLite's create, upgrade and open events reach the delegate
    // above. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the returned helper may be the
    // framework one or another SupportSQLiteOpenHelper implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes the InvalidationTracker watches, so observers of queries on them
  // are notified of changes. The names must match the CREATE statements.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "section_asset","asset","article","article_status");
  }

  // Deletes every row from the four tables in one transaction, then reclaims disk space. Table
  // structure and room_master_table remain, so the schema still validates afterwards.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes, checkpoint and VACUUM below can block.
    super.assertNotMainThread();
    // Getting the writable database also runs creation or migration if the file has not been
    // opened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begins through the RoomDatabase wrapper rather than _db directly so the invalidation
      // tracker is synced around the transaction. Either all four DELETEs commit or none do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `section_asset`");
      _db.execSQL("DELETE FROM `asset`");
      _db.execSQL("DELETE FROM `article`");
      _db.execSQL("DELETE FROM `article_status`");
      // Marked successful only after the last DELETE; if any statement throws, endTransaction
      // rolls all four back.
      super.setTransactionSuccessful();
    } finally {
      // Ending in finally keeps a failed DELETE from leaving the transaction open.
      super.endTransaction();
      // A full WAL checkpoint writes committed pages back into the main file so the VACUUM that
      // follows can shrink it. The cursor is closed at once because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an outer
      // one. For example, calling this inside a runInTransaction block leaves the outer
      // transaction open after endTransaction: the check sees true, and the rows are deleted but
      // the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing, so Room
  // can check when the database is built that each one was supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NewsFeedDao.class, NewsFeedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleDao.class, ArticleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleStatusDao.class, ArticleStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleActivityDao.class, ArticleActivityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so this always returns an empty set.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list whatever specs are passed in, so upgrades rely on migrations given to
  // the builder or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Double-checked locking: the unlocked read returns quickly once the DAO exists. The second
  // check under the lock stops two racing threads from each building a NewsFeedDao_Impl, and every
  // caller gets the same instance bound to this database.
  @Override
  public NewsFeedDao getNewsFeedDao() {
    if (_newsFeedDao != null) {
      return _newsFeedDao;
    } else {
      // Locks on this database instance, the same monitor all four getters use, so first-time
      // construction of different DAOs also waits here.
      synchronized(this) {
        // Re-checked under the lock because another thread may have assigned the field between the
        // unlocked check and entering synchronized.
        if(_newsFeedDao == null) {
          _newsFeedDao = new NewsFeedDao_Impl(this);
        }
        return _newsFeedDao;
      }
    }
  }

  // Same lazy pattern as getNewsFeedDao; every caller receives the one ArticleDao_Impl built with
  // this database.
  @Override
  public ArticleDao getArticleDao() {
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if(_articleDao == null) {
          _articleDao = new ArticleDao_Impl(this);
        }
        return _articleDao;
      }
    }
  }

  // Same lazy pattern; the ArticleStatusDao_Impl is built once, under the shared lock, and cached
  // in the volatile field.
  @Override
  public ArticleStatusDao getArticleStatusDao() {
    if (_articleStatusDao != null) {
      return _articleStatusDao;
    } else {
      synchronized(this) {
        if(_articleStatusDao == null) {
          _articleStatusDao = new ArticleStatusDao_Impl(this);
        }
        return _articleStatusDao;
      }
    }
  }

  // Same lazy pattern; the first caller builds the ArticleActivityDao_Impl under the lock shared
  // with the other getters, and later callers read the cached field without locking.
  @Override
  public ArticleActivityDao getArticleActivityDao() {
    if (_articleActivityDao != null) {
      return _articleActivityDao;
    } else {
      synchronized(this) {
        if(_articleActivityDao == null) {
          _articleActivityDao = new ArticleActivityDao_Impl(this);
        }
        return _articleActivityDao;
      }
    }
  }
}
