/*
 * Stores podcasts, playlists, episodes, play items and playback positions in a Room database that
 * is opened lazily on first use. Playlist membership is kept in two places: as play item rows, and
 * as a comma-joined reference string on each episode row, which parseReferences and
 * mergeReferences read and rewrite whenever an item is added or removed. The paged reads use
 * `offset` as the page size and an episode id as the cursor, then build Episodes with a PageInfo
 * holding a more-pages flag, a cursor flag and the first and last episode ids. Several multi-step
 * writes run inside withTransaction, so their changes apply together.
 */
package au.com.obvelix.pubapps.podcasts.datasource.local

import android.content.Context
import androidx.room.withTransaction
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.EpisodeNode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.PageInfo
import au.com.obvelix.pubapps.podcasts.models.Program
import au.com.obvelix.pubapps.podcasts.models.Programs
import unnamed.EntityMapper

internal class RoomPodcastsDataSource(context: Context) : LocalPodcastsDataSource {

    /**
     * Opening is deferred until the first member touches `database`, so constructing this class
     * does no database work.
     */
    private val database: PodcastsDatabase by lazy { PodcastsDatabase.run { context.getDatabase() } }

    /**
     * A null column gives an empty set, and duplicate ids collapse into one entry.
     */
    private fun parseReferences(references: String?): Set<String> {
        return references?.split(",")?.toSet() ?: emptySet()
    }

    // One extra row is fetched when a cursor item exists.
    private fun Int.cursorSkip(cursor: Any?): Int = if (cursor == null) 0 else 1

    /**
     * A null, zero or negative duration returns early without a write, so a known duration is
     * never overwritten by a missing one.
     */
    private suspend fun saveDuration(episodeId: String, durationMs: Long?) {
        val duration = durationMs?.takeIf { it > 0L } ?: return
        database.episodes.setDuration(episodeId, duration)
    }

    /**
     * Removal ignores case, so removing "A" from {"a","b"} leaves "b". Adding "c" afterwards gives
     * "b,c". The added id is appended without a duplicate check, so callers check membership
     * first.
     */
    private fun mergeReferences(references: Set<String>, removeReference: String? = null, addReference: String? = null): String {
        return references
            .filterNot { !removeReference.isNullOrBlank() && removeReference.equals(it, true) }
            .toSet()
            .joinToString(",")
            .let {
                if (addReference.isNullOrBlank())
                    it
                else
                    "$it,$addReference"
            }
    }

    // Builds a page of episodes, dropping the cursor item when one was fetched.
    private fun <T> toEpisodes(items: List<T>, offset: Int, skip: Int, cursor: String?, toEpisode: (T) -> Episode?): Episodes {
        // `offset` works as the page size here. With offset 10, any result of 10 or more rows
        // reports more pages.
        val hasMore = items.size >= offset
        // When a cursor row was fetched (skip 1, up to 11 rows for offset 10), the first row is
        // dropped. Otherwise at most `offset` rows are kept.
        val nodes = (if (skip > 0) items.drop(skip) else items.take(offset))
            .map { EpisodeNode(toEpisode(it)) }
        return Episodes(
            nodes,
            PageInfo(
                hasMore,
                cursor != null,
                nodes.firstOrNull()?.episode?.id,
                nodes.lastOrNull()?.episode?.id,
            )
        )
    }

    override suspend fun getPrograms(): Programs {
        val podcasts = database.podcasts.findAll().map(EntityMapper::toProgram)
        val playlists = database.playlists.findAll().map(EntityMapper::toPlaylistProgram)
        return Programs(podcasts = podcasts, playlists = playlists)
    }

    override suspend fun removeEpisodeFromPlaylist(episodeId: String, playlistId: String) {
        // The second positional argument of mergeReferences below is `removeReference`, so this
        // strips playlistId from the episode's references.
        database.playItems.delete(episodeId)
        database.episodes.let { episodes ->
            episodes.setReferences(
                episodeId,
                episodes.getReferences(episodeId)
                    .let(::parseReferences)
                    .let { mergeReferences(it, playlistId) }
            )
        }
        database.playbacks.delete(episodeId)
    }

