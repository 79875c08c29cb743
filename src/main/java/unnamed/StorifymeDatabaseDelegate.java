/*
 * Defines the version 34 schema of a Room database and the hooks that Room's open helper calls
 * around it. For a new file RoomOpenHelper calls createAllTables and then onCreate. It calls
 * dropAllTables for a destructive migration, and onPreMigrate and onPostMigrate around migrations.
 * It uses onValidateSchema to compare the live tables with the expected ones, and calls onOpen
 * once the connection is usable. Each method that dispatches callbacks reaches the database
 * object's registered callbacks through static accessors on the generated database class, which
 * the delegate holds for its whole life. The SQL in createAllTables and the expectations in
 * onValidateSchema describe the same schema, so changing one without the other makes validation
 * fail on the next open.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calbedex.android_sdk.db.StorifymeDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Room delegate that holds the schema-specific SQL for the nine app tables and forwards lifecycle
 * events to the database's callbacks; its only state is the database reference.
 */
public final class StorifymeDatabaseDelegate extends RoomOpenHelper.Delegate {
    /**
     * Generated database instance set once in the constructor; the lifecycle methods use it
     * through static accessors to reach its callback lists, its stored connection and its
     * invalidation tracker.
     */
    public final StorifymeDatabase_Impl databaseImpl;

    public StorifymeDatabaseDelegate(StorifymeDatabase_Impl db_Impl) {
        // Passes 34 as the schema version, which RoomOpenHelper compares with the version stored
        // in the file to choose between creating, migrating or just opening. Raising it without a
        // matching migration or a destructive fallback makes the open fail.
        super(34);
        this.databaseImpl = db_Impl;
    }

