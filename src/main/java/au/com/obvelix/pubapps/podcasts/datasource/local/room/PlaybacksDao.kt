/*
 * Room access to playback rows keyed by episode. insert replaces a conflicting row and returns its
 * row id, and find and delete work by episodeId.
 */
package au.com.obvelix.pubapps.podcasts.datasource.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import unnamed.Playback

@Dao
internal interface PlaybacksDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: Playback): Long

    @Query("SELECT * FROM playbacks WHERE episodeId = :episodeId LIMIT 1")
    suspend fun find(episodeId: String): Playback?

    @Query("DELETE FROM playbacks WHERE episodeId = :episodeId")
    suspend fun delete(episodeId: String)
}