    override suspend fun deletePodcast(id: String) {
        // The playlist row, the episode references, the playbacks and the play items change
        // together or not at all.
        database.withTransaction {
            database.playlists.delete(id)
            // The play items must be read before deleteAll below removes them, because each one
            // names an episode whose references and playback need cleaning.
            database.playItems.findAll(id).orEmpty().forEach { item ->
                database.episodes.let { episodes ->
                    episodes.setReferences(
                        item.episodeId,
                        episodes.getReferences(item.episodeId)
                            .let(::parseReferences)
                            .let { mergeReferences(it, removeReference = id) }
                    )
                }
                database.playbacks.delete(item.episodeId)
            }
            database.playItems.deleteAll(id)
        }
    }

    override suspend fun insertEpisodes(episodes: List<Episode>) {
        val entities = episodes.map(EntityMapper::toEpisodeEntity)
        // An empty list skips the DAO call entirely.
        if (entities.isNotEmpty())
            database.episodes.insert(entities)
    }

    override suspend fun purgePodcast(id: String, keepPlayItems: Boolean) {
        // The flag is inverted: keeping play items passes false to deleteAll.
        database.episodes.deleteAll(id, !keepPlayItems)
    }

    override suspend fun insertPlayItem(episode: Episode, playlistId: String, duration: Long?) {
        database.withTransaction {
            database.playItems.upsert(EntityMapper.toPlayItemEntity(episode, playlistId))
            val episodes = database.episodes
            val references = episodes.getReferences(episode.id).let(::parseReferences)
            // Membership is checked first because mergeReferences would otherwise append a
            // duplicate id.
            if (!references.contains(playlistId)) {
                episodes.setReferences(
                    episode.id,
                    mergeReferences(
                        references = references,
                        addReference = playlistId,
                    )
                )
            }
            saveDuration(episode.id, duration)
        }
    }

    override suspend fun savePodcast(program: Program, overwrite: Boolean) {
        if (program.isPodcast) {
            database.podcasts.upsert(EntityMapper.toPodcast(program), overwrite)
            // Each episode is given a minimal parent holding only the podcast id and name before
            // insertEpisodes maps it. This changes the caller's Episode objects.
            program.episodes.forEach { episode ->
                episode.parent = Program(
                    id = program.id,
                    name = program.name,
                )
            }
            insertEpisodes(program.episodes)
        }
    }

    override suspend fun playlistExists(id: String): Boolean = database.playlists.find(id) != null

    override suspend fun getAllPlaylists(): List<Program> {
        return database.playlists.findAll()
            .map(EntityMapper::toPlaylistProgram)
    }

    /**
     * Returns the stored playback position, or null when no playback row exists.
     */
    override suspend fun getEpisode(episodeId: String): Long? {
        return database.playbacks.find(episodeId)?.position
    }

    override suspend fun savePlayback(episodeId: String, playbackPosition: Long, duration: Long?): Unit? =
        database.withTransaction {
            // An unknown episode yields null, with no playback insert and no duration write. A
            // found episode yields Unit.
            database.episodes.find(episodeId)
                ?.let { EntityMapper.toEpisode(it) }
                ?.let { EntityMapper.toPlayback(it, playbackPosition) }
                ?.let { playback ->
                    database.playbacks.insert(playback)
                    saveDuration(episodeId, duration)
                }
        }

    override suspend fun getPodcastBySlug(slug: String?, slugs: Array<String>): Episode? {
        // A non-blank slug is looked up as an episode id first. Only when that finds nothing is
        // the first entry of `slugs` tried as a slug; later entries are ignored.
        return slug
            ?.takeUnless { it.isBlank() }
            ?.let { database.episodes.find(it) }
            ?.let { EntityMapper.toEpisode(it) }
            ?: slugs.firstOrNull()
                ?.takeUnless { it.isBlank() }
                ?.let { database.episodes.findBySlug(it) }
                ?.let { EntityMapper.toEpisode(it) }
    }

    override suspend fun savePlaylist(program: Program, id: String?): Program? {
        if (!program.isPodcast) {
            database.playlists.insert(EntityMapper.toPlaylistEntity(program, id))
            // The list index becomes each item's position, so the episodes keep their order within
            // the playlist.
            program.episodes.forEachIndexed { index, episode ->
                database.playItems.insert(EntityMapper.toPlaylistItemEntity(program, episode.id, index))
            }
            insertEpisodes(program.episodes)
            return program
        }
        // Podcasts are not saved here and give null; savePodcast handles them.
        return null
    }

