/*
 * Room database that holds the DownloadEntry table at schema version 5, with Converters supplying
 * the column conversions. One instance is kept in a static field. initDb builds it on first use
 * and reuses it after that, create always builds a new one and replaces the field, and getInstance
 * returns whatever is there, which is null before either has run. The four registered migrations
 * run one after another, so a file at any version from 1 to 4 is upgraded step by step to 5. Each
 * migration opens its own transaction through execSQL.
 */
package com.sollario.reader_sdk.component.object.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sollario.reader_sdk.component.object.content.DownloadEntry;
import com.sollario.reader_sdk.component.object.db.dao.EditionDao;

/**
 * The entry point for accessing the {@link DownloadEntry} objects in the SQLite persistence database.
 *
 * @see EditionDao
 */
@Database(entities = {DownloadEntry.class}, version = 5, exportSchema = true)
@TypeConverters({Converters.class})
public abstract class EditionDatabase extends RoomDatabase {

    // Room generates the implementation of this abstract method; callers use it for every
    // DownloadEntry query.
    public abstract EditionDao editionDao();

    private static final String DB_NAME = "editionDatabase.db";
    // volatile lets a thread read an instance built on another thread without holding a lock.
    private static volatile EditionDatabase instance;

    // Returns null until initDb or create has run.
    static synchronized EditionDatabase getInstance() {
        return instance;
    }

    // Each call builds a new database object and replaces the shared instance.
    public static EditionDatabase create(final Context context) {
        // Room chains the migrations by their start and end versions. For example, a version-2
        // file runs MIGRATION_2_3, then MIGRATION_3_4, then MIGRATION_4_5.
        instance = Room.databaseBuilder(context, EditionDatabase.class, DB_NAME)
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .build();
        return instance;
    }

    /**
     * Get or initialise the reference to this database singleton
     *
     * @param context Context used to build the database
     * @return The existing {@link EditionDatabase} if set, or a new {@link EditionDatabase}
     */
    public static EditionDatabase initDb(Context context) {
        if (instance == null) {
            instance = EditionDatabase.create(context);
        }
        return instance;
    }

    // Rebuilds the table with the new options and zipLocation columns, but only when the old table
    // has exactly three columns. Otherwise it changes nothing. SELECT * copies by position, so the
    // old columns must be in the order editionGuid, state, timestamp. Copied rows get null in both
    // new columns.
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Cursor c = database.query("SELECT * FROM DownloadEntry");
            if (c != null && c.getColumnCount() == 3) {
                database.execSQL("BEGIN TRANSACTION;");

                // This table definition is the same as the one in MIGRATION_2_3, so both paths end
                // with the same five columns.
                database.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEntry_new` (`editionGuid` TEXT NOT NULL, `state` TEXT, `timestamp` INTEGER NOT NULL, `options` TEXT, `zipLocation` TEXT, PRIMARY KEY(`editionGuid`))");
                database.execSQL("INSERT INTO DownloadEntry_new (editionGuid, state, timestamp) SELECT * FROM `DownloadEntry`");
                // The old table is renamed out of the way first so the new table can take its
                // name. Only then is the old table dropped.
                database.execSQL("ALTER TABLE `DownloadEntry` RENAME TO `DownloadEntry_old`");
                database.execSQL("ALTER TABLE `DownloadEntry_new` RENAME TO `DownloadEntry`");
                database.execSQL("DROP TABLE IF EXISTS `DownloadEntry_old`");

                database.execSQL("COMMIT;");
            }
        }
    };

    // Recreates the table with the declared NOT NULL and primary key constraints and copies all
    // five columns by position. A duplicate editionGuid would fail the insert.
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");

            database.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEntry_new` (`editionGuid` TEXT NOT NULL, `state` TEXT, `timestamp` INTEGER NOT NULL, `options` TEXT, `zipLocation` TEXT, PRIMARY KEY(`editionGuid`))");
            database.execSQL("INSERT INTO `DownloadEntry_new` SELECT * FROM `DownloadEntry`");
            database.execSQL("ALTER TABLE `DownloadEntry` RENAME TO `DownloadEntry_old`");
            database.execSQL("ALTER TABLE `DownloadEntry_new` RENAME TO `DownloadEntry`");
            database.execSQL("DROP TABLE IF EXISTS `DownloadEntry_old`");

            database.execSQL("COMMIT;");
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");

            // Stored states are Gson JSON strings, so the quoted forms are matched. Only rows in
            // the quoted SUCCESS state change; every other state is left as it is.
            database.execSQL("UPDATE `DownloadEntry` SET state='\"COMPLETED\"' WHERE state='\"SUCCESS\"' ");

            database.execSQL("COMMIT;");
        }
    };

    // Rewrites an old class name inside each row's options JSON, one row at a time. An empty table
    // is left untouched.
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try{
                Cursor c = database.query("SELECT * FROM DownloadEntry");
                if (c != null && c.getCount() > 0) {
                    database.execSQL("BEGIN TRANSACTION;");

                    // Column indexes of the fields read for the update
                    int optionsIndex = c.getColumnIndex("options");
                    int editionGuidIndex = c.getColumnIndex("editionGuid");
                    // replace changes every occurrence in the text. For example
                    // "...reader.PSPopupsReader" becomes "...reader.PSPopupReader", and the new
                    // name does not contain the old one.
                    String oldClass = "com.sollario.reader_sdk.fragment.reader.PSPopupsReader";
                    String newClass = "com.sollario.reader_sdk.fragment.reader.PSPopupReader";

                    // The cursor starts before the first row, so moveToNext visits each row once.
                    while (c.moveToNext()) {
                        String options = c.getString(optionsIndex);
                        String editionGuid = c.getString(editionGuidIndex);
                        // A row whose options column is null has no class names to rewrite, so it
                        // is skipped.
                        if (options == null) {
                            continue;
                        }
                        options = options.replace(oldClass, newClass);
                        String query = "UPDATE `DownloadEntry` SET options=? WHERE editionGuid=?";
                        // Bind arguments carry the JSON as it is, quotes included, with no
                        // escaping in the SQL text.
                        database.execSQL(query, new Object[]{options, editionGuid});
                    }

                    database.execSQL("COMMIT;");
                }
            } catch (Throwable t) {
                t.printStackTrace();
                // Rethrowing makes the migration fail, rather than letting the database open at
                // version 5 with rows that were not rewritten.
                throw new RuntimeException(t);
            }
        }
    };
}
