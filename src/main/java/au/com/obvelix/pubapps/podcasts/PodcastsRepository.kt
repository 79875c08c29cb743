/*
 * Declares the podcast data contract the app talks to: catalog loading, search, paged program and
 * playlist reads, playback sync and playlist edits, with most reads returning Flows. The Factory
 * builds a PodcastsRepositoryImpl from an optional local source, a required remote source, a
 * programs source and preferences.
 */
package au.com.obvelix.pubapps.podcasts

import android.content.Context
import au.com.obvelix.pubapps.core.persistence.preferences.Preferences
import au.com.obvelix.pubapps.podcasts.datasource.PodcastsDataSource
import au.com.obvelix.pubapps.podcasts.datasource.ProgramsDataSource
import au.com.obvelix.pubapps.podcasts.datasource.local.LocalPodcastsDataSource
import au.com.obvelix.pubapps.podcasts.models.PodcastsConfig
import au.com.obvelix.pubapps.podcasts.models.Program
import kotlinx.coroutines.flow.Flow
import unnamed.FetchResult
import unnamed.PodcastsRepositoryImpl

interface PodcastsRepository {
    val config: PodcastsConfig
    fun observeChanges(): Flow<String>
    suspend fun loadCatalog(localOnly: Boolean): Flow<List<Program>>
    /**
     * preferLocal defaults to true here and in getProgram, while getPlaylistItems has no defaults,
     * so its callers must pass every paging argument.
     */
    suspend fun search(query: String, preferLocal: Boolean = true): Flow<FetchResult>
    suspend fun getProgram(query: String, lastId: String = "", pageSize: Int = 10, preferLocal: Boolean = true)
            : Flow<FetchResult>

    suspend fun getPlaylistItems(id: String, lastId: String, pageSize: Int, preferLocal: Boolean)
            : Flow<FetchResult>

    suspend fun refresh(): Flow<List<Program>>
    suspend fun deletePodcast(podcastId: String)
    suspend fun syncPlayback(episodeId: String, positionMs: Long, durationMs: Long? = null)
    suspend fun addPlayItem(episodeId: String, playlistId: String,
                            durationMs: Long? = null)
    suspend fun getPlaylist(id: String): Program?
    suspend fun removeEpisodeFromPlaylist(episodeId: String, playlistId: String)
    companion object Factory {
        // context is used only to build a default programs source when programsSource is null;
        // roomSource is passed on as given, null included.
        fun create(context: Context,
                   roomSource: LocalPodcastsDataSource?,
                   remote: PodcastsDataSource,
                   programsSource: ProgramsDataSource?,
                   preferences: Preferences,
        ): PodcastsRepository =
            PodcastsRepositoryImpl(
                roomSource,
                remote,
                programsSource ?: ProgramsDataSource.Factory.create(context),
                preferences)
    }

    suspend fun createPlaylist(name: String, userId: String): Flow<Program>
}
