package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row for one episode in a playlist (table `playitems`).
 */
@Entity(tableName = "playitems")
data class PlayItemEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val episodeId: String,
    val playlistId: String,
    val modified: Long,
    @ColumnInfo(name = "itemOrder") val order: Int,
)
