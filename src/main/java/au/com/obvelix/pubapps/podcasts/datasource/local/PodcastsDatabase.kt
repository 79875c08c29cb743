/*
 * Declares the Room database for episodes, playbacks, play items, playlists and podcasts at schema
 * version 9, with one DAO per table. Callers get a shared instance through Context.getDatabase,
 * which builds it under a lock on first use and caches it. Migrations carry existing files from
 * version 7 or 8 up to 9.
 */
package au.com.obvelix.pubapps.podcasts.datasource.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import au.com.obvelix.pubapps.podcasts.datasource.local.room.EpisodesDao
import au.com.obvelix.pubapps.podcasts.datasource.local.room.PlayItemsDao
import au.com.obvelix.pubapps.podcasts.datasource.local.room.PlaybacksDao
import au.com.obvelix.pubapps.podcasts.datasource.local.room.PlaylistsDao
import au.com.obvelix.pubapps.podcasts.datasource.local.room.PodcastsDao
import unnamed.EpisodeEntity
import unnamed.PlayItemEntity
import unnamed.Playback
import unnamed.PlaylistEntity
import unnamed.PodcastEntity

@Database(
    entities = [
        EpisodeEntity::class,
        Playback::class,
        PlayItemEntity::class,
        PlaylistEntity::class,
        PodcastEntity::class],
    version = 9
)
abstract class PodcastsDatabase(): RoomDatabase() {
    internal abstract val playlists: PlaylistsDao
    internal abstract val playItems: PlayItemsDao
    internal abstract val podcasts: PodcastsDao
    internal abstract val episodes: EpisodesDao
    internal abstract val playbacks: PlaybacksDao

    companion object {
        @Volatile
        private var cachedInstance: PodcastsDatabase? = null

        var instance: PodcastsDatabase? = null
            private set

        fun Context.getDatabase(): PodcastsDatabase {
            // The lock is the companion object, so callers holding different contexts exclude
            // each other, and the cache is rechecked inside it.
            return instance ?: cachedInstance ?: synchronized(PodcastsDatabase) {
                // The cache is checked again inside the lock, so a thread that waited finds the
                // instance another thread built. The file name is the package name plus a suffix,
                // so package a.b gives a.b.podcasts and each app keeps its own database.
                cachedInstance ?: build(this, packageName + ".podcasts")
            }
        }

        private fun build(
            context: Context,
            databaseName: String?
        ): PodcastsDatabase {
            // The application context keeps the cached database from holding an activity alive.
            val instance = Room.databaseBuilder(
                context.applicationContext,
                PodcastsDatabase::class.java,
                databaseName!!
            ).addMigrations(migration7To8, migration8To9).build()

            cachedInstance = instance
            return instance
        }

        /**
         * Room checks the migrated schema against the entity classes after an upgrade, so these
         * column types, NOT NULL flags and defaults must match the entities.
         */
        private val migration7To8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                listOf("podcasts", "playlists").forEach {
                    db.execSQL("ALTER TABLE $it ADD COLUMN category TEXT NOT NULL DEFAULT ''")
                    db.execSQL("ALTER TABLE $it ADD COLUMN position INTEGER NOT NULL DEFAULT 0")
                    db.execSQL("ALTER TABLE $it ADD COLUMN options TEXT NOT NULL DEFAULT ''")
                }
            }
        }

        private val migration8To9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE podcasts ADD COLUMN slug TEXT DEFAULT ''")
                db.execSQL("ALTER TABLE episodes ADD COLUMN slug TEXT DEFAULT ''")
            }
        }
    }
}