    override suspend fun deleteProgram(program: Program) {
        if (program.isPodcast) {
            database.withTransaction {
                database.podcasts.delete(program.id)
                // The false flag is passed to deleteAll while the podcast row is deleted in the
                // same transaction.
                database.episodes.deleteAll(program.id, false)
            }
        }
    }

    override suspend fun getEpisodes(podcastId: String, playlistId: String?, offset: Int): Episodes? {
        // An unknown podcast returns null before any episode query runs.
        val program = database.podcasts.find(podcastId)?.let(EntityMapper::toProgram) ?: return null
        // An empty playlistId is treated like null. The id is looked up as an episode row, whose
        // modified date and id serve as the paging cursor.
        val playlist = playlistId
            ?.takeIf { it.isNotEmpty() }
            ?.let { database.episodes.find(it) }
            ?.episode
        // One row more than the page is requested. If 21 rows come back for offset 20, the page
        // keeps 20 and reports more pages. The cursor flag is set whenever playlistId is non-null,
        // even when it is empty.
        val results = database.episodes.findAll(podcastId, offset + 1, playlist?.modifiedDate, playlist?.id)
        val nodes = results
            .take(offset)
            .map { EpisodeNode(EntityMapper.toEpisode(it, program)) }
        return Episodes(
            nodes,
            PageInfo(
                results.size > offset,
                playlistId != null,
                nodes.firstOrNull()?.episode?.id,
                nodes.lastOrNull()?.episode?.id,
            )
        )
    }

    override suspend fun getEpisodesBySlug(podcastId: String?, playlistId: String?, offset: Int, podcastSlug: String?): Program? {
        // A non-blank podcastId takes precedence. The slug is only used when the id is null or
        // blank.
        val podcast = if (podcastId.isNullOrBlank()) {
            podcastSlug
                ?.takeUnless { it.isBlank() }
                ?.let { database.podcasts.findBySlug(it) }
        } else {
            database.podcasts.find(podcastId)
        }
        val program = podcast?.let(EntityMapper::toProgram) ?: return null

        val playlist = playlistId
            ?.takeIf { it.isNotEmpty() }
            ?.let { database.episodes.find(it) }
            ?.episode
        // The query pages after the cursor episode (its date and id), so no row of the result is
        // the cursor itself and none is dropped; an unknown cursor id fetches from the start.
        val skip = 0
        // Exactly `offset` rows are requested, so a page that comes back full reports more pages
        // through toEpisodes.
        val episodes = database
            .episodes
            .findAll(program.id, offset + skip, playlist?.modifiedDate, playlist?.id)
        // The page is stored on the returned program's `nodes`.
        return program.apply {
            nodes = toEpisodes(episodes, offset, skip, playlistId) { EntityMapper.toEpisode(it, program) }
        }
    }

    override suspend fun getEpisodesSorted(podcastId: String, playlistId: String?, offset: Int, byModified: Boolean): Program? {
        // Here `podcastId` is looked up as a playlist. A missing playlist returns null.
        val playlist = database.playlists.find(podcastId)?.let(EntityMapper::toPlaylistProgram) ?: return null
        // The cursor is the play item for episode `playlistId` in this playlist. An empty or
        // unknown id leaves it null, so the query starts from the beginning.
        val filter =
            playlistId?.takeUnless { it.isEmpty() }
                ?.let {
                    database.playItems.findEntity(playlist.id, it)
                }
        // With a cursor, offset 10 fetches 11 rows, and toEpisodes then drops the first one.
        val skip = offset.cursorSkip(filter)
        val playItems = database.playItems
        // byModified chooses between ordering by the play item order and by modified time. Play
        // items whose episode row is missing are dropped by mapNotNull.
        val episodes = run {
            if (!byModified)
                playItems.findAllByOrder(playlist.id, offset + skip, filter?.order)
            else
                playItems.findAllByModified(playlist.id, filter?.modified, offset + skip)
        }.mapNotNull { item ->
            database.episodes.find(item.episodeId)?.let { EntityMapper.toEpisode(it) }
        }
        // The episodes already come back mapped, so the identity conversion is passed, and the
        // page is stored on the playlist's `nodes`.
        return playlist.apply {
            nodes = toEpisodes(episodes, offset, skip, playlistId) { it }
        }
    }
}
