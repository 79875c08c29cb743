/*
 * Shows one program's episodes and drives playback for them. It loads the program through the
 * repository, pages in more episodes on request and writes each outcome into ProgramUiState
 * through setState. reload starts refreshProgram, which launches loadEpisodes and hands the
 * collected flow to ProgramPageLoader. When the program id equals the subscription plan name, it
 * also watches repository changes, debounced, through AppLinkRefreshHandler. handleProgramResult,
 * appendEpisodes and updateState are internal, so code outside this class can apply results to the
 * state.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.audio.R
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.Subscription
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import au.com.obvelix.pubapps.podcasts.models.EpisodeNode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.Program
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import timber.log.Timber

internal class ProgramPlayerViewModel(
    player: MediaPlayer,
    internal val repository: PodcastsRepository,
    internal val resDelegate: ResDelegate,
    private val analytics: AudioAnalytics?,
    private val subscription: Subscription?,
    paywallDelegate: PaywallDelegate?,
) : PaywallPlayerViewModel<ProgramUiState>(ProgramUiState(), player, paywallDelegate, resDelegate) {

    /**
     * Set once the change observation starts and never cleared, so repeated reload calls do not
     * start a second collector.
     */
    private var refreshing = false

    fun loadNextPage() {
        viewModelScope.launch {
            try {
                val program = uiState.program ?: return@launch
                val pageInfo = program.pageInfo ?: return@launch
                // The early returns sit inside the try, so the finally block still runs and writes
                // isLoadingMore = false even when nothing is fetched.
                if (!pageInfo.hasNext || program.options != null) return@launch

                setState { copy(isLoadingMore = true) }

                val batchSize = repository.config.paginationLimit
                repository.getPlaylistItems(
                    id = program.id,
                    lastId = pageInfo.endIndex.orEmpty(),
                    pageSize = batchSize,
                    preferLocal = program.curated,
                ).collectLatest(EpisodesResultHandler(this@ProgramPlayerViewModel, program))
            } catch (error: Exception) {
                Timber.e(error)
            } finally {
                setState { copy(isLoadingMore = false) }
            }
        }
    }

    fun addMediaToPlaylist(mediaId: String) {
        // The plan name doubles as the playlist id. Nothing is added when there is no subscription
        // or plan name.
        subscription?.planName?.let { playlistId ->
            viewModelScope.launch {
                repository.addPlayItem(mediaId, playlistId)
            }
        }
        // This runs right away and does not wait for the launched add to finish.
        if (isReadyToPlay.not()) stop()
    }

    /**
     * firstLoad is passed on as the manual-refresh flag.
     */
    fun reload(programId: String, appLink: String?, firstLoad: Boolean, onRefreshing: (Boolean) -> Unit) {
        refreshProgram(programId, appLink, firstLoad, onRefreshing)
        refreshOnSubscriptionMatch(programId, appLink, onRefreshing)
    }

    override fun pause() {
        super.pause()
        analytics?.trackEvent(
            "episode",
            "pause",
            MediaEntryUtils.label(currentEntry?.let { MediaEntryUtils.episodeKey(it) }, currentEntry?.title),
            pageType(),
        )
    }

    override fun onEntrySelected(entry: MediaEntry?) {
        super.onEntrySelected(entry)
        analytics?.trackPlay(
            entry,
            repository,
            "episode",
            MediaEntryUtils.label(entry?.let { MediaEntryUtils.episodeKey(it) }, entry?.title),
            pageType(),
        )
    }

    /**
     * The fallback to super also applies when toQueue itself returns null, not only when program
     * or entry is null.
     */
    override fun buildQueue(entry: MediaEntry?): List<MediaEntry>? {
        return uiState.program?.let {
            entry?.let { selected -> MediaEntryUtils.toQueue(it, selected, subscription?.planName) }
        } ?: super.buildQueue(entry)
    }

    internal fun updateState(reduce: ProgramUiState.() -> ProgramUiState) = setState(reduce)

    /**
     * Returns null when the new page has no entities. For example, 10 existing episodes plus 5 new
     * ones give 15 nodes. The page info is replaced by the new page's, even when that is null.
     */
    internal fun appendEpisodes(program: Program, newEpisodes: Episodes?): Program? {
        val newItems = newEpisodes?.entities.orEmpty()
        return if (newItems.isNotEmpty()) {
            val episodes = (program.episodes + newItems).map { EpisodeNode(it) }
            val pageInfo = newEpisodes?.pageInfo
            program.copy(nodes = Episodes(episodes, pageInfo))
        } else {
            null
        }
    }

    internal fun refreshProgram(programId: String, appLink: String?, manually: Boolean, onRefreshing: (Boolean) -> Unit) {
        val isCurated = uiState.program?.curated == true
        // A refresh happens when it is manual, when the program is curated, or when no episodes
        // are loaded yet. The curated flag comes from whatever program is currently in state.
        val shouldRefresh = manually || isCurated || uiState.program?.episodes.orEmpty().isEmpty()
        if (shouldRefresh) {
            // The spinner is shown only for manual or non-curated refreshes, so an automatic
            // curated refresh is silent. For example, curated and not manual gives false, while
            // non-curated with no episodes gives true.
            onRefreshing(manually || !isCurated)
            viewModelScope.launch {
                loadEpisodes(programId, appLink, manually, isCurated, onRefreshing)
            }
        } else onRefreshing(false)
    }

    private fun refreshOnSubscriptionMatch(programId: String, appLink: String?, onRefreshing: (Boolean) -> Unit) {
        // A null plan name never matches, because equals against null returns false.
        if (!refreshing && programId.equals(subscription?.planName, ignoreCase = true)) {
            // Observe repository changes only once per view model
            refreshing = true
            viewModelScope.launch {
                repository.observeChanges()
                    .debounce(DEBOUNCE_DELAY)
                    .collectLatest(AppLinkRefreshHandler(this@ProgramPlayerViewModel, appLink, onRefreshing))
            }
        }
    }

    private suspend fun loadEpisodes(
        programId: String,
        appLink: String?,
        manually: Boolean,
        curated: Boolean,
        onRefreshing: (Boolean) -> Unit,
    ) {
        val batchSize = repository.config.paginationLimit

        repository.getProgram(programId, pageSize = batchSize)
            .collectLatest(ProgramPageLoader(curated, this, appLink, manually, onRefreshing, batchSize, programId))
    }

    internal fun handleProgramResult(
        result: FetchResult,
        appLink: String?,
        manually: Boolean,
        curated: Boolean,
        onRefreshing: (Boolean) -> Unit,
    ) {
        val data = result.getOrNull()
        if (data == null) {
            // A failure that carries no exception becomes an IllegalStateException with no
            // message, so handleLoadError shows the server_error string.
            handleLoadError(result.exceptionOrNull() ?: IllegalStateException(), onRefreshing)
            return
        }
        val (program, isOffline) = data
        val updatedProgram = (program as Program?)?.applyOptions()
        if (curated) {
            // The empty-state texts appear only when there are no episodes and the player is idle.
            // Otherwise a null delegate is passed, which clears errMsg and errTitle.
            val showDefaultContent = updatedProgram?.episodes.isNullOrEmpty() && !isPlayerBusy
            onRefreshing(false)
            emptyStateUpdates(resDelegate.takeIf { showDefaultContent }, updatedProgram)
        } else {
            onRefreshing(false)
            networkErrorStateUpdates(isOffline, manually, updatedProgram)
        }
        trackPageView(appLink)
    }

    private fun handleLoadError(error: Throwable, onRefreshing: (Boolean) -> Unit) {
        onRefreshing(false)
        // Drops the program and any snackbar, and allows a manual refresh.
        setState { copy(errMsg = error.message ?: this@ProgramPlayerViewModel.resDelegate.getString(R.string.server_error), snackbarData = null, program = null, errTitle = null, canRefresh = true) }
    }

    private fun emptyStateUpdates(errorDelegate: ResDelegate?, program: Program?) {
        setState {
            copy(
                errMsg = errorDelegate?.getString(R.string.continue_listening_empty_msg),
                snackbarData = null,
                program = program,
                errTitle = errorDelegate?.getString(R.string.continue_listening_empty_title),
                canRefresh = false,
            )
        }
    }

    private fun networkErrorStateUpdates(isOffline: Boolean, manually: Boolean, program: Program?) {
        setState {
            copy(
                errMsg = null,
                snackbarData = if (isOffline && manually) {
                    ErrorState.Retry(resDelegate.getString(R.string.no_network_error))
                } else {
                    null
                },
                program = program,
                errTitle = null,
            )
        }
    }

    private fun trackPageView(appLink: String?) {
        // True only when isPodcast is explicitly false, so with no program the title starts with
        // "program".
        val isEpisode = uiState.program?.isPodcast == false
        val customData = uiState.program?.name
        val pageName = pageTitle(customData, isEpisode)
        analytics?.trackPageView(
            pageName,
            buildMap {
                put(AnalyticsKeys.PAGE_TYPE, "index")
                if (!appLink.isNullOrBlank()) put(AnalyticsKeys.PAGE_CUSTOM_REFERRER, appLink)
            },
        )
    }

    /**
     * For example, "News" with isPlaylist true gives "playlist:News". A blank or null name gives
     * just "program".
     */
    private fun pageTitle(name: String?, isPlaylist: Boolean): String =
        listOfNotNull(if (isPlaylist) "playlist" else "program", name?.takeIf { it.isNotBlank() }).joinToString(":")

    /**
     * With no program loaded, this falls back to "playlist_page".
     */
    private fun pageType(): String = if (uiState.program?.isPodcast == true) "program_page" else "playlist_page"

    private companion object {
        /**
         * Evaluates to 1000 ms.
         */
        private val DEBOUNCE_DELAY: Long by lazy { TimeUnit.SECONDS.toMillis(1) }
    }
}
