/*
 * Room access to podcast rows. upsert reads the stored row and then either updates it or inserts a
 * new one, all in one transaction. The order field is kept from storage unless the caller asks to
 * apply the incoming one, while insert replaces whole rows.
 */
package au.com.obvelix.pubapps.podcasts.datasource.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import unnamed.PodcastEntity

@Dao
internal interface PodcastsDao {

    // Updates an existing podcast, keeping its stored order unless applyOrder is set; inserts it otherwise
    @Transaction
    suspend fun upsert(entity: PodcastEntity, applyOrder: Boolean) {
        val oldEntity = find(entity.id)
        oldEntity?.let {
            // Example: stored order 3, incoming order 7, applyOrder false, so the row is updated
            // with order 3. With applyOrder true it gets 7.
            val entityWithOrder = entity.copy(order = (if (applyOrder) entity.order else it.order))
            update(entityWithOrder)
        } ?: insertIgnore(entity)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: PodcastEntity)

    /**
     * IGNORE returns -1 instead of replacing when the key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnore(entity: PodcastEntity): Long

    @Update
    suspend fun update(entity: PodcastEntity)

    @Query("SELECT * FROM podcasts WHERE id = :id LIMIT 1")
    suspend fun find(id: String): PodcastEntity?

    @Query("SELECT * FROM podcasts WHERE slug = :slug LIMIT 1")
    suspend fun findBySlug(slug: String): PodcastEntity?

    @Query("DELETE FROM podcasts WHERE id = :podcastId")
    suspend fun delete(podcastId: String)

    @Query("SELECT * FROM podcasts")
    suspend fun findAll(): List<PodcastEntity>
}
