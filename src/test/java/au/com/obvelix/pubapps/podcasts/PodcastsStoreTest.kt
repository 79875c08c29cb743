/*
 * Exercises the local podcast store under Robolectric with one podcast of two episodes. The tests
 * check that a playlist entry keeps an episode through a purge of its podcast, that paging follows
 * the modified timestamp with a cursor and carries the saved playback position, and that adding an
 * episode to the history playlist leaves another playlist alone. Each test saves the podcast
 * first, since every lookup depends on it.
 */
package au.com.obvelix.pubapps.podcasts

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import au.com.obvelix.pubapps.podcasts.datasource.local.LocalPodcastsDataSource
import au.com.obvelix.pubapps.podcasts.models.Dates
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.EpisodeNode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.Program
import au.com.obvelix.pubapps.podcasts.models.Urls
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PodcastsStoreTest {

    private val store = LocalPodcastsDataSource.create(ApplicationProvider.getApplicationContext<Context>())

    private fun episode(id: String, modified: String) =
        Episode(id, "Episode $id", Dates(modified), durationSeconds = 60, parent = null, urls = Urls(audio = "http://a/$id.wav"))

    /**
     * e1 carries the later modified timestamp, and the paging test expects it before e2.
     */
    private val podcast = Program(
        podcastId = "podcast-1",
        named = "Podcast",
        nodes = Episodes(
            listOf(EpisodeNode(episode("e1", "2026-12-02T00:00:00Z")), EpisodeNode(episode("e2", "2026-12-01T00:00:00Z"))),
            null
        )
    )

    @Test
    fun anEpisodeInAPlaylistOutlivesItsPodcastsPurgeUntilItLeavesThePlaylist() = runBlocking {
        store.savePodcast(podcast, true)
        // e1 is looked up by its id and put in the history playlist. e2 is in no playlist, which
        // is what makes the two purge outcomes differ.
        store.insertPlayItem(store.getPodcastBySlug("e1")!!, "history", 60_000L)

        store.purgePodcast("podcast-1", true)
        assertNotNull(store.getPodcastBySlug("e1"))
        assertNull(store.getPodcastBySlug("e2"))

        // Once e1 leaves its only playlist, the same purge removes it too.
        store.removeEpisodeFromPlaylist("e1", "history")
        store.purgePodcast("podcast-1", true)
        assertNull(store.getPodcastBySlug("e1"))
    }

    @Test
    fun pagesFollowTheModifiedDateAndThePlaybackPositionIsKept() = runBlocking {
        store.savePodcast(podcast, true)
        store.savePlayback("e2", 42_000L, null)

        // A limit of 1 and no cursor yields just e1, with hasNext set because e2 remains. Passing
        // e1 as the cursor in the next call then yields e2.
        val first = store.getEpisodesBySlug("podcast-1", null, 1, null)!!
        assertEquals(listOf("e1"), first.episodes.map { it.id })
        assertEquals(true, first.pageInfo?.hasNext)
        val second = store.getEpisodesBySlug("podcast-1", "e1", 1, null)!!
        assertEquals(listOf("e2"), second.episodes.map { it.id })
        // The position saved for e2 before paging comes back both on the paged episode and from
        // getEpisode.
        assertEquals(42_000L, second.episodes.single().lastPosition)
        assertEquals(42_000L, store.getEpisode("e2"))
    }

    @Test
    fun anEpisodeAddedToTheHistoryStaysInAnotherPlaylist() = runBlocking {
        store.savePodcast(podcast, true)
        store.savePlaylist(Program(playlistId = "favourites", named = "Favourites"))
        store.insertPlayItem(store.getPodcastBySlug("e1")!!, "favourites", null)
        // Favourites is filled first, so this check shows that the later history insert does not
        // take e1 out of it.
        store.insertPlayItem(store.getPodcastBySlug("e1")!!, "history", null)
        assertEquals(listOf("e1"), store.getEpisodesSorted("favourites", null, 10, false)!!.episodes.map { it.id })
    }
}
