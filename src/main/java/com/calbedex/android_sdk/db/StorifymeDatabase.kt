/*
 * Room database singleton for the SDK's stored stories and related records. The annotations
 * declare its entities and type converters, and getOrCreate builds one shared instance and returns
 * that same instance on later calls. A schema version with no migration path, up or down, drops
 * and recreates the tables, so stored data does not survive such a change.
 */
package com.calbedex.android_sdk.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import unnamed.ArticleEntity
import unnamed.BlockEntity
import unnamed.ConfigurationEntity
import unnamed.ContentConverter
import unnamed.DateConverter
import unnamed.EntityDao
import unnamed.CacheDao
import unnamed.ItemEntity
import unnamed.ListConverter
import unnamed.Logger
import unnamed.PresentationEntity
import unnamed.RecordEntity
import unnamed.SeenEntity
import unnamed.SettingsConverter
import unnamed.StatusConverter
import unnamed.StoryConverter
import unnamed.StoryDao
import unnamed.StoryDescriptor
import unnamed.StyleConverter
import unnamed.TopicDao
import unnamed.WidgetBaseTemplateEntity
import unnamed.WidgetConverter

/**
 * Raising version without adding a migration wipes all stored rows, because of the destructive
 * fallbacks in getOrCreate.
 */
@Database(
    entities = [StoryDescriptor::class, SeenEntity::class, PresentationEntity::class, ArticleEntity::class, ConfigurationEntity::class, BlockEntity::class, RecordEntity::class, ItemEntity::class, WidgetBaseTemplateEntity::class],
    exportSchema = true,
    version = 34
)
@TypeConverters(
    DateConverter::class,
    ListConverter::class,
    StoryConverter::class,
    SettingsConverter::class,
    StyleConverter::class,
    WidgetConverter::class,
    StatusConverter::class,
    ContentConverter::class
)
abstract class StorifymeDatabase : RoomDatabase() {

    /**
     * Each accessor returns the DAO type after its colon; for the first two, that type differs
     * from the name.
     */
    abstract val storyDao: CacheDao
    abstract val cacheDao: StoryDao
    abstract val eventDao: EntityDao
    abstract val viewDao: TopicDao

    companion object {
        @Volatile
        private var INSTANCE: StorifymeDatabase? = null

        /**
         * The volatile field plus the synchronized block make concurrent first calls safe; the
         * field is rechecked and set inside the lock, so only one database is built.
         */
        fun getOrCreate(context: Context): StorifymeDatabase {
            // Fast path: once INSTANCE is set, no lock is taken.
            val instance = INSTANCE ?: synchronized(this) {
                // The application context is used so that the database never holds on to an
                // Activity.
                val appContext = context.applicationContext

                return@synchronized INSTANCE ?: Room.databaseBuilder(
                    appContext,
                    StorifymeDatabase::class.java,
                    "storifyme_db"
                ).fallbackToDestructiveMigrationOnDowngrade()
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
            INSTANCE = instance
            // Logged on every call, not only when the database is first built.
            Logger.log("Database: $INSTANCE")
            return instance
        }
    }
}
