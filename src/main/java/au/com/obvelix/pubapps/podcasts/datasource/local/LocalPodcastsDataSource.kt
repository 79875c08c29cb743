/*
 * Extends both read contracts with writes for podcasts, playlists, play items, episodes and
 * playback positions, so one object can serve as the local source for each. Its Factory builds the
 * Room-backed implementation.
 */
package au.com.obvelix.pubapps.podcasts.datasource.local

import android.content.Context
import au.com.obvelix.pubapps.podcasts.datasource.PodcastsDataSource
import au.com.obvelix.pubapps.podcasts.datasource.ProgramsDataSource
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program
import au.com.obvelix.pubapps.podcasts.models.Programs

interface LocalPodcastsDataSource: PodcastsDataSource, ProgramsDataSource {
    suspend fun savePodcast(podcast: Program, saveFavourite: Boolean)

    suspend fun savePlaylist(playlist: Program, userId: String? = null): Program?
    suspend fun removeEpisodeFromPlaylist(episodeId: String, playlistId: String)
    suspend fun playlistExists(id: String): Boolean
    suspend fun getAllPlaylists(): List<Program>
    suspend fun getEpisode(episodeId: String): Long?
    suspend fun deletePodcast(id: String)
    suspend fun deleteProgram(program: Program)

    suspend fun savePlayback(episodeId: String, positionMs: Long, durationMs: Long?): Unit?
    suspend fun insertPlayItem(episode: Episode, playlistId: String, durationMs: Long?)
    suspend fun insertEpisodes(episodes: List<Episode>)
    suspend fun purgePodcast(podcastId: String, keepOrphans: Boolean)
    /**
     * Narrows the inherited nullable return to a non-null Programs, so local callers need no null
     * check.
     */
    override suspend fun getPrograms(): Programs

    companion object Factory {
        /**
         * The context goes straight to RoomPodcastsDataSource; the repository Factory does not
         * call this, but takes the local source from its caller.
         */
        fun create(context: Context): LocalPodcastsDataSource = RoomPodcastsDataSource(context)
    }

}
