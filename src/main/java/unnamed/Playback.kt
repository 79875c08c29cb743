package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row for the last playback position of an episode (table `playbacks`).
 */
@Entity(tableName = "playbacks")
data class Playback(
    @PrimaryKey val episodeId: String,
    @ColumnInfo(name = "lastPositionMs") val position: Long,
)
