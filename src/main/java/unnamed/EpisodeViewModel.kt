package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.audio.R
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import au.com.obvelix.pubapps.podcasts.models.Episode
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * The episode screen: loads one episode by its id, slug or link, and plays it.
 */
class EpisodeViewModel @JvmOverloads constructor(
    player: MediaPlayer,
    paywallDelegate: PaywallDelegate?,
    private val repository: PodcastsRepository,
    private val analytics: AudioAnalytics?,
    private val resDelegate: ResDelegate? = null,
) : PaywallPlayerViewModel<EpisodeUiState>(EpisodeUiState(), player, paywallDelegate, resDelegate) {

    /**
     * A forced refresh asks the podcasts API first; otherwise the stored episode is used when
     * there is one. onRefreshing is told when the load starts and ends.
     */
    fun loadEpisode(id: String, appLink: String?, forceRefresh: Boolean, onRefreshing: (Boolean) -> Unit) {
        onRefreshing(true)
        viewModelScope.launch {
            val result = repository.search(id, !forceRefresh).firstOrNull()
            val episode = result?.getOrNull()?.first as? Episode
            val isLocal = result?.getOrNull()?.second == true
            val message = resDelegate?.getString(R.string.server_error)
            setState {
                when {
                    episode == null -> copy(errMsg = message.orEmpty(), snackbarData = null)
                    isLocal && forceRefresh -> copy(
                        episode = episode,
                        errMsg = null,
                        snackbarData = ErrorState.Retry(resDelegate?.getString(R.string.no_network_error).orEmpty()),
                    )
                    else -> copy(episode = episode, errMsg = null, snackbarData = null)
                }
            }
            onRefreshing(false)
            episode?.let { trackPageView(it, appLink) }
        }
    }

    override fun buildQueue(entry: MediaEntry?): List<MediaEntry>? =
        uiState.episode?.takeIf { it.id.equals(entry?.id, ignoreCase = true) }
            ?.let { listOf(MediaEntryUtils.toMediaEntry(it)) }
            ?: super.buildQueue(entry)

    override fun onEntrySelected(entry: MediaEntry?) {
        super.onEntrySelected(entry)
        analytics?.trackPlay(
            entry,
            repository,
            "episode",
            MediaEntryUtils.label(entry?.let { MediaEntryUtils.episodeKey(it) }, entry?.title),
            SCREEN_NAME,
        )
    }

    private fun trackPageView(episode: Episode, appLink: String?) {
        analytics?.trackPageView(
            SCREEN_NAME,
            buildMap {
                put(AnalyticsKeys.PAGE_TYPE, "episode")
                put(AnalyticsKeys.PAGE_ASSET_ID, episode.id)
                appLink?.takeIf { it.isNotBlank() }?.let { put(AnalyticsKeys.PAGE_CUSTOM_REFERRER, it) }
            },
        )
    }

    private companion object {
        const val SCREEN_NAME = "podcast_episode"
    }
}
