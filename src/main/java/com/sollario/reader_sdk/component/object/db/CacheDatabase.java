package com.sollario.reader_sdk.component.object.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.object.db.dao.CacheDao;

/**
 * The cache index: one {@link CachedObject} row for each file that the downloads keep on disk.
 *
 * @see CacheDao
 */
@Database(entities = {CachedObject.class}, version = 1, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class CacheDatabase extends RoomDatabase {

    public abstract CacheDao cacheDao();

    private static final String DB_NAME = "cacheDatabase.db";
    private static volatile CacheDatabase instance;

    /**
     * Get or initialise the reference to this database singleton.
     */
    public static synchronized CacheDatabase initDb(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), CacheDatabase.class, DB_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}