    /**
     * Creates every table, the one index and Room's bookkeeping table on an empty file. IF NOT
     * EXISTS leaves an existing table of the same name untouched, so an outdated old table
     * survives this step and is caught only by onValidateSchema.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase db) {
        // Stories are keyed by id, widgetId, internalTags and contentType together, so one story
        // id can have a separate row for each widget, tag set and content type; tags is not part
        // of the key. Column types and nullability here must match the Column entries in
        // onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stories` (`id` INTEGER NOT NULL, `widgetId` INTEGER NOT NULL, `internalTags` TEXT NOT NULL, `tags` TEXT NOT NULL, `contentType` TEXT NOT NULL, `handle` TEXT, `name` TEXT, `url` TEXT, `live` INTEGER, `originalPoster` TEXT, `resizedPoster` TEXT, `thumbnail` TEXT, `posterPortrait` TEXT, `posterLandscape` TEXT, `posterSquare` TEXT, `content` TEXT, `deeplink` TEXT, `published` INTEGER, `publishedAt` INTEGER, `updatedAt` INTEGER, `storyType` TEXT, `position` INTEGER, `totalDuration` REAL, `posterVideo` TEXT, PRIMARY KEY(`id`, `widgetId`, `internalTags`, `contentType`))");
        // Non-unique index on publishedAt; onValidateSchema expects it under this exact name with
        // ascending order, so renaming it here alone breaks validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_stories_publishedAt` ON `stories` (`publishedAt`)");
        // seen, and presentation below, hold at most one row per storyId because storyId alone is
        // the key; no foreign key ties either of them to stories.
        db.execSQL("CREATE TABLE IF NOT EXISTS `seen` (`storyId` INTEGER NOT NULL, `seenAt` INTEGER, PRIMARY KEY(`storyId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `presentation` (`storyId` INTEGER NOT NULL, `presentationDate` INTEGER, PRIMARY KEY(`storyId`))");
        // Widgets use (id, tags, contentType) as their key, so the same widget id may be stored
        // several times with different tags or content type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `widgets` (`id` INTEGER NOT NULL, `accountId` TEXT, `arrowStyle` TEXT, `autoplay` INTEGER NOT NULL, `autoplayDelay` INTEGER NOT NULL, `backgroundColor` TEXT, `itemEffect` TEXT, `name` TEXT NOT NULL, `openLinksInModal` INTEGER NOT NULL, `openLinksInModalDesktop` INTEGER NOT NULL, `planName` TEXT, `published` INTEGER NOT NULL, `showTitle` INTEGER NOT NULL, `skipBookend` INTEGER NOT NULL, `tags` TEXT NOT NULL, `contentType` TEXT NOT NULL, `defaultDirection` TEXT, `type` INTEGER, `experienceType` TEXT, `widgetTitle` TEXT, `updatedAt` INTEGER, `additionalProps` TEXT, `altCdnUrls` TEXT, `gridColumnsCount` INTEGER, `additionalPropsMobile` TEXT, PRIMARY KEY(`id`, `tags`, `contentType`))");
        // configurations, and adConfigs below, are keyed by widgetId alone, which gives one row
        // per widget id regardless of tags or content type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `configurations` (`widgetId` INTEGER NOT NULL, `background` TEXT, `itemImgHeight` INTEGER NOT NULL, `itemImgWidth` INTEGER NOT NULL, `itemRadius` INTEGER NOT NULL, `itemRadiusUnit` TEXT, `itemFontSize` INTEGER NOT NULL, `itemColor` TEXT, `itemTextAlign` TEXT, `itemTitleShow` INTEGER NOT NULL, `itemBorderWidth` INTEGER NOT NULL, `itemBorderColor` TEXT, `itemBorderPadding` INTEGER NOT NULL, `itemOverlayColor` TEXT, `itemOverlayOpacity` INTEGER NOT NULL, `itemSeenOpacity` INTEGER NOT NULL, `itemSeenBorderColor` TEXT, `itemSeenBorderWidth` INTEGER NOT NULL, `itemMarkAsSeen` INTEGER NOT NULL, `itemLiveLabel` TEXT, `itemLiveBackground` TEXT, `itemLiveColor` TEXT, `itemLiveLabelSize` INTEGER NOT NULL, `itemLiveBorderWidth` INTEGER NOT NULL, `itemLiveBorderColor` TEXT, `itemLiveLabelPosition` TEXT, `itemNewLabelShow` INTEGER NOT NULL, `itemNewLabel` TEXT, `itemNewBackground` TEXT, `itemNewColor` TEXT, `itemNewLabelPosition` TEXT, `itemNewLabelSize` INTEGER NOT NULL, `borderRadius` INTEGER NOT NULL, `borderWidth` INTEGER NOT NULL, `borderColor` TEXT, `title` TEXT, `showTitle` INTEGER NOT NULL, `titleSize` INTEGER NOT NULL, `titleColor` TEXT, `storyTextPosition` TEXT, `verticalSpacing` INTEGER NOT NULL, `horizontalSpacing` INTEGER NOT NULL, `itemsGap` INTEGER NOT NULL, `headerBorderSize` INTEGER NOT NULL, `headerBorderColor` TEXT, `headerAlign` TEXT, `modalBackground` TEXT, `modalBtnWidth` INTEGER NOT NULL, `modalBtnHeight` INTEGER NOT NULL, `modalBtnBackground` TEXT, `modalBtnFill` TEXT, PRIMARY KEY(`widgetId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `adConfigs` (`widgetId` INTEGER NOT NULL, `provider` TEXT NOT NULL, `startAdsAt` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `maxCount` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `adLabel` TEXT NOT NULL, `adLabelBackground` TEXT NOT NULL, `adLabelColor` TEXT NOT NULL, `allowAdSkip` INTEGER NOT NULL, `minAutoAdvance` INTEGER NOT NULL, `adLabelFontSize` INTEGER NOT NULL, `adUnitPath` TEXT NOT NULL, PRIMARY KEY(`widgetId`))");
        // fonts allows one row per pair of widgetId and configProperty.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fonts` (`widgetId` INTEGER NOT NULL, `configProperty` TEXT NOT NULL, `type` TEXT NOT NULL, `family` TEXT NOT NULL, `fontId` TEXT, PRIMARY KEY(`widgetId`, `configProperty`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `base_templates` (`id` INTEGER NOT NULL, `html` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `widget_base_template` (`id` INTEGER NOT NULL, `mode` TEXT NOT NULL, `baseWidgetJsUrl` TEXT NOT NULL, `baseTemplateLastHash` TEXT NOT NULL, `hasNext` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's own table holding the schema identity hash; RoomOpenHelper reads it on later
        // opens and compares it with the hash it expects, so the stored string must change
        // whenever the schema above changes.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row and overwrites any earlier hash
        // instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3116a009681a1dd3e1bd48f760c3987')");
    }

    /**
     * Drops every app table during a destructive migration, after which RoomOpenHelper calls
     * createAllTables to rebuild them empty, so all stored rows are lost. Room's master table is
     * not dropped here; createAllTables later replaces its row.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // Dropping stories also removes index_stories_publishedAt, because SQLite deletes a
        // table's indexes along with the table.
        db.execSQL("DROP TABLE IF EXISTS `stories`");
        db.execSQL("DROP TABLE IF EXISTS `seen`");
        db.execSQL("DROP TABLE IF EXISTS `presentation`");
        db.execSQL("DROP TABLE IF EXISTS `widgets`");
        db.execSQL("DROP TABLE IF EXISTS `configurations`");
        db.execSQL("DROP TABLE IF EXISTS `adConfigs`");
        db.execSQL("DROP TABLE IF EXISTS `fonts`");
        db.execSQL("DROP TABLE IF EXISTS `base_templates`");
        db.execSQL("DROP TABLE IF EXISTS `widget_base_template`");
        // Room's protected callback list is reached through accessors on the generated database class
        List<RoomDatabase.Callback> list = StorifymeDatabase_Impl.callbacksForDestructiveMigration(this.databaseImpl);
        // The list is null when no callbacks were registered. The callbacks run only after every
        // drop, so they see the database without any of these tables.
        if (list != null) {
            for (RoomDatabase.Callback mCallback : list) {
                mCallback.onDestructiveMigration(db);
            }
        }
    }

    /**
     * Runs after createAllTables on a new file and only notifies the registered callbacks; it
     * writes no rows itself, so any seed data must come from a callback.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase db) {
        List<RoomDatabase.Callback> list = StorifymeDatabase_Impl.callbacksForCreate(this.databaseImpl);
        if (list != null) {
            for (RoomDatabase.Callback mCallback : list) {
                mCallback.onCreate(db);
            }
        }
    }

    /**
     * Runs on every successful open, after any creation, migration and validation have finished.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored on the database object first, so that the invalidation tracker
        // and any callback that queries through the database see an open connection.
        StorifymeDatabase_Impl.setDatabase(this.databaseImpl, db);
        // Prepares the invalidation tracker on this connection so that later writes to these
        // tables can notify observers; it is set up before any callback code runs.
        StorifymeDatabase_Impl.initInvalidationTracker(this.databaseImpl, db);
        // Open callbacks run last, once both the stored connection and the tracker are in place.
        List<RoomDatabase.Callback> list = StorifymeDatabase_Impl.callbacksForOpen(this.databaseImpl);
        if (list != null) {
            for (RoomDatabase.Callback mCallback : list) {
                mCallback.onOpen(db);
            }
        }
    }

    /**
     * Called before migrations run; dropFtsSyncTriggers removes Room's full-text-search content
     * sync triggers so they do not fire while a migration alters tables. None of the tables
     * declared here is an FTS table, so at most it clears such triggers left in an existing file.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Nothing needs restoring after migrations, because createAllTables declares no triggers or
     * views that would have to be recreated.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /**
     * Checks each table against its expected definition, in the same order as createAllTables, and
     * returns at the first mismatch with a message that shows the expected and the found
     * TableInfo. A false result makes RoomOpenHelper abort the open with that message; it means
     * the file's tables differ from what createAllTables would build.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The capacity of 24 matches the number of stories columns. Each Column gives the name,
        // the declared type, a not-null flag and a primary-key position, where 0 means the column
        // is outside the key. For example, id=1, widgetId=2, internalTags=3 and contentType=4
        // reproduce PRIMARY KEY(`id`, `widgetId`, `internalTags`, `contentType`), while tags has
        // position 0 even though it is NOT NULL.
        HashMap hashMap = new HashMap(24);
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 2, null, 1));
        hashMap.put("internalTags", new TableInfo.Column("internalTags", "TEXT", true, 3, null, 1));
        hashMap.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
        hashMap.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 4, null, 1));
        hashMap.put("handle", new TableInfo.Column("handle", "TEXT", false, 0, null, 1));
        hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        hashMap.put("live", new TableInfo.Column("live", "INTEGER", false, 0, null, 1));
        hashMap.put("originalPoster", new TableInfo.Column("originalPoster", "TEXT", false, 0, null, 1));
        hashMap.put("resizedPoster", new TableInfo.Column("resizedPoster", "TEXT", false, 0, null, 1));
        hashMap.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        hashMap.put("posterPortrait", new TableInfo.Column("posterPortrait", "TEXT", false, 0, null, 1));
        hashMap.put("posterLandscape", new TableInfo.Column("posterLandscape", "TEXT", false, 0, null, 1));
        hashMap.put("posterSquare", new TableInfo.Column("posterSquare", "TEXT", false, 0, null, 1));
        hashMap.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        hashMap.put("deeplink", new TableInfo.Column("deeplink", "TEXT", false, 0, null, 1));
        hashMap.put("published", new TableInfo.Column("published", "INTEGER", false, 0, null, 1));
        hashMap.put("publishedAt", new TableInfo.Column("publishedAt", "INTEGER", false, 0, null, 1));
        hashMap.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, 1));
        hashMap.put("storyType", new TableInfo.Column("storyType", "TEXT", false, 0, null, 1));
        hashMap.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, 1));
        hashMap.put("totalDuration", new TableInfo.Column("totalDuration", "REAL", false, 0, null, 1));
        hashMap.put("posterVideo", new TableInfo.Column("posterVideo", "TEXT", false, 0, null, 1));
        // The first set holds the expected foreign keys and the second the expected indexes;
        // stories has no foreign keys and exactly one index.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(1);
        // The index must match by name, uniqueness, column list and ordering of each column; a
        // unique index with this name, or none at all, fails the check.
        hashSet2.add(new TableInfo.Index("index_stories_publishedAt", false, Arrays.asList("publishedAt"), Arrays.asList("ASC")));
        // TableInfo takes the table name, the column map, the foreign keys and the indexes, in
        // that order.
        TableInfo tableInfo = new TableInfo("stories", hashMap, hashSet, hashSet2);
        // TableInfo.read builds the same kind of description from the live table's columns,
        // foreign keys and indexes, so the comparison reflects what is actually in the file.
        TableInfo read = TableInfo.read(db, "stories");
        // Equality covers the table name, the type, nullability and key position of every column,
        // the foreign keys and the indexes. A single differing column stops validation here, and
        // the tables after this one go unchecked.
        if (!tableInfo.equals(read)) {
            // The message names the table with its entity class and prints both descriptions,
            // which helps locate the differing column.
            return new RoomOpenHelper.ValidationResult(false, "stories(com.calbedex.android_sdk.db.entity.StoryEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        HashMap hashMap2 = new HashMap(2);
        // seen expects storyId as its only key column at position 1 and a nullable seenAt,
        // matching its CREATE statement.
        hashMap2.put("storyId", new TableInfo.Column("storyId", "INTEGER", true, 1, null, 1));
        hashMap2.put("seenAt", new TableInfo.Column("seenAt", "INTEGER", false, 0, null, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(0);
        TableInfo tableInfo2 = new TableInfo("seen", hashMap2, hashSet3, hashSet4);
        TableInfo read2 = TableInfo.read(db, "seen");
        if (!tableInfo2.equals(read2)) {
            return new RoomOpenHelper.ValidationResult(false, "seen(com.calbedex.android_sdk.db.entity.SeenEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
        }
        HashMap hashMap3 = new HashMap(2);
        hashMap3.put("storyId", new TableInfo.Column("storyId", "INTEGER", true, 1, null, 1));
        hashMap3.put("presentationDate", new TableInfo.Column("presentationDate", "INTEGER", false, 0, null, 1));
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(0);
        TableInfo tableInfo3 = new TableInfo("presentation", hashMap3, hashSet5, hashSet6);
        TableInfo read3 = TableInfo.read(db, "presentation");
        if (!tableInfo3.equals(read3)) {
            return new RoomOpenHelper.ValidationResult(false, "presentation(com.calbedex.android_sdk.db.entity.PresentationEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
        }
        // widgets expects 25 columns; with id=1, tags=2 and contentType=3 they reproduce its
        // three-column key, so reordering that PRIMARY KEY clause without changing these positions
        // fails validation.
        HashMap hashMap4 = new HashMap(25);
        hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap4.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0, null, 1));
        hashMap4.put("arrowStyle", new TableInfo.Column("arrowStyle", "TEXT", false, 0, null, 1));
        hashMap4.put("autoplay", new TableInfo.Column("autoplay", "INTEGER", true, 0, null, 1));
        hashMap4.put("autoplayDelay", new TableInfo.Column("autoplayDelay", "INTEGER", true, 0, null, 1));
        hashMap4.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", false, 0, null, 1));
        hashMap4.put("itemEffect", new TableInfo.Column("itemEffect", "TEXT", false, 0, null, 1));
        hashMap4.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap4.put("openLinksInModal", new TableInfo.Column("openLinksInModal", "INTEGER", true, 0, null, 1));
        hashMap4.put("openLinksInModalDesktop", new TableInfo.Column("openLinksInModalDesktop", "INTEGER", true, 0, null, 1));
        hashMap4.put("planName", new TableInfo.Column("planName", "TEXT", false, 0, null, 1));
        // published is NOT NULL here but nullable in stories; each table is validated on its own,
        // so each entry must match its own CREATE statement.
        hashMap4.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, 1));
        hashMap4.put("showTitle", new TableInfo.Column("showTitle", "INTEGER", true, 0, null, 1));
        hashMap4.put("skipBookend", new TableInfo.Column("skipBookend", "INTEGER", true, 0, null, 1));
        hashMap4.put("tags", new TableInfo.Column("tags", "TEXT", true, 2, null, 1));
        hashMap4.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 3, null, 1));
        hashMap4.put("defaultDirection", new TableInfo.Column("defaultDirection", "TEXT", false, 0, null, 1));
        hashMap4.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        hashMap4.put("experienceType", new TableInfo.Column("experienceType", "TEXT", false, 0, null, 1));
        hashMap4.put("widgetTitle", new TableInfo.Column("widgetTitle", "TEXT", false, 0, null, 1));
        hashMap4.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, 1));
        hashMap4.put("additionalProps", new TableInfo.Column("additionalProps", "TEXT", false, 0, null, 1));
        hashMap4.put("altCdnUrls", new TableInfo.Column("altCdnUrls", "TEXT", false, 0, null, 1));
        hashMap4.put("gridColumnsCount", new TableInfo.Column("gridColumnsCount", "INTEGER", false, 0, null, 1));
        hashMap4.put("additionalPropsMobile", new TableInfo.Column("additionalPropsMobile", "TEXT", false, 0, null, 1));
        HashSet hashSet7 = new HashSet(0);
        HashSet hashSet8 = new HashSet(0);
        TableInfo tableInfo4 = new TableInfo("widgets", hashMap4, hashSet7, hashSet8);
        TableInfo read4 = TableInfo.read(db, "widgets");
        if (!tableInfo4.equals(read4)) {
            return new RoomOpenHelper.ValidationResult(false, "widgets(com.calbedex.android_sdk.db.entity.WidgetEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
        }
        // The capacity of 51 matches the configurations column count. Only widgetId is in the key,
        // and every INTEGER column is expected NOT NULL while every TEXT column is nullable,
        // mirroring the CREATE statement.
        HashMap hashMap5 = new HashMap(51);
        hashMap5.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 1, null, 1));
        hashMap5.put("background", new TableInfo.Column("background", "TEXT", false, 0, null, 1));
        hashMap5.put("itemImgHeight", new TableInfo.Column("itemImgHeight", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemImgWidth", new TableInfo.Column("itemImgWidth", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemRadius", new TableInfo.Column("itemRadius", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemRadiusUnit", new TableInfo.Column("itemRadiusUnit", "TEXT", false, 0, null, 1));
        hashMap5.put("itemFontSize", new TableInfo.Column("itemFontSize", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemColor", new TableInfo.Column("itemColor", "TEXT", false, 0, null, 1));
        hashMap5.put("itemTextAlign", new TableInfo.Column("itemTextAlign", "TEXT", false, 0, null, 1));
        hashMap5.put("itemTitleShow", new TableInfo.Column("itemTitleShow", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemBorderWidth", new TableInfo.Column("itemBorderWidth", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemBorderColor", new TableInfo.Column("itemBorderColor", "TEXT", false, 0, null, 1));
        hashMap5.put("itemBorderPadding", new TableInfo.Column("itemBorderPadding", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemOverlayColor", new TableInfo.Column("itemOverlayColor", "TEXT", false, 0, null, 1));
        hashMap5.put("itemOverlayOpacity", new TableInfo.Column("itemOverlayOpacity", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemSeenOpacity", new TableInfo.Column("itemSeenOpacity", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemSeenBorderColor", new TableInfo.Column("itemSeenBorderColor", "TEXT", false, 0, null, 1));
        hashMap5.put("itemSeenBorderWidth", new TableInfo.Column("itemSeenBorderWidth", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemMarkAsSeen", new TableInfo.Column("itemMarkAsSeen", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemLiveLabel", new TableInfo.Column("itemLiveLabel", "TEXT", false, 0, null, 1));
        hashMap5.put("itemLiveBackground", new TableInfo.Column("itemLiveBackground", "TEXT", false, 0, null, 1));
        hashMap5.put("itemLiveColor", new TableInfo.Column("itemLiveColor", "TEXT", false, 0, null, 1));
        hashMap5.put("itemLiveLabelSize", new TableInfo.Column("itemLiveLabelSize", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemLiveBorderWidth", new TableInfo.Column("itemLiveBorderWidth", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemLiveBorderColor", new TableInfo.Column("itemLiveBorderColor", "TEXT", false, 0, null, 1));
        hashMap5.put("itemLiveLabelPosition", new TableInfo.Column("itemLiveLabelPosition", "TEXT", false, 0, null, 1));
        hashMap5.put("itemNewLabelShow", new TableInfo.Column("itemNewLabelShow", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemNewLabel", new TableInfo.Column("itemNewLabel", "TEXT", false, 0, null, 1));
        hashMap5.put("itemNewBackground", new TableInfo.Column("itemNewBackground", "TEXT", false, 0, null, 1));
        hashMap5.put("itemNewColor", new TableInfo.Column("itemNewColor", "TEXT", false, 0, null, 1));
        hashMap5.put("itemNewLabelPosition", new TableInfo.Column("itemNewLabelPosition", "TEXT", false, 0, null, 1));
        hashMap5.put("itemNewLabelSize", new TableInfo.Column("itemNewLabelSize", "INTEGER", true, 0, null, 1));
        hashMap5.put("borderRadius", new TableInfo.Column("borderRadius", "INTEGER", true, 0, null, 1));
        hashMap5.put("borderWidth", new TableInfo.Column("borderWidth", "INTEGER", true, 0, null, 1));
        hashMap5.put("borderColor", new TableInfo.Column("borderColor", "TEXT", false, 0, null, 1));
        hashMap5.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        hashMap5.put("showTitle", new TableInfo.Column("showTitle", "INTEGER", true, 0, null, 1));
        hashMap5.put("titleSize", new TableInfo.Column("titleSize", "INTEGER", true, 0, null, 1));
        hashMap5.put("titleColor", new TableInfo.Column("titleColor", "TEXT", false, 0, null, 1));
        hashMap5.put("storyTextPosition", new TableInfo.Column("storyTextPosition", "TEXT", false, 0, null, 1));
        hashMap5.put("verticalSpacing", new TableInfo.Column("verticalSpacing", "INTEGER", true, 0, null, 1));
        hashMap5.put("horizontalSpacing", new TableInfo.Column("horizontalSpacing", "INTEGER", true, 0, null, 1));
        hashMap5.put("itemsGap", new TableInfo.Column("itemsGap", "INTEGER", true, 0, null, 1));
        hashMap5.put("headerBorderSize", new TableInfo.Column("headerBorderSize", "INTEGER", true, 0, null, 1));
        hashMap5.put("headerBorderColor", new TableInfo.Column("headerBorderColor", "TEXT", false, 0, null, 1));
        hashMap5.put("headerAlign", new TableInfo.Column("headerAlign", "TEXT", false, 0, null, 1));
        hashMap5.put("modalBackground", new TableInfo.Column("modalBackground", "TEXT", false, 0, null, 1));
        hashMap5.put("modalBtnWidth", new TableInfo.Column("modalBtnWidth", "INTEGER", true, 0, null, 1));
        hashMap5.put("modalBtnHeight", new TableInfo.Column("modalBtnHeight", "INTEGER", true, 0, null, 1));
        hashMap5.put("modalBtnBackground", new TableInfo.Column("modalBtnBackground", "TEXT", false, 0, null, 1));
        hashMap5.put("modalBtnFill", new TableInfo.Column("modalBtnFill", "TEXT", false, 0, null, 1));
        HashSet hashSet9 = new HashSet(0);
        HashSet hashSet10 = new HashSet(0);
        TableInfo tableInfo5 = new TableInfo("configurations", hashMap5, hashSet9, hashSet10);
        TableInfo read5 = TableInfo.read(db, "configurations");
        if (!tableInfo5.equals(read5)) {
            return new RoomOpenHelper.ValidationResult(false, "configurations(com.calbedex.android_sdk.db.entity.ConfigurationEntity).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
        }
        // adConfigs expects all 13 of its columns to be NOT NULL, and widgetId is its sole key
        // column.
        HashMap hashMap6 = new HashMap(13);
        hashMap6.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 1, null, 1));
        hashMap6.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, 1));
        hashMap6.put("startAdsAt", new TableInfo.Column("startAdsAt", "INTEGER", true, 0, null, 1));
        hashMap6.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, 1));
        hashMap6.put("maxCount", new TableInfo.Column("maxCount", "INTEGER", true, 0, null, 1));
        hashMap6.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        hashMap6.put("adLabel", new TableInfo.Column("adLabel", "TEXT", true, 0, null, 1));
        hashMap6.put("adLabelBackground", new TableInfo.Column("adLabelBackground", "TEXT", true, 0, null, 1));
        hashMap6.put("adLabelColor", new TableInfo.Column("adLabelColor", "TEXT", true, 0, null, 1));
        hashMap6.put("allowAdSkip", new TableInfo.Column("allowAdSkip", "INTEGER", true, 0, null, 1));
        hashMap6.put("minAutoAdvance", new TableInfo.Column("minAutoAdvance", "INTEGER", true, 0, null, 1));
        hashMap6.put("adLabelFontSize", new TableInfo.Column("adLabelFontSize", "INTEGER", true, 0, null, 1));
        hashMap6.put("adUnitPath", new TableInfo.Column("adUnitPath", "TEXT", true, 0, null, 1));
        HashSet hashSet11 = new HashSet(0);
        HashSet hashSet12 = new HashSet(0);
        TableInfo tableInfo6 = new TableInfo("adConfigs", hashMap6, hashSet11, hashSet12);
        TableInfo read6 = TableInfo.read(db, "adConfigs");
        if (!tableInfo6.equals(read6)) {
            return new RoomOpenHelper.ValidationResult(false, "adConfigs(com.calbedex.android_sdk.db.entity.AdsConfigEntity).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
        }
        // fonts expects widgetId at key position 1 and configProperty at position 2, the order of
        // its PRIMARY KEY clause.
        HashMap hashMap7 = new HashMap(5);
        hashMap7.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 1, null, 1));
        hashMap7.put("configProperty", new TableInfo.Column("configProperty", "TEXT", true, 2, null, 1));
        hashMap7.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        hashMap7.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, 1));
        hashMap7.put("fontId", new TableInfo.Column("fontId", "TEXT", false, 0, null, 1));
        HashSet hashSet13 = new HashSet(0);
        HashSet hashSet14 = new HashSet(0);
        TableInfo tableInfo7 = new TableInfo("fonts", hashMap7, hashSet13, hashSet14);
        TableInfo read7 = TableInfo.read(db, "fonts");
        if (!tableInfo7.equals(read7)) {
            return new RoomOpenHelper.ValidationResult(false, "fonts(com.calbedex.android_sdk.db.entity.Font).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
        }
        // base_templates, and widget_base_template below, are keyed by id alone, and every one of
        // their columns is expected NOT NULL.
        HashMap hashMap8 = new HashMap(2);
        hashMap8.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap8.put("html", new TableInfo.Column("html", "TEXT", true, 0, null, 1));
        HashSet hashSet15 = new HashSet(0);
        HashSet hashSet16 = new HashSet(0);
        TableInfo tableInfo8 = new TableInfo("base_templates", hashMap8, hashSet15, hashSet16);
        TableInfo read8 = TableInfo.read(db, "base_templates");
        if (!tableInfo8.equals(read8)) {
            return new RoomOpenHelper.ValidationResult(false, "base_templates(com.calbedex.android_sdk.db.entity.BaseTemplate).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
        }
        HashMap hashMap9 = new HashMap(5);
        hashMap9.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap9.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, 1));
        hashMap9.put("baseWidgetJsUrl", new TableInfo.Column("baseWidgetJsUrl", "TEXT", true, 0, null, 1));
        hashMap9.put("baseTemplateLastHash", new TableInfo.Column("baseTemplateLastHash", "TEXT", true, 0, null, 1));
        hashMap9.put("hasNext", new TableInfo.Column("hasNext", "INTEGER", true, 0, null, 1));
        HashSet hashSet17 = new HashSet(0);
        HashSet hashSet18 = new HashSet(0);
        TableInfo tableInfo9 = new TableInfo("widget_base_template", hashMap9, hashSet17, hashSet18);
        TableInfo read9 = TableInfo.read(db, "widget_base_template");
        if (!tableInfo9.equals(read9)) {
            return new RoomOpenHelper.ValidationResult(false, "widget_base_template(com.calbedex.android_sdk.db.entity.WidgetBaseTemplateEntity).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
        }
        // Reached only when all nine tables match; a true result with no message lets
        // RoomOpenHelper go on with the open.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
