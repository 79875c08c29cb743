/*
 * Room database implementation that builds the SQLite open helper, observes nine tables for
 * changes and hands out four DAO instances, each created lazily and at most once per database
 * object. createOpenHelper passes this object to a StorifymeDatabaseDelegate, which Room's
 * RoomOpenHelper calls back during create, open and migration, and the static helpers below give
 * access to the database, invalidation tracker and callback list. The DAO getters use volatile
 * fields with double-checked locking on this object, and clearAllTables wipes every table in one
 * transaction before compacting the file.
 */
package com.calbedex.android_sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BaseTemplateDaoImpl;
import unnamed.CacheDao;
import unnamed.ConfigDaoImpl;
import unnamed.EntityDao;
import unnamed.SeenDaoImpl;
import unnamed.StoryDao;
import unnamed.StoryDaoImpl;
import unnamed.StorifymeDatabaseDelegate;
import unnamed.TopicDao;

public final class StorifymeDatabase_Impl extends StorifymeDatabase {
  /**
   * Each DAO field stays null until its getter first runs; volatile makes the instance written
   * inside the synchronized block visible to the unlocked null check in other threads.
   */
  public volatile StoryDaoImpl storyDao;

  public volatile ConfigDaoImpl configDao;

  public volatile SeenDaoImpl seenDao;

  public volatile BaseTemplateDaoImpl baseTemplateDao;

  /** The delegate's ways into Room's protected state of this database. */
  public static void setDatabase(StorifymeDatabase_Impl impl, SupportSQLiteDatabase db) {
    impl.mDatabase = db;
  }

  public static void initInvalidationTracker(StorifymeDatabase_Impl impl, SupportSQLiteDatabase db) {
    impl.internalInitInvalidationTracker(db);
  }

  /**
   * Returns a new list copied from mCallbacks, or null when none were registered, so callers
   * iterating it are not affected if the original list changes.
   */
  private static List<RoomDatabase.Callback> callbacks(StorifymeDatabase_Impl impl) {
    return impl.mCallbacks == null ? null : new ArrayList<RoomDatabase.Callback>(impl.mCallbacks);
  }

  public static List<RoomDatabase.Callback> callbacksForOpen(StorifymeDatabase_Impl impl) {
    return callbacks(impl);
  }

  public static List<RoomDatabase.Callback> callbacksForCreate(StorifymeDatabase_Impl impl) {
    return callbacks(impl);
  }

  public static List<RoomDatabase.Callback> callbacksForDestructiveMigration(StorifymeDatabase_Impl impl) {
    return callbacks(impl);
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The two hex strings are Room's schema identity hashes, current and legacy, which
    // RoomOpenHelper compares with the hash stored in an existing database file to decide whether
    // the file matches this schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new StorifymeDatabaseDelegate(this), "a3116a009681a1dd3e1bd48f760c3987", "daae6ecf1baa2436cdf59b9405d04ddb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory carried in the configuration picks the SQLite implementation; the helper it
    // returns holds the database name and the open callback built above.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps stay empty and only the nine named tables are
    // observed.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "stories","seen","presentation","widgets","configurations","adConfigs","fonts","base_templates","widget_base_template");
  }

  @Override
  public void clearAllTables() {
    // Room's guard against running this blocking work on the main thread.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // Deleting inside one transaction makes the wipe all-or-nothing: if any DELETE throws,
      // setTransactionSuccessful is skipped and endTransaction rolls every table back.
      beginTransaction();
      _db.execSQL("DELETE FROM `stories`");
      _db.execSQL("DELETE FROM `seen`");
      _db.execSQL("DELETE FROM `presentation`");
      _db.execSQL("DELETE FROM `widgets`");
      _db.execSQL("DELETE FROM `configurations`");
      _db.execSQL("DELETE FROM `adConfigs`");
      _db.execSQL("DELETE FROM `fonts`");
      _db.execSQL("DELETE FROM `base_templates`");
      _db.execSQL("DELETE FROM `widget_base_template`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // Runs even after a failure; a full WAL checkpoint moves committed log pages into the main
      // database file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped when the caller had an outer
      // transaction open that endTransaction did not close.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that they were supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StoryDao.class, StoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EntityDao.class, ConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CacheDao.class, SeenDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TopicDao.class, BaseTemplateDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list below are always empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public StoryDao getCacheDao() {
    if (storyDao != null) {
      return storyDao;
    } else {
      synchronized(this) {
        if(storyDao == null) {
          storyDao = new StoryDaoImpl(this);
        }
        return storyDao;
      }
    }
  }

  @Override
  public EntityDao getEventDao() {
    if (configDao != null) {
      return configDao;
    } else {
      synchronized(this) {
        if(configDao == null) {
          configDao = new ConfigDaoImpl(this);
        }
        return configDao;
      }
    }
  }

  @Override
  public CacheDao getStoryDao() {
    if (seenDao != null) {
      return seenDao;
    } else {
      synchronized(this) {
        if(seenDao == null) {
          seenDao = new SeenDaoImpl(this);
        }
        return seenDao;
      }
    }
  }

  @Override
  public TopicDao getViewDao() {
    if (baseTemplateDao != null) {
      return baseTemplateDao;
    } else {
      synchronized(this) {
        if(baseTemplateDao == null) {
          baseTemplateDao = new BaseTemplateDaoImpl(this);
        }
        return baseTemplateDao;
      }
    }
  }
}
