package unnamed

import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.podcasts.PodcastsRepository

/**
 * The player's queue: the entries loaded into the shared player, played through the paywall.
 */
class QueueViewModel(
    player: MediaPlayer,
    @Suppress("unused") private val repository: PodcastsRepository,
    resDelegate: ResDelegate?,
    @Suppress("unused") private val analytics: AudioAnalytics?,
    paywallDelegate: PaywallDelegate?,
) : PaywallPlayerViewModel<PlaybackState>(
    PlaybackState(entry = player.currentEntry ?: MediaEntry("", "", "")),
    player,
    paywallDelegate,
    resDelegate,
)
