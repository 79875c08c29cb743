package unnamed

import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program

/**
 * Turns podcast episodes into player entries and back, and builds the analytics labels of an
 * entry. An entry carries its program's id and title in its extras.
 */
object MediaEntryUtils {
    private const val KEY_PROGRAM_ID = "__media_program_id__"
    private const val KEY_PROGRAM_TITLE = "__media_program_title__"

    /** The last second of an episode counts as its end. */
    private const val END_MARGIN_MS = 1000L

    fun toMediaEntry(episode: Episode, programId: String? = episode.podcastId): MediaEntry = MediaEntry(
        id = episode.id,
        title = episode.title,
        mediaUrl = episode.audioUrl.orEmpty(),
        // The players show the description as one line of text, not its markup.
        description = episode.descriptionHtml?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim() },
        thumbnailUrl = episode.imageUrl ?: episode.podcastImageUrl,
        startPosMs = episode.lastPosition,
        extras = bundleOf(KEY_PROGRAM_ID to programId, KEY_PROGRAM_TITLE to episode.podcastName),
    )

    fun getProgramId(entry: MediaEntry): String? = entry.extras?.getString(KEY_PROGRAM_ID)

    fun getProgramTitle(entry: MediaEntry): String? = entry.extras?.getString(KEY_PROGRAM_TITLE)

    /**
     * The program's episodes from the selected one on, to play one after the other; null when the
     * entry is not in the program, or the program is the listener's own playlist.
     */
    fun toQueue(program: Program, entry: MediaEntry, playlistId: String?): List<MediaEntry>? {
        if (program.id.equals(playlistId, ignoreCase = true)) return null
        val index = program.episodes.indexOfFirst { it.id.equals(entry.id, ignoreCase = true) }
        if (index < 0) return null
        return program.episodes.drop(index).map { toMediaEntry(it, program.id) }
    }

    fun episodeKey(entry: MediaEntry): String? = getProgramTitle(entry)

    fun buildLabel(programTitle: String?, episodeTitle: String?): String =
        listOfNotNull(programTitle?.takeIf { it.isNotBlank() }, episodeTitle?.takeIf { it.isNotBlank() })
            .joinToString(" | ")

    fun label(key: String?, title: String?): String = buildLabel(key, title)

    fun isFinished(status: MediaStatus): Boolean =
        status.duration?.let { it > 0L && status.position >= it - END_MARGIN_MS } == true

    /**
     * The dimensions of a play event: the episode played.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toPlayData(entry: MediaEntry, lastPosition: Long?, status: MediaStatus?): Map<AnalyticsKeys, String> =
        mapOf(AnalyticsKeys.PAGE_ASSET_ID to entry.id)
}
