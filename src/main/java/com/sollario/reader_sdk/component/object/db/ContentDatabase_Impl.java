package com.sollario.reader_sdk.component.object.db;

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

import com.sollario.reader_sdk.component.object.db.dao.PageZeroDao;
import com.sollario.reader_sdk.component.object.db.dao.PageZeroDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.PopupPageDao;
import com.sollario.reader_sdk.component.object.db.dao.PopupPageDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.ReaderEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderEditionDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.ReaderPageDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderPageDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.TemplateArticleDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateArticleDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.TemplateEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateEditionDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePageDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePulloutDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePulloutDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.TemplateSectionDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateSectionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's builder finds this class by appending _Impl to the abstract database's name and
 * instantiates it, so renaming either class breaks database construction. Its only fields are the
 * cached DAO objects. The connection, callbacks and transaction handling come from the
 * RoomDatabase base class.
 */
@SuppressWarnings("unchecked")
public final class ContentDatabase_Impl extends ContentDatabase {
  /**
   * Cached DAO object, which stays null until the first call to its getter. Like the eight fields
   * below it, it is volatile, so a thread that sees it non-null without taking the lock also sees
   * a fully constructed object.
   */
  private volatile PageZeroDao _pageZeroDao;

  private volatile PopupPageDao _popupPageDao;

  private volatile ReaderEditionDao _readerEditionDao;

  private volatile ReaderPageDao _readerPageDao;

  private volatile TemplateArticleDao _templateArticleDao;

  private volatile TemplateEditionDao _templateEditionDao;

  private volatile TemplatePageDao _templatePageDao;

  private volatile TemplatePulloutDao _templatePulloutDao;

  private volatile TemplateSectionDao _templateSectionDao;

  /**
   * Builds the PageZeroDao implementation on first use and returns the same instance on every
   * later call on this database.
   */
  @Override
  public PageZeroDao getPageZeroDao() {
    // Fast path: once the object is built, it is returned without taking any lock.
    if (_pageZeroDao != null) {
      return _pageZeroDao;
    } else {
      // All nine getters lock on this same database instance, so building two different DAO
      // objects at the same moment is also serialized. This costs little because each object is
      // built only once.
      synchronized(this) {
        // Second check inside the lock. Two threads can both see null on the fast path, and
        // without this recheck both would construct an object, leaving one caller with an instance
        // different from the cached one.
        if(_pageZeroDao == null) {
          // The implementation receives this database, through which it reaches the open helper,
          // transactions and invalidation tracker for its queries.
          _pageZeroDao = new PageZeroDao_Impl(this);
        }
        return _pageZeroDao;
      }
    }
  }

  /**
   * Uses the same lazy, double-checked construction as getPageZeroDao. The method is named
   * getPopupDao while the field and type say PopupPageDao; the name must match the abstract method
   * it overrides in ContentDatabase.
   */
  @Override
  public PopupPageDao getPopupDao() {
    if (_popupPageDao != null) {
      return _popupPageDao;
    } else {
      synchronized(this) {
        if(_popupPageDao == null) {
          _popupPageDao = new PopupPageDao_Impl(this);
        }
        return _popupPageDao;
      }
    }
  }

  /**
   * Lazily builds and caches the ReaderEditionDao implementation in the same way, so repeated
   * calls on one database instance return one object.
   */
  @Override
  public ReaderEditionDao getReaderEditionDao() {
    if (_readerEditionDao != null) {
      return _readerEditionDao;
    } else {
      synchronized(this) {
        if(_readerEditionDao == null) {
          _readerEditionDao = new ReaderEditionDao_Impl(this);
        }
        return _readerEditionDao;
      }
    }
  }

  /**
   * Same pattern for ReaderPageDao. The lock is taken only while the cached field is still null.
   */
  @Override
  public ReaderPageDao getReaderPageDao() {
    if (_readerPageDao != null) {
      return _readerPageDao;
    } else {
      synchronized(this) {
        if(_readerPageDao == null) {
          _readerPageDao = new ReaderPageDao_Impl(this);
        }
        return _readerPageDao;
      }
    }
  }

  /**
   * Same pattern for TemplateArticleDao. The implementation gets this database as its only
   * constructor argument.
   */
  @Override
  public TemplateArticleDao getTemplateArticleDao() {
    if (_templateArticleDao != null) {
      return _templateArticleDao;
    } else {
      synchronized(this) {
        if(_templateArticleDao == null) {
          _templateArticleDao = new TemplateArticleDao_Impl(this);
        }
        return _templateArticleDao;
      }
    }
  }

