/*
 * Serves podcast programs, playlists and episodes by combining a local store with remote sources,
 * and keeps in-memory indexes of known ids. fetchPrograms pulls the remote program list, stores
 * any positive config limits, syncs podcasts and playlists into the local store, and then rebuilds
 * getPodcastIds, getProgramsMap and playlistsById from the local copy. getProgram and
 * getPlaylistItems call it first whenever getPodcastIds is empty. The lookup and paged reads go
 * through createMergedFlow, which pairs a local fetch, a remote fetch and a save step. Playlist
 * edits emit the playlist id on a shared flow that observeChanges exposes.
 */
package unnamed

import au.com.obvelix.pubapps.core.persistence.preferences.Preferences
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import au.com.obvelix.pubapps.podcasts.datasource.PodcastsDataSource
import au.com.obvelix.pubapps.podcasts.datasource.ProgramsDataSource
import au.com.obvelix.pubapps.podcasts.datasource.local.LocalPodcastsDataSource
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.PodcastsConfig
import au.com.obvelix.pubapps.podcasts.models.Program
import au.com.obvelix.pubapps.podcasts.models.Programs
import java.net.URI
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

/**
 * Every collaborator except remoteSource may be null. Without localSource the write methods return
 * early, and the local fetch lambdas yield null.
 */
