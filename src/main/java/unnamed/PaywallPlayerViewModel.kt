/*
 * Base player view model that keeps screen state of type S in a StateFlow, gates entry selection
 * behind a paywall and sends play analytics. Subclasses change state only through reduceState or
 * setState and read the current value through uiState. Selecting an entry first asks the paywall
 * delegate and passes the entry to the base player only when access is granted.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.audio.R
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import au.com.obvelix.pubapps.podcasts.models.Episode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class PaywallPlayerViewModel<S : UiState>(
    initialState: S,
    player: MediaPlayer?,
    private val delegate: PaywallDelegate?,
    private val resDelegate: ResDelegate?
) : BasePlayerViewModel(player) {

    private val mutableState = MutableStateFlow(initialState)
    val uiStateFlow: StateFlow<S> = mutableState

    fun uiState(): StateFlow<S> = uiStateFlow

    /**
     * A snapshot of the current value, which another coroutine may replace right after it is read.
     */
    protected val uiState
        get() = uiStateFlow.value

    override fun onEntrySelected(entry: MediaEntry?) {
        showPaywall { super.onEntrySelected(entry) }
    }

    private fun showPaywall(callback: () -> Unit) {
        // With no delegate the callback never runs, so selection does nothing; with no resDelegate
        // the paywall gets an empty string.
        delegate?.showPaywall(resDelegate?.getString(R.string.podcast_episode) ?: "") { granted ->
            if (granted) callback.invoke()
        }
    }

    protected fun reduceState(reduce: (S) -> S) {
        // update retries on concurrent writes, so reduce may run more than once and should have no
        // side effects.
        mutableState.update { reduce(it) }
    }

    /**
     * Same as reduceState, with the reducer written so the current state is this.
     */
    protected fun setState(reduce: S.() -> S) = reduceState(reduce)

    protected fun AudioAnalytics.trackPlay(entry: MediaEntry?, repository: PodcastsRepository?, category: String, label: String?, property: String?, mediaStatus: MediaStatus? = null) {
        entry?.let {
            // The lookup runs in viewModelScope, so the event is sent later and is dropped if the
            // view model is cleared first.
            viewModelScope.launch {
                if (repository != null) {
                    // Only the first emission of the search is used; a failed result, a
                    // non-Episode match or an empty flow all give a null position.
                    repository
                        .search(entry.id, true)
                        .firstOrNull()
                        ?.getOrNull()
                        ?.first
                        ?.let { it as? Episode }
                        ?.let { episode ->
                            episode.lastPosition.takeIf {
                                // Example: lastPosition 0 becomes null and 120000 is passed on, so
                                // an episode never started reports no position.
                                it > 0L
                            }
                        }
                } else {
                    // Without a repository no lookup is made and the event goes out with a null
                    // position.
                    null
                }.let { lastPosition ->
                    trackEvent(category, "play", label, property, MediaEntryUtils.toPlayData(entry, lastPosition, mediaStatus))
                }
            }
        }
    }
}
