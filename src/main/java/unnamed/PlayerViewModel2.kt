package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class PaywallPlayerViewModel(
    initState: UiState,
    player: MediaPlayer?,
    private val paywallDelegate: PaywallDelegate?,
    private val resDelegate: ResDelegate?
) : PlayerViewModel(player) {

    private val mutableState = MutableStateFlow(initState)
    val state: StateFlow<UiState> = mutableState

    protected val uiState
        get() = state.value

    /**
     * Selection is deferred until the paywall delegate invokes the callback.
     */
    override fun onEntrySelected(entry: MediaEntry?) {
        showPaywall { super.onEntrySelected(entry) }
    }

    /**
     * The callback runs only when paywallDelegate invokes it, so a null delegate means the
     * selection never happens. A null resDelegate sends an empty title.
     */
    private fun showPaywall(callback: () -> Unit) {
        paywallDelegate?.showPaywall(resDelegate?.getString(R.string.podcast_episode) ?: "") {
            callback.invoke()
        }
    }

    /**
     * update may rerun reduce when another writer changes the state at the same time, so reduce
     * should have no side effects.
     */
    protected fun reduceState(reduce: (UiState) -> UiState) {
        mutableState.update { reduce(it) }
    }

    /**
     * Does nothing for a null entry. The lookup runs in viewModelScope, so the event is dropped if
     * the view model is cleared first.
     */
    protected fun AudioAnalytics.trackPlay(entry: MediaEntry?, repository: PodcastsRepository?, category: String, label: String?, property: String?, mediaStatus: MediaStatus? = null) {
        entry?.let {
            viewModelScope.launch {
                if (repository != null) {
                    repository
                        .search(entry.id, cached = true)
                        ?.firstOrNull()
                        ?.pair
                        ?.second
                        ?.let { episode ->
                            episode.lastPosition.takeIf {
                                // A position of zero or less is reported as null, the same as a
                                // missing episode or a missing repository.
                                it > 0L
                            }
                        }
                } else {
                    null
                }.let { lastPosition ->
                    trackPlayEvent(category, MediaEntryUtils.toPlayData(entry, lastPosition, mediaStatus), label, property)
                }
            }
        }
    }
}