class PodcastsRepositoryImpl(
    internal val localSource: LocalPodcastsDataSource?,
    internal val remoteSource: PodcastsDataSource,
    private val programsSource: ProgramsDataSource?,
    private val preferences: Preferences?
) : PodcastsRepository {

    /**
     * Filled on the first read of config, and replaced on every fetchPrograms run by the limits
     * reread from preferences.
     */
    private var cachedConfig: PodcastsConfig? = null

    // Playlists from the last refresh, keyed by id
    internal var playlistsById: Map<String, Program> = emptyMap()

    /**
     * There is no replay, so a collector sees only ids emitted after it subscribes. The single
     * extra buffer slot lets one emit go ahead while a collector is still busy.
     */
    private val getUpdatesFlow by lazy { MutableSharedFlow<String>(extraBufferCapacity = 1) }
    /**
     * Holds the ids of podcasts and of non-curated playlists, rebuilt by fetchPrograms. While it
     * is empty, ensureProgramsLoaded fetches again.
     */
    private val getPodcastIds by lazy { mutableSetOf<String>() }
    /**
     * Holds every program from the last local read, curated playlists included; syncPlaylists also
     * adds each remote playlist during a sync.
     */
    internal val getProgramsMap by lazy { mutableMapOf<String, Program>() }
    override val config: PodcastsConfig
        get() = cachedConfig ?: loadStoredConfig().also { cachedConfig = it }

    /**
     * Each read builds a lambda over the current set, so before the first load every id counts as
     * unknown.
     */
    internal val isUnknownPodcast get() = { id: String -> !getPodcastIds.contains(id) }
    /**
     * True for a listed id that is absent from playlistsById. After fetchPrograms this means a
     * podcast, since non-curated playlists are in both.
     */
    private val isMissingProgram get() = { id: String -> isUnknownPodcast(id).not() && playlistsById.containsKey(id).not() }

    /**
     * Ids absent from playlistsById yield an empty string.
     */
    internal val findProgramName get() = { id: String -> playlistsById[id]?.name.orEmpty() }

    /**
     * Runs the full fetchPrograms sync, then replaces playlistsById with every returned playlist,
     * curated ones included. This differs from the non-curated-only map that fetchPrograms builds.
     * It emits once: sorted playlists followed by podcasts, or an empty list when nothing was
     * read.
     */
    override suspend fun refresh(): Flow<List<Program>> = flow {
        val programs = fetchPrograms()

        playlistsById = programs?.playlists?.associateBy { it.id } ?: emptyMap()

        ErrorReporter.log("getPrograms playlist:${programs?.playlists?.size} podcasts:${programs?.podcasts?.size}")

        val playlistFilter = NameTiebreakComparator(CuratedComparator())
        val playlist = (programs?.playlists ?: emptyList()).sortedWith(playlistFilter)
        val podcasts = (programs?.podcasts ?: emptyList()).sortedWith(OrderComparator())

        emit(playlist + podcasts)
    }

    /**
     * Without a local source nothing is removed and no id is emitted.
     */
    override suspend fun removeEpisodeFromPlaylist(episodeId: String, playlistId: String) {
        localSource?.removeEpisodeFromPlaylist(episodeId, playlistId) ?: return
        getUpdatesFlow.emit(playlistId)
    }

    override suspend fun deletePodcast(podcastId: String) {
        val local = localSource ?: return
        // Only ids missing from getPodcastIds are deleted, so a listed podcast or non-curated
        // playlist is kept. Before any load the set is empty, and every id passes.
        if (!isUnknownPodcast(podcastId)) {
            return
        }
        local.deletePodcast(podcastId)
    }

    override suspend fun syncPlayback(episodeId: String, positionMs: Long, durationMs: Long?) {
        localSource?.savePlayback(episodeId, positionMs, durationMs)
    }

    override fun observeChanges(): Flow<String> = getUpdatesFlow

    override suspend fun search(url: String, useLocal: Boolean): Flow<FetchResult> {
        val id = if (url.isNotBlank() && isValidUuid(url)) url else null
        // Takes at most two non-blank path segments after an optional leading "shows". For
        // example, "/shows/abc/ep-1/x" gives [abc, ep-1]. An unparsable URI gives an empty list.
        val slugParts = runCatching {
            val segments = URI(url).path?.split("/")?.filter { it.isNotBlank() } ?: emptyList()
            (segments.takeIf { it.firstOrNull() == "shows" }?.drop(1) ?: segments).take(2)
        }.getOrDefault(emptyList())
        val slugFallback = slugParts.toTypedArray()
        // A found podcast is saved as a one-item episode list.
        val flow = createMergedFlow(
            useLocal = useLocal,
            fetchLocal = { localSource?.getPodcastBySlug(id, slugFallback) },
            fetchRemote = { remoteSource.getPodcastBySlug(id, slugFallback) },
            save = { localSource?.insertEpisodes(listOf(it)) }
        )
        return EpisodeFlow(flow, this)
    }

    override suspend fun getProgram(
        identifier: String,
        cursor: String,
        pageSize: Int,
        useLocal: Boolean
    ): Flow<FetchResult> {
        ensureProgramsLoaded()

        // A UUID identifier is passed as the id with a blank name; anything else is passed as the
        // name with a null id.
        val id = if (isValidUuid(identifier)) identifier else null
        val name = if (id == null) identifier else ""
        // Without a valid UUID the program is looked up by name and counts as cached. With one, it
        // counts as cached only when it is a known podcast id that is not a playlist. The flag is
        // the lambdas' isPodcast: true reads the podcast by id or slug, false reads a playlist.
        val isCached = id?.let { isMissingProgram(it) } ?: true

        val flow = createMergedFlow(
            useLocal = useLocal,
            fetchLocal = ProgramFetchLambda(isCached, this, id, cursor, pageSize, name, identifier),
            fetchRemote = ProgramLoadLambda(isCached, this, id, cursor, pageSize, name, identifier),
            save = ProgramSaveLambda(this, id, cursor, isCached)
        )

        return MappedFlow(flow, this)
    }

    /**
     * Reads only the first emission. The result is null when nothing is emitted, when the result
     * is not a success, or when its first value is not a Program.
     */
    override suspend fun getPlaylist(id: String): Program? =
        getProgram(id).firstOrNull()?.let { FetchResults.successOrNull(it)?.first as? Program }

    override suspend fun loadCatalog(localOnly: Boolean): Flow<List<Program>> = flow {
        // With localOnly, only curated playlists are kept. Without a local source the list is
        // empty.
        val playlists = localSource?.getAllPlaylists()?.let { if (localOnly) it.filter { it.curated } else it } ?: emptyList()
        emit(playlists)
    }

    override suspend fun getPlaylistItems(
        playlistId: String,
        cursor: String,
        pageSize: Int,
        useLocal: Boolean
    ): Flow<FetchResult> {
        ensureProgramsLoaded()
        // Ids not in playlistsById are read as episode pages. What the map holds depends on
        // whether refresh (all playlists) or fetchPrograms (non-curated only) ran last.
        if (playlistId !in playlistsById) {
            val flow = createMergedFlow(
                useLocal = useLocal,
                fetchLocal = { localSource?.getEpisodes(playlistId, cursor, pageSize)?.takeIf { it.entities.isNotEmpty() } },
                fetchRemote = {
                    remoteSource.getEpisodes(playlistId, cursor, pageSize)?.takeIf { it.entities.isNotEmpty() }?.also { response ->
                        response.entities.forEach { setLastPosition(it) }
                    }
                },
                save = { localSource?.insertEpisodes(it.entities) }
            )
            return flow
        }
        return ProgramNodesFlow(getProgram(playlistId, cursor, pageSize, useLocal))
    }

    override suspend fun addPlayItem(
        episodeId: String,
        playlistId: String,
        durationMs: Long?
    ) {
        val local = localSource ?: return
        // The episode is looked up with getPodcastBySlug using the episode id. If it is not found,
        // nothing is inserted or emitted.
        val episode = local.getPodcastBySlug(episodeId) ?: return
        local.insertPlayItem(episode, playlistId, durationMs)
        getUpdatesFlow.emit(playlistId)
    }

    override suspend fun createPlaylist(name: String, userId: String): Flow<Program> = flow {
        val local = localSource ?: return@flow
        // Names match case-insensitively, so asking for "morning" when "Morning" exists emits the
        // existing playlist and creates nothing.
        local.getAllPlaylists()?.firstOrNull { it.name.equals(name, ignoreCase = true) }?.let {
            emit(it)
            return@flow
        }

        val program = Program(
            id = UUID.randomUUID().toString(),
            name = name
        ).apply {
            // Marked curated, so syncPlaylists never deletes it and loadCatalog(localOnly = true)
            // still lists it.
            curated = true
        }

        local.savePlaylist(program, userId)?.let { emit(it) }
    }

    private fun <T:Any> createMergedFlow(
        useLocal: Boolean,
        fetchLocal: suspend () -> T?,
        fetchRemote: suspend () -> T?,
        save: suspend (T) -> Unit
    ): Flow<FetchResult> {
        // The value passed to save is cast back to T before calling the typed save step.
        val logic = FetchWithFallbackFlow(
            useLocal,
            fetchLocal,
            fetchRemote
        ) { @Suppress("UNCHECKED_CAST") save(it as T) }

        return flow(logic)
    }

    private suspend fun ensureProgramsLoaded() {
        // If a load lists no podcasts and no non-curated playlists, the set stays empty, and every
        // later call loads again.
        if (getPodcastIds.isEmpty()) {
            fetchPrograms()
        }
    }

    // Syncs the remote programs into local storage, then rebuilds the in-memory indexes from the local copy
    internal suspend fun fetchPrograms(): Programs? {
        // Failures in this remote-sync phase are dropped without reporting; the local read below
        // still runs.
        runCatching {
            val programs = programsSource?.getPrograms()

            // Runs even when programs is null, in which case it only rereads the stored limits.
            cachedConfig = applyConfigLimits(programs)

            val currentPrograms = localSource?.getPrograms()

            if (programs != null) {
                syncPrograms(programs, currentPrograms)
            }

        }

        val programs = try {
            localSource?.getPrograms()
        } catch (e: Exception) {
            ErrorReporter.report(e)
            // A failed local read is reported, and the previous indexes are left in place.
            return null
        }

        return try {
            if (programs != null) {
                // The indexes are cleared before refilling, so ids removed during the sync drop
                // out. A null local result leaves the previous indexes untouched.
                getPodcastIds.clear()
                getProgramsMap.clear()
                // For example, podcasts [A] with playlists [P1 curated, P2] give playlistsById
                // {P2}, getPodcastIds {A, P2} and getProgramsMap {A, P1, P2}.
                playlistsById = programs.playlists?.filterNot { it.curated }?.associateBy { it.id } ?: emptyMap()
                programs.podcasts?.forEach {
                    getPodcastIds.add(it.id)
                    getProgramsMap[it.id] = it
                }
                programs.playlists?.forEach {
                    if (!it.curated) {
                        getPodcastIds.add(it.id)
                    }
                    getProgramsMap[it.id] = it
                }
            }
            programs
        } catch (e: Exception) {
            ErrorReporter.report(e)
            null
        }
    }

    internal suspend fun setLastPosition(episode: Episode) {
        val local = localSource
        if (local == null) {
            episode.lastPosition = 0
        } else {
            // Negative stored positions are clamped, so -500 becomes 0; an unknown episode or a
            // missing local source also gives 0.
            episode.lastPosition = local.getEpisode(episode.id)?.coerceAtLeast(0L) ?: 0
        }
    }

    /**
     * Uses 6 rows and 10 items per page when there are no preferences or the keys are unset.
     */
    private fun loadStoredConfig(): PodcastsConfig {
        return PodcastsConfig(
            maxRowLimit = preferences?.getInt("__podcasts_config_max_row_limit__", PODCASTS_HOME_ROW_COUNT) ?: PODCASTS_HOME_ROW_COUNT,
            paginationLimit = preferences?.getInt("__podcasts_config_pagination_limit__", PODCASTS_PAGINATION_LIMIT) ?: PODCASTS_PAGINATION_LIMIT
        )
    }

    private fun applyConfigLimits(programs: Programs?): PodcastsConfig {
        // Only positive limits are stored. For example, maxRowLimit 0 with paginationLimit 20
        // keeps the stored row limit and saves 20.
        programs?.maxRowLimit?.let { number ->
            number.takeIf { it > 0 }?.let {
                preferences?.setInt("__podcasts_config_max_row_limit__", it)
            }
        }
        programs?.paginationLimit?.let { number ->
            number.takeIf { it > 0 }?.let {
                preferences?.setInt("__podcasts_config_pagination_limit__", it)
            }
        }

        return loadStoredConfig()
    }

    internal suspend fun syncPrograms(
        programs: Programs?,
        currentPrograms: Programs?
    ) {

        // Null inputs become empty lists. Podcasts are synced before playlists.
        syncPodcasts(
            remotePodcasts = programs?.podcasts.orEmpty(),
            localPodcasts = currentPrograms?.podcasts.orEmpty()
        )

        syncPlaylists(
            remotePlaylists = programs?.playlists.orEmpty(),
            localPlaylists = currentPrograms?.playlists.orEmpty()
        )
    }

    internal suspend fun syncPodcasts(
        remotePodcasts: List<Program>,
        localPodcasts: List<Program>
    ) {

        val remotePodcastIds = remotePodcasts.map { it.id }.toSet()

        // Local podcasts {A, B} with remote {B, C} delete A, then save B and C.
        localPodcasts
            .filterNot { remotePodcastIds.contains(it.id) }
            .forEach { local ->
                localSource?.deleteProgram(local)
            }

        remotePodcasts.forEach { remote ->
            localSource?.savePodcast(remote, saveFavourite = true)
        }
    }

    internal suspend fun syncPlaylists(
        remotePlaylists: List<Program>,
        localPlaylists: List<Program>
    ) {
        val remotePlaylistIds = remotePlaylists.map { it.id }.toSet()

        // Curated playlists survive even when the remote list lacks them; only non-curated ones
        // missing remotely are deleted.
        localPlaylists
            .filterNot { remotePlaylistIds.contains(it.id) || it.curated }
            .forEach { local ->
                localSource?.deletePodcast(local.id)
            }

        remotePlaylists.forEach { remote ->
            localSource?.savePlaylist(remote)
            // Keeps the index current during the sync. fetchPrograms then clears and rebuilds it
            // from the local read.
            getProgramsMap[remote.id] = remote
        }
    }

    /**
     * Accepts whatever UUID.fromString parses without throwing.
     */
    private fun isValidUuid(value: String): Boolean = runCatching {
        UUID.fromString(value)
    }.isSuccess

    companion object {
        /**
         * Defaults used whenever preferences hold no positive value from a remote config.
         */
        private const val PODCASTS_HOME_ROW_COUNT = 6

        private const val PODCASTS_PAGINATION_LIMIT = 10
    }
}
