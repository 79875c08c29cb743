/*
 * Room data-access interface for the episodes table. Inserts replace rows on key conflict, and
 * lookups by slug or id load each episode as EpisodeWithPlayback. Single-column updates manage the
 * referenceBy text and the media duration. findAll pages through a podcast's episodes newest
 * first, and deleteAll uses referenceBy to decide which rows to keep.
 */
package au.com.obvelix.pubapps.podcasts.datasource.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import unnamed.EpisodeEntity
import unnamed.EpisodeWithPlayback

@Dao
internal interface EpisodesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entities: List<EpisodeEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: EpisodeEntity)

    @Transaction
    @Query("SELECT * FROM episodes WHERE slug = :slug LIMIT 1")
    suspend fun findBySlug(slug: String): EpisodeWithPlayback?

    @Transaction
    @Query("SELECT * FROM episodes WHERE id = :episodeId LIMIT 1")
    suspend fun find(episodeId: String): EpisodeWithPlayback?

    @Query("""
        DELETE FROM episodes
        WHERE podcastId = :podcastId
        AND (
            :removeAll = 1 OR (referenceBy IS NULL OR referenceBy = '')
        )
    """)
    /**
     * Room binds removeAll as 1 or 0. With false, only rows whose referenceBy is null or empty are
     * deleted, so episodes that still carry references survive.
     */
    suspend fun deleteAll(podcastId: String, removeAll: Boolean)

    @Query("UPDATE episodes SET referenceBy = :playlists WHERE id = :episodeId")
    suspend fun setReferences(episodeId: String, playlists: String?)

    @Query("UPDATE episodes SET mediaDurationMs = :durationMs WHERE id = :episodeId")
    suspend fun setDuration(episodeId: String, durationMs: Long)

    /**
     * Null means either no such episode or an empty reference column.
     */
    @Query("SELECT referenceBy FROM episodes WHERE id = :episodeId")
    suspend fun getReferences(episodeId: String): String?

    @Transaction
    @Query("""
        SELECT * FROM episodes
        WHERE podcastId = :podcastId
        AND (
            :lastModifiedDate IS NULL
            OR COALESCE(modifiedDate, '1970-01-01') < COALESCE(:lastModifiedDate, '1970-01-01')
            OR (
            COALESCE(modifiedDate, '1970-01-01') = COALESCE(:lastModifiedDate, '1970-01-01')
            AND (:lastId IS NULL OR id < :lastId)
            )
        )
        ORDER BY COALESCE(modifiedDate, '1970-01-01') DESC, id DESC
        LIMIT :limit
        """)
    /**
     * Keyset paging: pass null lastModifiedDate for the first page, then the modifiedDate and id
     * of the previous page's last row. Example: last row D/"e5" yields rows dated before D, or
     * dated D with id below "e5". Null dates count as '1970-01-01'. Comparison is on text, so
     * stored dates must sort as strings.
     */
    suspend fun findAll(podcastId: String, limit: Int, lastModifiedDate: String?, lastId: String?): List<EpisodeWithPlayback>
}
