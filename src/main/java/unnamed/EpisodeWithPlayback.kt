package unnamed

import androidx.room.Embedded
import androidx.room.Relation

/**
 * An episode row with its saved playback position, if any.
 */
data class EpisodeWithPlayback(
    @Embedded val episode: EpisodeEntity,
    @Relation(parentColumn = "id", entityColumn = "episodeId") val playback: Playback?,
)
