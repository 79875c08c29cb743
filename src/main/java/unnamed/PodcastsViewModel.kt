/*
 * Drives a podcasts home screen on top of a paywall-aware player view model: it loads programs
 * from the repository, splits them into one featured curated program and rows of grouped programs,
 * and publishes them as UI state. Construction starts observers for repository changes and user id
 * changes, which hand each value to separate action objects. refreshPodcasts is the main entry
 * point: a feature flag variant skips loading, otherwise loadCuratedSection fetches, stores the
 * list in programs for queue building, and updateContent picks the error state. The subscription's
 * plan name serves as the playlist id throughout, and per-program flows are cached in
 * programStates.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.audio.R
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.FeatureFlag
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.Subscription
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.audio.podcasts.sections.SectionsDataSource
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import au.com.obvelix.pubapps.podcasts.models.Program
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FetchResult.FlowSuccess

class PodcastsViewModel @JvmOverloads constructor(
    player: MediaPlayer,
    internal val subscription: Subscription,
    private val featureFlag: FeatureFlag,
    internal val repository: PodcastsRepository,
    private val resDelegate: ResDelegate,
    private val analytics: AudioAnalytics?,
    private val idMapper: IdMapper?,
    private val sectionsDataSource: SectionsDataSource,
    delegate: PaywallDelegate?,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PaywallPlayerViewModel<PodcastsUiState>(
    initialState = PodcastsUiState(),
    player = player,
    delegate = delegate,
    resDelegate = resDelegate
) {

    /**
     * Last list produced by loadCuratedSection, written on ioDispatcher; while null, buildQueue
     * always falls back to the base queue.
     */
    private var programs: List<Program>? = null

    init {
        startObservers()
    }

    /**
     * One flow per program id, created lazily by getProgramState and never removed; a null id
     * shares a single entry.
     */
    internal val programStates = mutableMapOf<String?, MutableStateFlow<Program?>>()

    /**
     * Returns the cached flow and starts a load only when forced or when the cached program has no
     * episodes. On the first call the value is null, so isNullOrEmpty is true and a load starts.
     */
    fun observeProgram(program: Program, isForce: Boolean): StateFlow<Program?> {
        val flow = getProgramState(program)
        val shouldLoadProgram = isForce || flow.value?.episodes.isNullOrEmpty()
        if (shouldLoadProgram) {
            viewModelScope.launch {
                repository.getProgram(program.id).collectLatest(ProgramFlowCollector(flow))
            }
        }
        return flow
    }

    /**
     * The play item is added asynchronously, so stop() can run before it completes; nothing is
     * added while the plan name is null.
     */
    fun playMedia(mediaId: String) {
        val playlistId = subscription.planName
        if (playlistId != null) {
            viewModelScope.launch {
                repository.addPlayItem(mediaId, playlistId)
            }
        }
        if (!isReadyToPlay) {
            stop()
        }
    }

    /**
     * Uses the program-specific queue only when the entry has a non-blank program id that matches
     * a loaded program and toQueue returns non-null; every other case goes to the base
     * implementation.
     */
    override fun buildQueue(entry: MediaEntry?): List<MediaEntry>? {
        if (entry != null) {
            MediaEntryUtils.getProgramId(entry)?.takeIf { !it.isBlank() }?.let { programId ->
                val program = programs?.firstOrNull { it.id == programId }
                val queue = program?.let {
                    MediaEntryUtils.toQueue(it, entry, subscription.planName)
                }
                if (queue != null) {
                    return queue
                }
            }
        }
        return super.buildQueue(entry)
    }

    @Suppress("TooGenericExceptionCaught")
    fun refreshPodcasts(
        programId: String?,
        manually: Boolean,
        onRefresh: (refreshing: Boolean) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // A non-null variant replaces loading entirely: after 10 ms the title becomes the
                // variant, and onRefresh(true) is never sent, though finally still sends false.
                getFeatureFlagValue()?.let { feature ->
                    delay(10L)
                    setState { copy(title = feature) }
                    return@launch
                }

                // An automatic refresh with rows already shown reports false and loads nothing; a
                // manual refresh or an empty screen loads.
                val refreshing = manually || uiState.rows.isEmpty()
                onRefresh(refreshing)
                if (refreshing) {
                    loadCuratedSection(manually)
                        .getOrNull()
                        ?.let { (data, fromLocal) ->
                            @Suppress("UNCHECKED_CAST")
                            val result = data as Pair<Program?, List<ProgramGroup>>
                            // No featured program and no rows means the load produced nothing, so
                            // the server error title is shown.
                            if (result.first != null || result.second.isNotEmpty()) {
                                updateContent(result, fromLocal)
                            } else {
                                setState { copy(title = resDelegate.getString(R.string.server_error)) }
                                onRefresh(false)
                            }
                        }
                }
            } catch (e: Exception) {
                // Any failure is reported, and finally always ends the indicator, even when the
                // empty branch already called onRefresh(false).
                ErrorReporter.report(e)
            } finally {
                onRefresh(false)
            }
        }
        // Page views are tracked right away for non-manual calls and do not wait for the launched
        // load.
        if (!manually) {
            trackPageView(programId)
        }
    }

    /**
     * The page type is always sent; the custom referrer is added only for a non-blank program id.
     */
    private fun trackPageView(programId: String?) {
        analytics?.trackPageView(
            pageName = SCREEN_NAME,
            dimensions = buildMap {
                put(AnalyticsKeys.PAGE_TYPE, PAGE_TYPE_VALUE)
                programId?.takeIf { !it.isBlank() }?.let {
                    put(AnalyticsKeys.PAGE_CUSTOM_REFERRER, it)
                }
            },
        )
    }

    /**
     * Either part of the label may be null when nothing is playing.
     */
    override fun pause() {
        super.pause()
        analytics?.trackEvent(
            action = "pause",
            category = "episode",
            label = MediaEntryUtils.buildLabel(
                currentEntry?.let { MediaEntryUtils.getProgramTitle(it) },
                currentEntry?.title
            ),
            property = SCREEN_NAME
        )
    }

    override fun onEntrySelected(entry: MediaEntry?) {
        super.onEntrySelected(entry)
        analytics?.let {
            it.trackPlay(
                entry,
                repository,
                "episode",
                MediaEntryUtils.buildLabel(
                    entry?.let { selected -> MediaEntryUtils.getProgramTitle(selected) },
                    entry?.title
                ),
                SCREEN_NAME,
            )
        }
    }

    private suspend fun loadCuratedSection(
        refresh: Boolean
    ): FetchResult {
        val curatedId = subscription.planName
        // Without a curated playlist id the curated programs are left out
        val programs = repository.refresh().firstOrNull()
            ?.let { list ->
                list.takeIf { curatedId.isNullOrBlank() }?.filterNot { it.curated } ?: list
            }
            ?: emptyList()
        // Passed to ProgramsLoader, which may set it from another thread; a null or false value
        // both count as not local in the final check.
        val fromLocal = AtomicReference<Boolean?>(false)
        val maxLimits = repository.config.maxRowLimit
        // Loading, null filtering, storing programs and splitting all run on ioDispatcher, and
        // coroutineScope waits for any children the loader starts.
        val result = withContext(ioDispatcher) {
            val loaded = preparePrograms(
                coroutineScope(
                    ProgramsLoader(programs, this@PodcastsViewModel, refresh, maxLimits, curatedId, fromLocal)
                )
            )
            this@PodcastsViewModel.programs = loaded
            splitPrograms(loaded, curatedId)
        }
        return FlowSuccess(result, fromLocal.get() == true)
    }

    /**
     * A group holding a program without episodes yields Refresh and takes priority over the
     * offline Retry. With fromLocal true, two groups and every program having episodes, Retry is
     * chosen. The featured program is kept only if it has episodes and the product id is
     * non-blank.
     */
    private fun updateContent(content: Pair<Program?, List<ProgramGroup>>, fromLocal: Boolean) {
        val (featuredProgram, groups) = content
        val errorState = when {
            groups.any { it.hasProgramWithoutEpisodes } -> {
                ErrorState.Refresh(resDelegate.getString(R.string.server_error))
            }

            fromLocal && groups.isNotEmpty() -> {
                ErrorState.Retry(resDelegate.getString(R.string.no_network_error))
            }

            else -> null
        }
        setState {
            copy(
                title = if (groups.isEmpty()) resDelegate.getString(R.string.server_error) else null,
                error = errorState,
                program = featuredProgram.takeIf {
                    !it?.episodes.isNullOrEmpty() && !subscription.productId.isNullOrBlank()
                },
                rows = groups.toImmutableList()
            )
        }
    }

    /**
     * Nothing is scheduled without a non-blank plan name.
     */
    internal fun scheduleRefresh(delayMillis: Long = 50L) {
        subscription.planName?.takeIf { !it.isBlank() }?.let { planName ->
            viewModelScope.launch(block = DelayedProgramRefresh(delayMillis, this, planName))
        }
    }

    private fun getFeatureFlagValue(): String? {
        return featureFlag.getVariant()
    }

    /**
     * collectLatest cancels handling of an earlier repository change when a newer one arrives; the
     * user id flow is started in its own coroutine with a 100 ms argument.
     */
    private fun startObservers() {
        viewModelScope.launch {
            repository.observeChanges().collectLatest(RefreshResetAction(this@PodcastsViewModel))
        }
        viewModelScope.launch {
            subscription.observeUserId(viewModelScope, 100L)
                ?.onEach(UserIdCollector(this@PodcastsViewModel))
                ?.launchIn(viewModelScope)
        }
    }

    internal fun refreshSection(planName: String) {
        viewModelScope.launch(block = UserProgramsRefresher(planName, this))
    }

    /**
     * The featured program is the curated one whose id equals accessToken ignoring case, so a
     * curated id "ABC" matches "abc"; only non-curated programs become rows.
     */
    private fun splitPrograms(
        programs: List<Program>,
        accessToken: String?
    ): Pair<Program?, List<ProgramGroup>> {
        val groups = programs.groupBy { it.curated }
        val program = groups[true]?.firstOrNull {
            it.id.equals(accessToken, ignoreCase = true)
        }
        return program to (groups[false]?.let { buildRows(it) } ?: emptyList())
    }

    /**
     * Programs with a blank category each form a single row, kept only when they have episodes or
     * no options; categorized programs are grouped per category and sorted by position before all
     * rows are ordered together.
     */
    private fun buildRows(programs: List<Program>): List<ProgramGroup> {
        val (standalone, categorized) = programs.partition { it.category.isNullOrBlank() }
        val categoryRows = categorized
            .groupBy { it.category }
            .map { (_, rowPrograms) ->
                ProgramGroup(rowPrograms.sortedWith(ProgramPositionComparator()))
            }
        return (standalone
            .mapNotNull { if (it.episodes.isNotEmpty() || it.options == null) ProgramGroup(programs = listOf(it)) else null } + categoryRows)
            .sortedWith(ProgramOrderComparator())
            .toMutableList()
            .apply {
                // With 4 rows, order 1 gives index 0, order 10 gives min(9, 4) = 4, which is the
                // end, and order 0 gives -1, which also falls back to the end.
                sectionsDataSource.appLinks()?.let {
                    // The section position is 1-based; out of range positions go to the end
                    add(
                        index = min(it.order - 1, size).takeIf { index -> index >= 0 } ?: size,
                        element = ProgramGroup(appLink = it)
                    )
                }
            }
    }

    /**
     * Lets the helper action objects change UI state through reduceState.
     */
    internal fun updateState(reduce: (PodcastsUiState) -> PodcastsUiState) = reduceState(reduce)

    private fun preparePrograms(programs: List<Program?>): List<Program> = programs.filterNotNull()

    internal fun getProgramState(program: Program) =
        programStates.getOrPut(program.id) { MutableStateFlow(null) }

    /**
     * A blank or null id clears the featured program. Without a plan name, a continue listening
     * playlist is created. Otherwise the stored playlist is fetched, and only a failed result
     * triggers the fallback; an empty flow leaves things unchanged.
     */
    internal suspend fun loadProgram(programId: String?) {
        if (programId == null || programId.isBlank()) {
            setState { copy(program = null) }
            return
        }

        val currentPlaylistId = subscription.planName
        if (currentPlaylistId == null || currentPlaylistId.isBlank()) {
            loadContinueListening(repository, programId)
            return
        }
        val playlistId = subscription.planName ?: return
        val program = repository.getProgram(playlistId).firstOrNull()
        // If the stored playlist fails to load, fall back to the continue listening playlist
        if (program?.exceptionOrNull() != null) {
            loadContinueListening(repository, programId)
        }
    }

    /**
     * The new playlist's id becomes the plan name, so later loads use it instead of creating
     * another one.
     */
    private suspend fun loadContinueListening(
        repository: PodcastsRepository,
        programId: String?,
    ) {
        repository.createPlaylist(
            resDelegate.getString(R.string.continue_listening),
            programId?.mapMediaId().orEmpty()
        ).first()?.id?.let {
            subscription.setPlanName(it)
        }
    }

    /**
     * Keeps the original id when there is no mapper or the mapper returns null.
     */
    internal fun String.mapMediaId() = idMapper?.mapId(this) ?: this

    companion object {

        /**
         * Used as the page name for page views and as the property on pause events.
         */
        private const val SCREEN_NAME = "podcasts_home"
        private const val PAGE_TYPE_VALUE = "index"

    }

}
