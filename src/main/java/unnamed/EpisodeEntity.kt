package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row for one episode (table `episodes`). referenceBy holds the comma-joined ids of the
 * playlists that list the episode.
 */
@Entity(tableName = "episodes")
data class EpisodeEntity(
    @PrimaryKey val id: String,
    val title: String,
    val audioUrl: String?,
    val imageUrl: String?,
    val descriptionHtml: String?,
    val durationSeconds: Long,
    val podcastId: String?,
    val podcastName: String?,
    val season: String?,
    val episodeType: String?,
    val audioSizeInBytes: Long?,
    val modifiedDate: String?,
    val publishedDate: String?,
    val mediaDurationMs: Long?,
    val slug: String?,
    val referenceBy: String?,
)