  /**
   * Same pattern for TemplateEditionDao. Once built, the instance lives as long as this database
   * object.
   */
  @Override
  public TemplateEditionDao getTemplateEditionDao() {
    if (_templateEditionDao != null) {
      return _templateEditionDao;
    } else {
      synchronized(this) {
        if(_templateEditionDao == null) {
          _templateEditionDao = new TemplateEditionDao_Impl(this);
        }
        return _templateEditionDao;
      }
    }
  }

  /**
   * Same pattern for TemplatePageDao. The volatile field makes the first-built instance visible to
   * every thread.
   */
  @Override
  public TemplatePageDao getTemplatePageDao() {
    if (_templatePageDao != null) {
      return _templatePageDao;
    } else {
      synchronized(this) {
        if(_templatePageDao == null) {
          _templatePageDao = new TemplatePageDao_Impl(this);
        }
        return _templatePageDao;
      }
    }
  }

  /**
   * Same pattern for TemplatePulloutDao. The recheck under the lock keeps a single instance even
   * under concurrent first calls.
   */
  @Override
  public TemplatePulloutDao getTemplatePulloutDao() {
    if (_templatePulloutDao != null) {
      return _templatePulloutDao;
    } else {
      synchronized(this) {
        if(_templatePulloutDao == null) {
          _templatePulloutDao = new TemplatePulloutDao_Impl(this);
        }
        return _templatePulloutDao;
      }
    }
  }

  /**
   * Same pattern for TemplateSectionDao, the last of the nine cached DAO objects.
   */
  @Override
  public TemplateSectionDao getTemplateSectionDao() {
    if (_templateSectionDao != null) {
      return _templateSectionDao;
    } else {
      synchronized(this) {
        if(_templateSectionDao == null) {
          _templateSectionDao = new TemplateSectionDao_Impl(this);
        }
        return _templateSectionDao;
      }
    }
  }

