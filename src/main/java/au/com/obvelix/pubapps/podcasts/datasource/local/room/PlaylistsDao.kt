package au.com.obvelix.pubapps.podcasts.datasource.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import unnamed.Playlist

@Dao
internal interface PlaylistsDao {
    /**
     * REPLACE deletes any playlist with the same key before inserting the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: Playlist)

    @Query("SELECT * FROM playlists WHERE id = :id LIMIT 1")
    suspend fun find(id: String): Playlist?

    @Query("SELECT * FROM playlists")
    suspend fun findAll(): List<Playlist>

    /**
     * Deleting a playlist leaves its play items; PlayItemsDao.deleteAll removes those.
     */
    @Query("DELETE FROM playlists WHERE id = :playlistId")
    suspend fun delete(playlistId: String)
}
