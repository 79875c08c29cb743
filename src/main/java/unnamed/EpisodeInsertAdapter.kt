/*
 * Writes EpisodeEntity rows into the episodes table for Room. createQuery supplies one INSERT OR
 * REPLACE statement with sixteen placeholders, and bind fills them from a single entity. Room
 * prepares the statement from the query and calls bind for each entity it inserts, so the column
 * order in the query and the bind indices must stay in step.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

public class EpisodeInsertAdapter() : EntityInsertAdapter<EpisodeEntity>() {
  /**
   * INSERT OR REPLACE makes SQLite delete any stored row that clashes on a unique or primary key
   * and then insert this one. Saving an episode whose id is already stored therefore overwrites
   * that row instead of failing.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `episodes` (`id`,`title`,`audioUrl`,`imageUrl`,`descriptionHtml`,`durationSeconds`,`podcastId`,`podcastName`,`season`,`episodeType`,`audioSizeInBytes`,`modifiedDate`,`publishedDate`,`mediaDurationMs`,`slug`,`referenceBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Placeholder indices are 1-based and follow the column list: index 1 is id and 16 is
   * referenceBy. A new column has to be added to the query and bound at the same position here.
   */
  protected override fun bind(statement: SQLiteStatement, entity: EpisodeEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.title)
    // Each nullable value is read once into a local so the null check can smart-cast it. A null
    // audioUrl binds SQL NULL to column 3, not text.
    val _tmpAudioUrl: String? = entity.audioUrl
    if (_tmpAudioUrl == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpAudioUrl)
    }
    val _tmpImageUrl: String? = entity.imageUrl
    if (_tmpImageUrl == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpImageUrl)
    }
    val _tmpDescriptionHtml: String? = entity.descriptionHtml
    if (_tmpDescriptionHtml == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpDescriptionHtml)
    }
    statement.bindLong(6, entity.durationSeconds)
    val _tmpPodcastId: String? = entity.podcastId
    if (_tmpPodcastId == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpPodcastId)
    }
    val _tmpPodcastName: String? = entity.podcastName
    if (_tmpPodcastName == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpPodcastName)
    }
    val _tmpSeason: String? = entity.season
    if (_tmpSeason == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpSeason)
    }
    val _tmpEpisodeType: String? = entity.episodeType
    if (_tmpEpisodeType == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpEpisodeType)
    }
    val _tmpAudioSizeInBytes: Long? = entity.audioSizeInBytes
    if (_tmpAudioSizeInBytes == null) {
      statement.bindNull(11)
    } else {
      statement.bindLong(11, _tmpAudioSizeInBytes)
    }
    val _tmpModifiedDate: String? = entity.modifiedDate
    if (_tmpModifiedDate == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, _tmpModifiedDate)
    }
    val _tmpPublishedDate: String? = entity.publishedDate
    if (_tmpPublishedDate == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, _tmpPublishedDate)
    }
    val _tmpMediaDurationMs: Long? = entity.mediaDurationMs
    if (_tmpMediaDurationMs == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, _tmpMediaDurationMs)
    }
    val _tmpSlug: String? = entity.slug
    if (_tmpSlug == null) {
      statement.bindNull(15)
    } else {
      statement.bindText(15, _tmpSlug)
    }
    val _tmpReferenceBy: String? = entity.referenceBy
    if (_tmpReferenceBy == null) {
      statement.bindNull(16)
    } else {
      statement.bindText(16, _tmpReferenceBy)
    }
  }
}
