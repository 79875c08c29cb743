/*
 * Defines the Room database that holds reader editions, pages, popups, page-zero records and the
 * template edition tables, plus the hand-written migrations that carry an installed file from
 * schema version 1 up to 19. Callers first call create with a Context. It registers the migration
 * chain and a logging callback, builds the database and stores it in a static field. getInstance
 * then returns that stored object, which is null until create has run. Room picks which migrations
 * to run from the version stored in the file, and most steps log the schema through the debug-only
 * dump before they alter tables.
 */
package com.sollario.reader_sdk.component.object.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.db.dao.PageZeroDao;
import com.sollario.reader_sdk.component.object.db.dao.PopupPageDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderPageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateArticleDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePulloutDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateSectionDao;
import com.sollario.reader_sdk.util.PSUtils;

/**
 * Room checks the opened file against these nine entity tables at version 19. With autoMigrations
 * empty, a file at any lower version can only be upgraded through the migrations registered in
 * create. The Converters class supplies conversions for field types SQLite cannot store directly.
 */
@Database(entities = {ReaderPage.class, ReaderEdition.class, PopupPage.class, PageZero.class,
        TemplateEdition.class, TemplatePage.class, TemplateSection.class, TemplateArticle.class, TemplatePullout.class}, version = 19, exportSchema = true, autoMigrations = {})
@TypeConverters({Converters.class})
public abstract class ContentDatabase extends RoomDatabase {
    // Holds the object built by the latest create call. It is volatile, so a thread calling
    // getInstance sees the value another thread stored.
    private static volatile ContentDatabase instance;
    // Name of the file Room opens in the app's database directory. Changing it would start an
    // empty database and leave the existing file unused.
    private static final String DB_NAME = "contentDatabase.db";

