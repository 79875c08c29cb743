/*
 * Room access to playlist membership rows. upsert rebuilds one playlist's rows inside a
 * transaction so an episode appears in it once. Pages can be read forward by itemOrder or backward
 * by modified time, and delete removes an episode from every playlist at once.
 */
package au.com.obvelix.pubapps.podcasts.datasource.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import unnamed.PlayItemEntity

@Dao
internal interface PlayItemsDao {

    // Replaces any play item for the same episode and stamps it with the given time
    @Transaction
    suspend fun upsert(entity: PlayItemEntity, timestamp: Long = System.currentTimeMillis()) {
        // Only this playlist's rows are rewritten, so the episode's rows in other playlists stay.
        val others = findAll(entity.playlistId).orEmpty().filter { it.episodeId != entity.episodeId }
        // Deleting happens only after others is read; otherwise the rows to keep would be lost.
        deleteAll(entity.playlistId)
        // Kept rows go back unchanged, including their own modified and itemOrder values.
        others.forEach { insert(it) }
        // The new row goes in last, so only it gets the fresh timestamp.
        insert(entity.copy(modified = timestamp))
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: PlayItemEntity)

    @Query("DELETE FROM playitems WHERE playlistId = :playlistId")
    suspend fun deleteAll(playlistId: String)

    /**
     * Matches on episodeId across all playlists, not one playlist.
     */
    @Query("DELETE FROM playitems WHERE episodeId = :id")
    suspend fun delete(id: String)

    @Query("SELECT * FROM playitems WHERE playlistId = :playlistId")
    suspend fun findAll(playlistId: String): List<PlayItemEntity>?

    @Query("SELECT * FROM playitems WHERE playlistId = :playlistId AND episodeId = :episodeId LIMIT 1")
    suspend fun findEntity(playlistId: String, episodeId: String): PlayItemEntity?

    @Query("""
        SELECT * FROM playitems
        WHERE playlistId = :playlistId
            AND (:lastItemOrder IS NULL OR itemOrder > :lastItemOrder)
        ORDER BY itemOrder ASC
        LIMIT :limit
    """)
    /**
     * Pass null lastItemOrder for the first page, then the last row's itemOrder. The strict >
     * keeps that row off the next page.
     */
    suspend fun findAllByOrder(playlistId: String, limit: Int, lastItemOrder: Int?): List<PlayItemEntity>

    @Query("""
        SELECT * FROM playitems
        WHERE playlistId = :playlistId
        AND (:lastModified IS NULL OR modified <= :lastModified)
        ORDER BY modified DESC
        LIMIT :limit
    """)
    /**
     * The <= is inclusive, so rows whose modified equals lastModified, including the previous
     * page's last row, come back on the next page.
     */
    suspend fun findAllByModified(playlistId: String, lastModified: Long?, limit: Int): List<PlayItemEntity>

}