  /**
   * Room calls this once while initializing the database, passing the builder's configuration. The
   * returned helper owns the SQLite connection, and the RoomOpenHelper callback wired into it
   * decides whether the file is created, migrated, destructively rebuilt or just opened, and then
   * validated against the schema described below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The value 19 is the schema version. When a file was recorded at a lower version,
    // RoomOpenHelper looks for builder-supplied Migration objects covering the whole path, for
    // example 17 to 18 and 18 to 19. If none is found, it uses dropAllTables and createAllTables
    // when destructive fallback was allowed, and fails otherwise.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
      // Runs when the file has no Room tables yet. IF NOT EXISTS makes each statement a no-op when
      // a table of that name is already present; such a table keeps whatever shape it has, and
      // schema validation then decides whether that shape is acceptable.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // ReaderPage has a TEXT primary key id and no foreign keys. Its editionGuid values are
        // therefore not checked against any edition row, and deleting an edition leaves these
        // pages in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReaderPage` (`loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReaderEdition` (`lastModifiedString` TEXT, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationName` TEXT, `date` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `sections` TEXT, `publicationId` TEXT, `zipUrl` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // PopupPage repeats every ReaderPage column and adds customUniqueId, author and
        // customArticleId at the front. TemplatePage below carries these 34 columns plus fifteen
        // more. Column order in the statement does not matter to validation, which matches columns
        // by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PopupPage` (`customUniqueId` TEXT, `author` TEXT, `customArticleId` TEXT, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PageZero` (`offlineImage` TEXT, `webviewUrl` TEXT, `sections` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // TemplateEdition holds all ReaderEdition columns plus thirteen more, and it is the parent
        // table for the three foreign keys that follow. While foreign keys are enforced, a child
        // row with a non-null editionGuid can only be inserted once an edition with that id
        // exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateEdition` (`flow` TEXT, `image` TEXT, `islive` INTEGER NOT NULL, `datemode` TEXT, `articlemode` TEXT, `lastprocessed` INTEGER NOT NULL, `silentpushsent` INTEGER NOT NULL, `applicationguid` TEXT, `finishedprocessing` INTEGER NOT NULL, `cache` TEXT, `epochPubDate` INTEGER NOT NULL, `editionRules` TEXT, `mPageBrowserSections` TEXT, `lastModifiedString` TEXT, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationName` TEXT, `date` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `sections` TEXT, `publicationId` TEXT, `zipUrl` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePage` (`level` TEXT, `section` TEXT, `articles` TEXT, `mAdverts` TEXT, `isFullPage` INTEGER NOT NULL, `platformId` INTEGER NOT NULL, `originalTemplateName` TEXT, `templateName` TEXT, `sectionColour` TEXT, `orderBy` INTEGER NOT NULL, `isSectionPage` TEXT, `mPuzzles` TEXT, `mHyperlinks` TEXT, `appendToUrl` TEXT, `pullout` INTEGER NOT NULL, `customUniqueId` TEXT, `author` TEXT, `customArticleId` TEXT, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateSection` (`name` TEXT NOT NULL, `editionGuid` TEXT, `colour` TEXT, `logoUrl` TEXT, `sectionGuid` TEXT NOT NULL, `adverts` TEXT, PRIMARY KEY(`sectionGuid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index on the child column lets SQLite find the rows to cascade-delete, and the rows
        // for one edition, without scanning the whole table. Validation expects the index under
        // exactly this name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplateSection_editionGuid` ON `TemplateSection` (`editionGuid`)");
        // dropcapsDisabled is the only column in the schema with a declared default, so inserts
        // that omit it store 0. The DEFAULT 0 clause must match the "0" default expected in
        // onValidateSchema, or a table built by this statement would fail its own check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateArticle` (`byline` TEXT, `images` TEXT, `videos` TEXT, `headline` TEXT, `uniqueId` TEXT, `shareLink` TEXT, `dateCreated` TEXT, `description` TEXT, `shortDescription` TEXT, `subHeadline` TEXT, `label` TEXT, `shortHeadline` TEXT, `articleTemplate` TEXT, `textDescription` TEXT, `descriptionNoScript` TEXT, `editionGuid` TEXT, `sectionColour` TEXT, `orderInSection` INTEGER NOT NULL, `publishDatetime` TEXT, `author` TEXT, `authoremail` TEXT, `dropcapsDisabled` INTEGER NOT NULL DEFAULT 0, `sectionName` TEXT, `articleGuid` TEXT NOT NULL, PRIMARY KEY(`articleGuid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplateArticle_editionGuid` ON `TemplateArticle` (`editionGuid`)");
        // TemplatePullout is keyed by sectionid rather than id, so a second pullout with the same
        // sectionid collides with the first under the primary key. Like the other two child
        // tables, it cascades from TemplateEdition.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePullout` (`filtered` INTEGER NOT NULL, `name` TEXT, `sectionid` TEXT NOT NULL, `thumbnail` TEXT, `editionGuid` TEXT, PRIMARY KEY(`sectionid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplatePullout_editionGuid` ON `TemplatePullout` (`editionGuid`)");
        // Room's own bookkeeping table is created alongside the content tables. dropAllTables does
        // not drop it and clearAllTables does not empty it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one row. Room reads identity_hash
        // from it on every open and refuses the file if it differs from the first hash passed to
        // RoomOpenHelper, so this literal and that argument must stay equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2e31ed0c59b6f9265a2fb7ae6907dce7')");
      }

      // Used when an upgrade or downgrade has no migration path and destructive fallback is
      // enabled. Every content table is dropped and RoomOpenHelper then recreates them with
      // createAllTables, which also rewrites the identity hash, so all stored content is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ReaderPage`");
        _db.execSQL("DROP TABLE IF EXISTS `ReaderEdition`");
        _db.execSQL("DROP TABLE IF EXISTS `PopupPage`");
        _db.execSQL("DROP TABLE IF EXISTS `PageZero`");
        _db.execSQL("DROP TABLE IF EXISTS `TemplateEdition`");
        _db.execSQL("DROP TABLE IF EXISTS `TemplatePage`");
        _db.execSQL("DROP TABLE IF EXISTS `TemplateSection`");
        _db.execSQL("DROP TABLE IF EXISTS `TemplateArticle`");
        _db.execSQL("DROP TABLE IF EXISTS `TemplatePullout`");
        // mCallbacks holds the RoomDatabase.Callback objects added on the builder and may be null
        // when none were added. Each callback is told about the destructive rebuild after the
        // drops.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file and only forwards the event to builder
      // callbacks, so any seeding they do finds the empty tables already in place.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the helper opens the connection, after Room's identity-hash check has
      // passed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored in the base class first, so anything the callbacks below
        // trigger through this database finds it open.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection, so that later writes to the nine
        // tracked tables can be detected and reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before Migration objects run. DBUtil.dropFtsSyncTriggers removes Room's full-text
      // sync triggers so that migrations can alter tables; none of the tables created here is a
      // full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Called by RoomOpenHelper to check the file after migrations. It describes each of the nine
      // tables as a TableInfo, reads the real table with TableInfo.read, and stops at the first
      // mismatch. An invalid result makes RoomOpenHelper throw with the message, so a migration
      // that leaves any column, key, default or index different from createAllTables is caught
      // before data is read.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column maps are keyed by column name and sized to the column count, which is 31 for
        // ReaderPage. Because they are maps, column order in CREATE TABLE is not compared; only
        // each column's properties are.
        final HashMap<String, TableInfo.Column> _columnsReaderPage = new HashMap<String, TableInfo.Column>(31);
        // The Column arguments are name, declared type, NOT NULL flag, position in the primary key
        // (0 when not part of it), default value expression, and where the description came from.
        // loadedSafely is INTEGER NOT NULL with no default, matching its CREATE TABLE clause.
        _columnsReaderPage.put("loadedSafely", new TableInfo.Column("loadedSafely", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("mediaObjects", new TableInfo.Column("mediaObjects", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("mediaObjectsFileName", new TableInfo.Column("mediaObjectsFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("mediaObjectsUrl", new TableInfo.Column("mediaObjectsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("pageFileName", new TableInfo.Column("pageFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("preview", new TableInfo.Column("preview", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("suggestDoublePageMode", new TableInfo.Column("suggestDoublePageMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("thumbnailFileName", new TableInfo.Column("thumbnailFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("thumbsPageId", new TableInfo.Column("thumbsPageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("viewId", new TableInfo.Column("viewId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("pageNum", new TableInfo.Column("pageNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("parentPage", new TableInfo.Column("parentPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("iosPid", new TableInfo.Column("iosPid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the only primary-key column, so its position is 1; a composite key would number
        // its columns 1, 2 and so on.
        _columnsReaderPage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("contentDir", new TableInfo.Column("contentDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("isFromZip", new TableInfo.Column("isFromZip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderPage.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ReaderPage declares no foreign keys or indices, so both expected sets are empty and are
        // compared as empty against what the file reports.
        final HashSet<TableInfo.ForeignKey> _foreignKeysReaderPage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReaderPage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReaderPage = new TableInfo("ReaderPage", _columnsReaderPage, _foreignKeysReaderPage, _indicesReaderPage);
        // Reads the columns, foreign keys and indices SQLite currently reports for ReaderPage. A
        // table missing from the file yields a description with no columns, which then fails the
        // comparison.
        final TableInfo _existingReaderPage = TableInfo.read(_db, "ReaderPage");
        // Example: a file whose ReaderPage lacks lastModified yields 30 columns against the
        // expected 31. equals returns false, and validation ends here without checking the later
        // tables.
        if (! _infoReaderPage.equals(_existingReaderPage)) {
          // The message names the table and its entity class and prints both descriptions, so the
          // differing column can be spotted by comparing the Expected and Found parts.
          return new RoomOpenHelper.ValidationResult(false, "ReaderPage(com.sollario.reader_sdk.component.object.content.ReaderPage).\n"
                  + " Expected:\n" + _infoReaderPage + "\n"
                  + " Found:\n" + _existingReaderPage);
        }
        // ReaderEdition is checked the same way against its 23 columns. It has no foreign keys, so
        // its rows are not tied to TemplateEdition.
        final HashMap<String, TableInfo.Column> _columnsReaderEdition = new HashMap<String, TableInfo.Column>(23);
        _columnsReaderEdition.put("lastModifiedString", new TableInfo.Column("lastModifiedString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("popupListFileName", new TableInfo.Column("popupListFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("popupListUrl", new TableInfo.Column("popupListUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("publicationName", new TableInfo.Column("publicationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("sections", new TableInfo.Column("sections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("publicationId", new TableInfo.Column("publicationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("zipUrl", new TableInfo.Column("zipUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("contentDir", new TableInfo.Column("contentDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("isFromZip", new TableInfo.Column("isFromZip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReaderEdition.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReaderEdition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReaderEdition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReaderEdition = new TableInfo("ReaderEdition", _columnsReaderEdition, _foreignKeysReaderEdition, _indicesReaderEdition);
        final TableInfo _existingReaderEdition = TableInfo.read(_db, "ReaderEdition");
        if (! _infoReaderEdition.equals(_existingReaderEdition)) {
          return new RoomOpenHelper.ValidationResult(false, "ReaderEdition(com.sollario.reader_sdk.component.object.content.ReaderEdition).\n"
                  + " Expected:\n" + _infoReaderEdition + "\n"
                  + " Found:\n" + _existingReaderEdition);
        }
        // PopupPage's 34 expected columns must stay in step with the PopupPage CREATE TABLE
        // statement, since a table built from that statement is what this check reads back.
        final HashMap<String, TableInfo.Column> _columnsPopupPage = new HashMap<String, TableInfo.Column>(34);
        _columnsPopupPage.put("customUniqueId", new TableInfo.Column("customUniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("customArticleId", new TableInfo.Column("customArticleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("loadedSafely", new TableInfo.Column("loadedSafely", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("mediaObjects", new TableInfo.Column("mediaObjects", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("mediaObjectsFileName", new TableInfo.Column("mediaObjectsFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("mediaObjectsUrl", new TableInfo.Column("mediaObjectsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("pageFileName", new TableInfo.Column("pageFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("preview", new TableInfo.Column("preview", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("suggestDoublePageMode", new TableInfo.Column("suggestDoublePageMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("thumbnailFileName", new TableInfo.Column("thumbnailFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("thumbsPageId", new TableInfo.Column("thumbsPageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("viewId", new TableInfo.Column("viewId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("pageNum", new TableInfo.Column("pageNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("parentPage", new TableInfo.Column("parentPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("iosPid", new TableInfo.Column("iosPid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("contentDir", new TableInfo.Column("contentDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("isFromZip", new TableInfo.Column("isFromZip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupPage.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPopupPage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPopupPage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPopupPage = new TableInfo("PopupPage", _columnsPopupPage, _foreignKeysPopupPage, _indicesPopupPage);
        final TableInfo _existingPopupPage = TableInfo.read(_db, "PopupPage");
        if (! _infoPopupPage.equals(_existingPopupPage)) {
          return new RoomOpenHelper.ValidationResult(false, "PopupPage(com.sollario.reader_sdk.component.object.content.PopupPage).\n"
                  + " Expected:\n" + _infoPopupPage + "\n"
                  + " Found:\n" + _existingPopupPage);
        }
        // PageZero has 23 expected columns and, like the other page tables, no key constraint
        // beyond its id.
        final HashMap<String, TableInfo.Column> _columnsPageZero = new HashMap<String, TableInfo.Column>(23);
        _columnsPageZero.put("offlineImage", new TableInfo.Column("offlineImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("webviewUrl", new TableInfo.Column("webviewUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("sections", new TableInfo.Column("sections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("pageNum", new TableInfo.Column("pageNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("parentPage", new TableInfo.Column("parentPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("iosPid", new TableInfo.Column("iosPid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("contentDir", new TableInfo.Column("contentDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("isFromZip", new TableInfo.Column("isFromZip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageZero.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageZero = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPageZero = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPageZero = new TableInfo("PageZero", _columnsPageZero, _foreignKeysPageZero, _indicesPageZero);
        final TableInfo _existingPageZero = TableInfo.read(_db, "PageZero");
        if (! _infoPageZero.equals(_existingPageZero)) {
          return new RoomOpenHelper.ValidationResult(false, "PageZero(com.sollario.reader_sdk.component.object.content.PageZero).\n"
                  + " Expected:\n" + _infoPageZero + "\n"
                  + " Found:\n" + _existingPageZero);
        }
        // TemplateEdition's 36 expected columns. It carries no foreign keys of its own and is only
        // the target of the three declared on the child tables.
        final HashMap<String, TableInfo.Column> _columnsTemplateEdition = new HashMap<String, TableInfo.Column>(36);
        _columnsTemplateEdition.put("flow", new TableInfo.Column("flow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("islive", new TableInfo.Column("islive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("datemode", new TableInfo.Column("datemode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("articlemode", new TableInfo.Column("articlemode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("lastprocessed", new TableInfo.Column("lastprocessed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("silentpushsent", new TableInfo.Column("silentpushsent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("applicationguid", new TableInfo.Column("applicationguid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("finishedprocessing", new TableInfo.Column("finishedprocessing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("cache", new TableInfo.Column("cache", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("epochPubDate", new TableInfo.Column("epochPubDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("editionRules", new TableInfo.Column("editionRules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("mPageBrowserSections", new TableInfo.Column("mPageBrowserSections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("lastModifiedString", new TableInfo.Column("lastModifiedString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("popupListFileName", new TableInfo.Column("popupListFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("popupListUrl", new TableInfo.Column("popupListUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("publicationName", new TableInfo.Column("publicationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("sections", new TableInfo.Column("sections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("publicationId", new TableInfo.Column("publicationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("zipUrl", new TableInfo.Column("zipUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("contentDir", new TableInfo.Column("contentDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("isFromZip", new TableInfo.Column("isFromZip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEdition.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateEdition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateEdition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateEdition = new TableInfo("TemplateEdition", _columnsTemplateEdition, _foreignKeysTemplateEdition, _indicesTemplateEdition);
        final TableInfo _existingTemplateEdition = TableInfo.read(_db, "TemplateEdition");
        if (! _infoTemplateEdition.equals(_existingTemplateEdition)) {
          return new RoomOpenHelper.ValidationResult(false, "TemplateEdition(com.sollario.reader_sdk.component.object.content.template.TemplateEdition).\n"
                  + " Expected:\n" + _infoTemplateEdition + "\n"
                  + " Found:\n" + _existingTemplateEdition);
        }
        // TemplatePage is the widest table at 49 columns. Its pullout column is a plain INTEGER
        // NOT NULL with no foreign key to TemplatePullout.
        final HashMap<String, TableInfo.Column> _columnsTemplatePage = new HashMap<String, TableInfo.Column>(49);
        _columnsTemplatePage.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("section", new TableInfo.Column("section", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("articles", new TableInfo.Column("articles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("mAdverts", new TableInfo.Column("mAdverts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("isFullPage", new TableInfo.Column("isFullPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("platformId", new TableInfo.Column("platformId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("originalTemplateName", new TableInfo.Column("originalTemplateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("templateName", new TableInfo.Column("templateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("sectionColour", new TableInfo.Column("sectionColour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("orderBy", new TableInfo.Column("orderBy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("isSectionPage", new TableInfo.Column("isSectionPage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("mPuzzles", new TableInfo.Column("mPuzzles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("mHyperlinks", new TableInfo.Column("mHyperlinks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("appendToUrl", new TableInfo.Column("appendToUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("pullout", new TableInfo.Column("pullout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("customUniqueId", new TableInfo.Column("customUniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("customArticleId", new TableInfo.Column("customArticleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("loadedSafely", new TableInfo.Column("loadedSafely", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("mediaObjects", new TableInfo.Column("mediaObjects", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("mediaObjectsFileName", new TableInfo.Column("mediaObjectsFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("mediaObjectsUrl", new TableInfo.Column("mediaObjectsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("pageFileName", new TableInfo.Column("pageFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("preview", new TableInfo.Column("preview", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("suggestDoublePageMode", new TableInfo.Column("suggestDoublePageMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("thumbnailFileName", new TableInfo.Column("thumbnailFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("thumbsPageId", new TableInfo.Column("thumbsPageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("viewId", new TableInfo.Column("viewId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("pageNum", new TableInfo.Column("pageNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("parentPage", new TableInfo.Column("parentPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("iosPid", new TableInfo.Column("iosPid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("contentDir", new TableInfo.Column("contentDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("isFromZip", new TableInfo.Column("isFromZip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePage.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplatePage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplatePage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplatePage = new TableInfo("TemplatePage", _columnsTemplatePage, _foreignKeysTemplatePage, _indicesTemplatePage);
        final TableInfo _existingTemplatePage = TableInfo.read(_db, "TemplatePage");
        if (! _infoTemplatePage.equals(_existingTemplatePage)) {
          return new RoomOpenHelper.ValidationResult(false, "TemplatePage(com.sollario.reader_sdk.component.object.content.template.TemplatePage).\n"
                  + " Expected:\n" + _infoTemplatePage + "\n"
                  + " Found:\n" + _existingTemplatePage);
        }
        // TemplateSection is the first table whose expected description includes a foreign key and
        // an index, and it is keyed by sectionGuid rather than id.
        final HashMap<String, TableInfo.Column> _columnsTemplateSection = new HashMap<String, TableInfo.Column>(6);
        // name is NOT NULL here, unlike the name column in the other tables that have one, so a
        // section row without a name is rejected on insert.
        _columnsTemplateSection.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateSection.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateSection.put("colour", new TableInfo.Column("colour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateSection.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateSection.put("sectionGuid", new TableInfo.Column("sectionGuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateSection.put("adverts", new TableInfo.Column("adverts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateSection = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE
        // action, the child columns and the parent columns. Swapping CASCADE and NO ACTION would
        // no longer match the CREATE TABLE clause, and validation would fail.
        _foreignKeysTemplateSection.add(new TableInfo.ForeignKey("TemplateEdition", "CASCADE", "NO ACTION",Arrays.asList("editionGuid"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTemplateSection = new HashSet<TableInfo.Index>(1);
        // The Index arguments are name, uniqueness flag, columns and sort orders. false means many
        // sections may share one editionGuid, which is what lets one edition own many sections.
        _indicesTemplateSection.add(new TableInfo.Index("index_TemplateSection_editionGuid", false, Arrays.asList("editionGuid"), Arrays.asList("ASC")));
        final TableInfo _infoTemplateSection = new TableInfo("TemplateSection", _columnsTemplateSection, _foreignKeysTemplateSection, _indicesTemplateSection);
        final TableInfo _existingTemplateSection = TableInfo.read(_db, "TemplateSection");
        if (! _infoTemplateSection.equals(_existingTemplateSection)) {
          return new RoomOpenHelper.ValidationResult(false, "TemplateSection(com.sollario.reader_sdk.component.object.content.template.TemplateSection).\n"
                  + " Expected:\n" + _infoTemplateSection + "\n"
                  + " Found:\n" + _existingTemplateSection);
        }
        // TemplateArticle's 24 expected columns, including the foreign key and index on
        // editionGuid checked below.
        final HashMap<String, TableInfo.Column> _columnsTemplateArticle = new HashMap<String, TableInfo.Column>(24);
        _columnsTemplateArticle.put("byline", new TableInfo.Column("byline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("videos", new TableInfo.Column("videos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("headline", new TableInfo.Column("headline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("shareLink", new TableInfo.Column("shareLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("subHeadline", new TableInfo.Column("subHeadline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("shortHeadline", new TableInfo.Column("shortHeadline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("articleTemplate", new TableInfo.Column("articleTemplate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("textDescription", new TableInfo.Column("textDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("descriptionNoScript", new TableInfo.Column("descriptionNoScript", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("sectionColour", new TableInfo.Column("sectionColour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("orderInSection", new TableInfo.Column("orderInSection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("publishDatetime", new TableInfo.Column("publishDatetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("authoremail", new TableInfo.Column("authoremail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is given as the SQL text "0" and must match DEFAULT 0 in the CREATE TABLE
        // statement. Any migration that adds this column with ALTER TABLE needs the same NOT NULL
        // DEFAULT 0 clause, because SQLite cannot add a NOT NULL column without a default to a
        // table.
        _columnsTemplateArticle.put("dropcapsDisabled", new TableInfo.Column("dropcapsDisabled", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateArticle.put("sectionName", new TableInfo.Column("sectionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // articleGuid is the primary key, so two articles with the same guid cannot both be
        // stored. The NOT NULL flag matters because SQLite otherwise accepts null in a non-integer
        // primary key.
        _columnsTemplateArticle.put("articleGuid", new TableInfo.Column("articleGuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateArticle = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTemplateArticle.add(new TableInfo.ForeignKey("TemplateEdition", "CASCADE", "NO ACTION",Arrays.asList("editionGuid"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTemplateArticle = new HashSet<TableInfo.Index>(1);
        _indicesTemplateArticle.add(new TableInfo.Index("index_TemplateArticle_editionGuid", false, Arrays.asList("editionGuid"), Arrays.asList("ASC")));
        final TableInfo _infoTemplateArticle = new TableInfo("TemplateArticle", _columnsTemplateArticle, _foreignKeysTemplateArticle, _indicesTemplateArticle);
        final TableInfo _existingTemplateArticle = TableInfo.read(_db, "TemplateArticle");
        if (! _infoTemplateArticle.equals(_existingTemplateArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "TemplateArticle(com.sollario.reader_sdk.component.object.content.template.TemplateArticle).\n"
                  + " Expected:\n" + _infoTemplateArticle + "\n"
                  + " Found:\n" + _existingTemplateArticle);
        }
        // TemplatePullout's five expected columns, with sectionid as the key and editionGuid as
        // the cascading reference.
        final HashMap<String, TableInfo.Column> _columnsTemplatePullout = new HashMap<String, TableInfo.Column>(5);
        _columnsTemplatePullout.put("filtered", new TableInfo.Column("filtered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePullout.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePullout.put("sectionid", new TableInfo.Column("sectionid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePullout.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplatePullout.put("editionGuid", new TableInfo.Column("editionGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplatePullout = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTemplatePullout.add(new TableInfo.ForeignKey("TemplateEdition", "CASCADE", "NO ACTION",Arrays.asList("editionGuid"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTemplatePullout = new HashSet<TableInfo.Index>(1);
        _indicesTemplatePullout.add(new TableInfo.Index("index_TemplatePullout_editionGuid", false, Arrays.asList("editionGuid"), Arrays.asList("ASC")));
        final TableInfo _infoTemplatePullout = new TableInfo("TemplatePullout", _columnsTemplatePullout, _foreignKeysTemplatePullout, _indicesTemplatePullout);
        final TableInfo _existingTemplatePullout = TableInfo.read(_db, "TemplatePullout");
        if (! _infoTemplatePullout.equals(_existingTemplatePullout)) {
          return new RoomOpenHelper.ValidationResult(false, "TemplatePullout(com.sollario.reader_sdk.component.object.content.template.TemplatePullout).\n"
                  + " Expected:\n" + _infoTemplatePullout + "\n"
                  + " Found:\n" + _existingTemplatePullout);
        }
        // Reached only when all nine tables matched, so there is no message to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work runs after migrations beyond the validation above, but RoomOpenHelper calls this
      // hook, so the override exists even though it is empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "2e31ed0c59b6f9265a2fb7ae6907dce7", "e79bb33be0dcc42c1de5e0aa7a9bb119");
    // The helper takes the context and file name from the builder's configuration; a null name
    // gives an in-memory database that is lost when closed. The RoomOpenHelper built above becomes
    // the callback, which is how create, upgrade and open events reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the builder, so the platform SQLite helper or a replacement factory
    // can sit underneath. The file is actually opened on the first getWritableDatabase or
    // getReadableDatabase call, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Room calls this once during initialization. The tracker records which of the listed tables
   * changed during each write so that observers of those tables can be notified.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here has a full-text shadow table and no views are
    // declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must match the CREATE TABLE names exactly, and an observer asking for a table not
    // listed here is rejected.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ReaderPage","ReaderEdition","PopupPage","PageZero","TemplateEdition","TemplatePage","TemplateSection","TemplateArticle","TemplatePullout");
  }

  /**
   * Deletes every row of all nine tables but keeps the tables, indices and room_master_table, so
   * the file stays valid for this schema version.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM below can take long on a large file.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which first runs the create, migrate
    // or open path of the delegate above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction makes the nine deletes all-or-nothing. If any delete throws before
      // setTransactionSuccessful, endTransaction rolls back and no table is left half cleared.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `ReaderPage`");
      _db.execSQL("DELETE FROM `ReaderEdition`");
      _db.execSQL("DELETE FROM `PopupPage`");
      _db.execSQL("DELETE FROM `PageZero`");
      // Deleting TemplateEdition cascades into TemplateSection, TemplateArticle and
      // TemplatePullout for rows that point at an edition. The three explicit deletes after it
      // still remove rows whose editionGuid is null.
      _db.execSQL("DELETE FROM `TemplateEdition`");
      _db.execSQL("DELETE FROM `TemplatePage`");
      _db.execSQL("DELETE FROM `TemplateSection`");
      _db.execSQL("DELETE FROM `TemplateArticle`");
      _db.execSQL("DELETE FROM `TemplatePullout`");
      // Marks the work for commit; the commit itself happens in endTransaction.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure. If this call was nested inside a caller's transaction,
      // it only closes the inner level and nothing is committed yet.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open. In that case the rows are gone but the file keeps its size
      // until a later VACUUM.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that the pages freed by the deletes are released and the file
        // shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation uses, taken from that
   * implementation's getRequiredConverters. Room checks converter instances supplied on the
   * builder against this map during initialization.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PopupPageDao.class, PopupPageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReaderPageDao.class, ReaderPageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageZeroDao.class, PageZeroDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReaderEditionDao.class, ReaderEditionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateEditionDao.class, TemplateEditionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplatePageDao.class, TemplatePageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateSectionDao.class, TemplateSectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateArticleDao.class, TemplateArticleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplatePulloutDao.class, TemplatePulloutDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are declared, so a new, empty set is returned on each call.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * There are no auto-migrations, so every upgrade to version 19 must come from Migration objects
   * given to the builder or from destructive fallback through dropAllTables.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }
}
