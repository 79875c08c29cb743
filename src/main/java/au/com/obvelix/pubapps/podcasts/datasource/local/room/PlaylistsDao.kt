/*
 * Room access to playlist rows. insert replaces by key and findAll returns every playlist
 * unfiltered.
 */
package au.com.obvelix.pubapps.podcasts.datasource.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import unnamed.PlaylistEntity

@Dao
internal interface PlaylistsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: PlaylistEntity)

    @Query("SELECT * FROM playlists WHERE id = :id LIMIT 1")
    suspend fun find(id: String): PlaylistEntity?

    @Query("SELECT * FROM playlists")
    suspend fun findAll(): List<PlaylistEntity>

    /**
     * Removes only the playlist row, leaving its playitems rows untouched by this query.
     */
    @Query("DELETE FROM playlists WHERE id = :playlistId")
    suspend fun delete(playlistId: String)
}