    // Each call builds a fresh database object and overwrites instance. Any object handed out
    // earlier stays separate from the one getInstance returns afterwards.
    public static ContentDatabase create(final Context context) {
        RoomDatabase.Builder<ContentDatabase> builder = Room.databaseBuilder(
                context, ContentDatabase.class, DB_NAME);
        // These steps must form an unbroken chain from the file's version to 19, because Room
        // links them by their start and end versions. For example, a version-12 file runs 12→13,
        // 13→14 and so on through 18→19. No destructive fallback is set on this builder, so a
        // version with no path makes Room throw when it opens the file.
        builder.addMigrations(
                MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_9,
                MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14,
                MIGRATION_14_15, MIGRATION_15_16, MIGRATION_16_17, MIGRATION_17_18, MIGRATION_18_19
        );
        // The callback only writes log output and changes nothing in the database.
        builder.addCallback(new Callback() {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Runs only when the file is created new, for example on a fresh install. In that
                // case Room builds the version-19 tables directly and none of the migrations below
                // run.
                super.onCreate(db);
                Log.d("DBCALLBACK", "onCreate CallBack Invoked");
                logDbInfo(db);
            }

            @Override
            public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) {
                // Fires only when Room wipes and recreates the tables. The builder here enables no
                // destructive fallback.
                super.onDestructiveMigration(db);
                Log.d("DBCALLBACK", "onDestructive CallBack Invoked");
                logDbInfo(db);
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Runs on every open, after any migrations have finished, so the dump it logs
                // shows the final schema.
                super.onOpen(db);
                Log.d("DBCALLBACK", "onOpen CallBack Invoked");
                logDbInfo(db);
            }
        });
        // build does not open the file. Migrations and callbacks run later, when the database is
        // first accessed.
        instance = builder.build();
        return instance;
    }

    // The callback and the migrations all go through this method. It forwards to showDBInfo, which
    // logs only when PSUtils.isDebug() is true.
    static void logDbInfo(@NonNull SupportSQLiteDatabase db) {
        showDBInfo(db);
    }

    // Room generates the bodies of these abstract getters, and each returns the DAO for one entity
    // table, bound to this database.
    public abstract ReaderEditionDao getReaderEditionDao();

    public abstract ReaderPageDao getReaderPageDao();

    public abstract PopupPageDao getPopupDao();

    public abstract PageZeroDao getPageZeroDao();

    public abstract TemplateEditionDao getTemplateEditionDao();

    public abstract TemplatePageDao getTemplatePageDao();

    public abstract TemplateSectionDao getTemplateSectionDao();

    public abstract TemplateArticleDao getTemplateArticleDao();

    public abstract TemplatePulloutDao getTemplatePulloutDao();


    // Returns the object stored by the latest create call without building one, so the result is
    // null if create has never run.
    public static synchronized ContentDatabase getInstance() {

        return instance;
    }


    // Rebuilds ReaderEdition and ReaderPage into the version-2 layout using a copy, rename and
    // drop sequence. It then recreates BaseContent and BaseReaderPage as empty tables, which the
    // 2→3 step drops again.
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");

            database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderEdition_new` (`id` TEXT NOT NULL, `date` TEXT, `lastModified` INTEGER NOT NULL, `lastModifiedString` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationId` TEXT, `publicationName` TEXT, `sections` TEXT, `zipUrl` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // SELECT * copies by position, so this requires the old ReaderEdition to have as many
            // columns as the new table, in the same order.
            database.execSQL("INSERT INTO `ReaderEdition_new` SELECT * FROM `ReaderEdition`");
            // The old table is renamed aside first to free its name for the new table. It is
            // dropped only after the new table has taken the name.
            database.execSQL("ALTER TABLE `ReaderEdition` RENAME TO `ReaderEdition_old`");
            database.execSQL("ALTER TABLE `ReaderEdition_new` RENAME TO `ReaderEdition`");
            database.execSQL("DROP TABLE IF EXISTS `ReaderEdition_old`");

            database.execSQL("COMMIT;");
            database.execSQL("BEGIN TRANSACTION;");

            database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderPage_new` (`id` TEXT NOT NULL, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // Every column except thumbsPageId is named on both sides, so values match by name.
            // thumbsPageId starts as NULL in each copied row.
            database.execSQL("INSERT INTO `ReaderPage_new` (id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted) SELECT id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted FROM ReaderPage");
            database.execSQL("ALTER TABLE `ReaderPage` RENAME TO `ReaderPage_old`");
            database.execSQL("ALTER TABLE `ReaderPage_new` RENAME TO `ReaderPage`");
            database.execSQL("DROP TABLE IF EXISTS `ReaderPage_old`");

            database.execSQL("COMMIT;");

            // Both tables are dropped before being recreated, so any rows they held at version 1
            // are discarded.
            database.execSQL("DROP TABLE IF EXISTS BaseContent");
            database.execSQL("CREATE TABLE IF NOT EXISTS `BaseContent` (`id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");

            database.execSQL("DROP TABLE IF EXISTS BaseReaderPage");
            database.execSQL("CREATE TABLE IF NOT EXISTS `BaseReaderPage` (`id` TEXT NOT NULL, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");

        }

    };
    // Reorders ReaderEdition's columns and moves popup pages out of ReaderPage into a new
    // PopupPage table. It keeps only normal pages in ReaderPage and drops the two tables that the
    // 1→2 step recreated.
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderEdition_new` (`id` TEXT NOT NULL, `lastModifiedString` TEXT, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationName` TEXT, `sections` TEXT, `date` TEXT, `lastModified` INTEGER NOT NULL, `name` TEXT, `pageCount` INTEGER NOT NULL, `publicationId` TEXT, `zipUrl` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `pageType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // Columns are named on both sides, so values land by name even though the orders
            // differ. For example, lastModified is eighth in the new table but second in the list.
            database.execSQL("INSERT INTO ReaderEdition_new (id, lastModified, lastModifiedString, popupListFileName, popupListUrl, publicationName, sections, date, name, pageCount, publicationId, zipUrl, displayName, contentDir, contentType, pageType, fileName, isBookmarked, isDownloaded, url, key, isFromZip, isEncrypted) SELECT id, lastModified, lastModifiedString, popupListFileName, popupListUrl, publicationName, sections, date, name, pageCount, publicationId, zipUrl, displayName, contentDir, contentType, pageType, fileName, isBookmarked, isDownloaded, url, key, isFromZip, isEncrypted FROM ReaderEdition");
            database.execSQL("ALTER TABLE `ReaderEdition` RENAME TO `ReaderEdition_old`");
            database.execSQL("ALTER TABLE `ReaderEdition_new` RENAME TO `ReaderEdition`");
            database.execSQL("DROP TABLE IF EXISTS `ReaderEdition_old`");
            database.execSQL("COMMIT;");

            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `PopupPage` (`id` TEXT NOT NULL, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `contentType` TEXT, `pageType` TEXT, `displayName` TEXT, `contentDir` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // The SELECT * side is positional. The named list follows ReaderPage's version-2
            // physical order, not PopupPage's own order, which puts contentType before
            // displayName. Only rows whose pageType equals 'popup' are copied.
            database.execSQL("INSERT INTO PopupPage (id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, thumbsPageId, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted) SELECT * FROM ReaderPage WHERE pageType='popup'");
            database.execSQL("COMMIT;");

            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderPage_new` (`id` TEXT NOT NULL, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `contentType` TEXT, `pageType` TEXT, `displayName` TEXT, `contentDir` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // Same positional copy into the rebuilt ReaderPage, keeping only rows whose pageType
            // is 'normal'. Rows with any other pageType, including NULL, are not in the new table;
            // popup rows remain only in PopupPage.
            database.execSQL("INSERT INTO ReaderPage_new (id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, thumbsPageId, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted) SELECT * FROM ReaderPage WHERE pageType='normal'");
            // The old table is dropped before the rename here, so ReaderPage_new can take over the
            // name ReaderPage directly.
            database.execSQL("DROP TABLE ReaderPage");
            database.execSQL("ALTER TABLE ReaderPage_new RENAME TO ReaderPage;");
            database.execSQL("COMMIT;");

            // Removes the two tables the 1→2 step recreated empty, so a version-3 file no longer
            // has them.
            database.execSQL("DROP TABLE IF EXISTS BaseReaderPage");
            database.execSQL("DROP TABLE IF EXISTS BaseContent");
        }
    };

    // Rebuilds PopupPage to add customUniqueId and author at the front. Neither column is in the
    // copy list, so both start as NULL for existing popups.
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `PopupPage_new` (`id` TEXT NOT NULL, `customUniqueId` TEXT, `author` TEXT, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("INSERT INTO PopupPage_new (id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, thumbsPageId, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted) SELECT id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, thumbsPageId, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted FROM PopupPage");
            database.execSQL("DROP TABLE PopupPage");
            database.execSQL("ALTER TABLE PopupPage_new RENAME TO PopupPage;");
            database.execSQL("COMMIT;");
        }
    };

    // SQLite refuses ADD COLUMN with NOT NULL unless a non-null default is given. With DEFAULT 0,
    // every existing row in both page tables gets lastModified 0.
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);

            database.execSQL("ALTER TABLE `ReaderPage` ADD lastModified INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE `PopupPage` ADD lastModified INTEGER NOT NULL DEFAULT 0;");
        }
    };

    // Only creates the empty PageZero table; no existing data is moved into it.
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `PageZero` (`offlineImage` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("COMMIT;");

        }
    };

    // Adds two nullable columns to PageZero and creates the five template tables empty. Sections,
    // articles and pullouts each reference TemplateEdition through editionGuid.
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("ALTER TABLE `PageZero` ADD sections TEXT;");
            database.execSQL("ALTER TABLE `PageZero` ADD webviewUrl TEXT;");

            database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateEdition` (`id` TEXT NOT NULL, `lastModifiedString` TEXT, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationName` TEXT, `sections` TEXT, `articlemode` TEXT, `applicationguid` TEXT, `datemode` TEXT, `editionRules` TEXT, `mPageBrowserSections` TEXT, `cache` TEXT, `image` TEXT, `key` TEXT, `flow` TEXT, `date` TEXT, `finishedprocessing` INTEGER NOt NULL, `islive` INTEGER NOT NULL, `lastprocessed` INTEGER NOT NULL, `epochPubDate` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `name` TEXT, `silentpushsent` INTEGER NOT NULL, `pageCount` INTEGER NOT NULL, `publicationId` TEXT, `zipUrl` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `pageType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `url` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePage` (`customUniqueId` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `iosPid` TEXT, `thumbsPageId` TEXT, `isBookmarked` INTEGER NOT NULL, `fileName` TEXT, `isFullPage` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `displayName` TEXT, `orderBy` INTEGER NOT NULL, `isFromZip` INTEGER NOT NULL, `section` TEXT, `contentDir` TEXT, `pageType` TEXT, `originalTemplateName` TEXT, `isEncrypted` INTEGER NOT NULL, `id` TEXT NOT NULL, `contentType` TEXT, `key` TEXT, `thumbnailUrl` TEXT, `pageCount` INTEGER NOT NULL, `level` TEXT, `author` TEXT, `loadedSafely` INTEGER NOT NULL, `thumbnailFileName` TEXT, `mediaObjectsUrl` TEXT, `platformId` INTEGER NOT NULL, `editionGuid` TEXT, `pageNum` INTEGER NOT NULL, `mediaObjects` TEXT, `url` TEXT, `mediaObjectsFileName` TEXT, `parentPage` INTEGER NOT NULL, `viewId` TEXT, `templateName` TEXT, `name` TEXT, `pageFileName` TEXT, `lastModified` INTEGER NOT NULL, `articles` TEXT, `sectionColour` TEXT, `uniqueId` TEXT, `isSectionPage` TEXT, PRIMARY KEY(`id`))");
            // When SQLite foreign-key enforcement is on, ON DELETE CASCADE removes a section when
            // its TemplateEdition row is deleted. At this version the section name is the primary
            // key, so two sections with the same name cannot coexist, even in different editions.
            database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateSection` (`name` TEXT NOT NULL, `adverts` TEXT, `colour` TEXT, `editionGuid` TEXT, `sectionGuid` TEXT, `logoUrl` TEXT, PRIMARY KEY(`name`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");
            // Indexes editionGuid, the child column of the foreign key, so cascades and
            // per-edition lookups need not scan the table. The name follows Room's
            // index_<table>_<column> pattern.
            database.execSQL("CREATE INDEX index_TemplateSection_editionGuid on `TemplateSection`(`editionGuid`)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateArticle` (`articleGuid` TEXT NOT NULL, `images` TEXT, `shareLink` TEXT, `description` TEXT, `videos` TEXT, `editionGuid` TEXT, `sectionName` TEXT, `descriptionNoScript` TEXT, `orderInSection` INTEGER NOT NULL, `dateCreated` TEXT, `articleTemplate` TEXT, `subHeadline` TEXT, `textDescription` TEXT, `shortHeadline` TEXT, `byline` TEXT, `headline` TEXT, `uniqueId` TEXT, `sectionColour` TEXT, PRIMARY KEY(`articleGuid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");
            database.execSQL("CREATE INDEX index_TemplateArticle_editionGuid on `TemplateArticle`(`editionGuid`)");
            // Pullouts are keyed by sectionid, which is NOT NULL. name and thumbnail may be NULL,
            // and editionGuid links each pullout to its edition with the same cascade rule.
            database.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePullout` (`name` TEXT, `thumbnail` TEXT, `sectionid` TEXT NOT NULL, `editionGuid` TEXT, `filtered` INTEGER NOT NULL, PRIMARY KEY(`sectionid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");
            database.execSQL("CREATE INDEX index_TemplatePullout_editionGuid on `TemplatePullout`(`editionGuid`)");
            database.execSQL("COMMIT;");
        }
    };

    // Registered as a single step from 7 to 9, so Room uses it to go straight from a version-7
    // file to version 9. It only adds the nullable mPuzzles column to TemplatePage.
    public static final Migration MIGRATION_7_9 = new Migration(7, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("ALTER TABLE `TemplatePage` ADD mPuzzles TEXT;");
            database.execSQL("COMMIT;");
        }
    };

    // Adds the nullable mHyperlinks column to TemplatePage; existing pages hold NULL in it.
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("ALTER TABLE `TemplatePage` ADD mHyperlinks TEXT;");
            database.execSQL("COMMIT;");
        }
    };

    // Adds two nullable TemplatePage columns and a nullable label on TemplateArticle, all in one
    // commit.
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("ALTER TABLE `TemplatePage` ADD mAdverts TEXT;");
            database.execSQL("ALTER TABLE `TemplatePage` ADD appendToUrl TEXT;");

            database.execSQL("ALTER TABLE `TemplateArticle` ADD label TEXT;");
            database.execSQL("COMMIT;");
        }
    };

    // pullout is NOT NULL, so it needs DEFAULT 0, and every existing TemplatePage row gets 0.
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("ALTER TABLE `TemplatePage` ADD pullout INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("COMMIT;");
        }
    };

    // Adds nullable publishDatetime and author columns to TemplateArticle. Existing rows hold NULL
    // until they are rewritten.
    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("ALTER TABLE `TemplateArticle` ADD publishDatetime TEXT;");
            database.execSQL("ALTER TABLE `TemplateArticle` ADD author TEXT;");
            database.execSQL("COMMIT;");
        }
    };

    // dropcapsDisabled defaults to 0 for existing articles, because SQLite requires a default when
    // adding a NOT NULL column.
    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("ALTER TABLE `TemplateArticle` ADD dropcapsDisabled INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("COMMIT;");
        }
    };

    // Rebuilds TemplateSection to move the primary key from name to sectionGuid, which becomes NOT
    // NULL.
    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            // The copy fails if any existing section has a NULL sectionGuid or two sections share
            // one, because the new table enforces both NOT NULL and PRIMARY KEY on that column.
            // After this step, sections sharing a name are allowed.
            database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateSection_new` (`name` TEXT NOT NULL, `editionGuid` TEXT, `colour` TEXT, `logoUrl` TEXT, `sectionGuid` TEXT NOT NULL, `adverts` TEXT, PRIMARY KEY(`sectionGuid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // TemplateSection's physical column order from version 7 is name, adverts, colour,
            // editionGuid, sectionGuid, logoUrl. The new table lists them as name, editionGuid,
            // colour, logoUrl, sectionGuid, adverts, so the copy names every column.
            database.execSQL("INSERT INTO `TemplateSection_new` (name, adverts, colour, editionGuid, sectionGuid, logoUrl) SELECT name, adverts, colour, editionGuid, sectionGuid, logoUrl FROM `TemplateSection`");
            database.execSQL("ALTER TABLE `TemplateSection` RENAME TO `TemplateSection_old`");
            database.execSQL("ALTER TABLE `TemplateSection_new` RENAME TO `TemplateSection`");
            database.execSQL("DROP TABLE IF EXISTS `TemplateSection_old`");
            // The old index moved with the table through the rename, and dropping
            // TemplateSection_old dropped it too. That frees the name, so the index can be created
            // again on the new table.
            database.execSQL("CREATE INDEX index_TemplateSection_editionGuid on `TemplateSection`(`editionGuid`)");
            database.execSQL("COMMIT;");
        }
    };

    // Rebuilds TemplateArticle to add shortDescription, carrying every other column over by name.
    // shortDescription is not in the copy list, so it is NULL for existing articles.
    public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            // Any Throwable from the rebuild is printed and not rethrown, and the COMMIT below
            // still runs. migrate therefore returns normally, keeping whatever statements
            // succeeded before the failure.
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateArticle_new` (`articleGuid` TEXT NOT NULL, `images` TEXT, `shareLink` TEXT, `description` TEXT, `videos` TEXT, `editionGuid` TEXT, `sectionName` TEXT, `descriptionNoScript` TEXT, `orderInSection` INTEGER NOT NULL, `dateCreated` TEXT, `articleTemplate` TEXT, `subHeadline` TEXT, `textDescription` TEXT, `shortHeadline` TEXT, `byline` TEXT, `headline` TEXT, `uniqueId` TEXT, `sectionColour` TEXT, `label` TEXT, `publishDatetime` TEXT, `author` TEXT, `dropcapsDisabled` INTEGER NOT NULL DEFAULT 0, `shortDescription` TEXT,PRIMARY KEY(`articleGuid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");
                database.execSQL("INSERT INTO TemplateArticle_new (articleGuid, images, shareLink, description, videos, editionGuid, sectionName, descriptionNoScript, orderInSection," +
                        "dateCreated, articleTemplate, subHeadline, textDescription, shortHeadline, byline, headline, uniqueId," +
                        "sectionColour, label, publishDatetime, author, dropcapsDisabled)" +
                        "SELECT articleGuid, images, shareLink, description, videos, editionGuid, sectionName, descriptionNoScript, orderInSection," +
                        "dateCreated, articleTemplate, subHeadline, textDescription, shortHeadline, byline, headline, uniqueId," +
                        "sectionColour, label, publishDatetime, author, dropcapsDisabled FROM `TemplateArticle`"
                );
                database.execSQL("ALTER TABLE `TemplateArticle` RENAME TO `TemplateArticle_old`");
                database.execSQL("ALTER TABLE `TemplateArticle_new` RENAME TO `TemplateArticle`");
                database.execSQL("DROP TABLE IF EXISTS `TemplateArticle_old`");
                // Recreated after the old table is dropped, as in the 14→15 rebuild, because the
                // original index went with TemplateArticle_old.
                database.execSQL("CREATE INDEX index_TemplateArticle_editionGuid on `TemplateArticle`(`editionGuid`)");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            database.execSQL("COMMIT;");
        }
    };

    // Adds a nullable customArticleId column to both PopupPage and TemplatePage. Unlike the other
    // steps, it does not log the schema first.
    public static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("ALTER TABLE `PopupPage` ADD COLUMN customArticleId TEXT;");
            database.execSQL("ALTER TABLE `TemplatePage` ADD COLUMN customArticleId TEXT;");
            database.execSQL("COMMIT;");
        }
    };

    // Adds the nullable authoremail column to TemplateArticle.
    public static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("ALTER TABLE `TemplateArticle` ADD authoremail TEXT;");
            database.execSQL("COMMIT;");
        }
    };

    public static final Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDbInfo(database);
            database.execSQL("BEGIN TRANSACTION;");
            // TemplateArticle already has this column if the rebuild from 15 to 16 completed, so
            // it is added only when missing.
            Cursor cursor = database.query("PRAGMA table_info(`TemplateArticle`)");
            boolean hasShortDescription = false;
            while (cursor.moveToNext()) {
                if ("shortDescription".equals(cursor.getString(cursor.getColumnIndex("name")))) {
                    hasShortDescription = true;
                }
            }
            cursor.close();
            // On a table where the 15→16 rebuild did not finish, no row matches, so the column is
            // added here as nullable text.
            if (!hasShortDescription) {
                database.execSQL("ALTER TABLE `TemplateArticle` ADD shortDescription TEXT;");
            }
            database.execSQL("COMMIT;");
        }
    };

    // Logs the stored schema version and then the CREATE statement of each user table and index
    // from sqlite_master. Entries whose names start with SQLite's, Room's or Android's prefixes
    // are skipped. In LIKE the underscore matches any single character, so a table named rooms
    // would also be left out.
    @SuppressLint({})
    private static void showDBInfo(SupportSQLiteDatabase db) {
        if (PSUtils.isDebug()) {
            // db.getVersion reads the version stored in the file. While a migration runs, it still
            // reports the version being migrated from.
            Log.d("DBVERSIONINFO", "Actual Database Version is " + db.getVersion() + ", Build Version is " + 1);
            Cursor cursor = db.query("SELECT * FROM sqlite_master WHERE name NOT LIKE 'sqlite_%' AND name NOT LIKE 'room_%' AND name NOT LIKE 'android_%'");
            while (cursor.moveToNext()) {
                // The sql column holds each entry's CREATE statement, which is what appears in the
                // DBSCHEMA log.
                int nameIndex = cursor.getColumnIndex("sql");
                Log.d("DBSCHEMA", cursor.getString(nameIndex));
            }
        }
    }
}
