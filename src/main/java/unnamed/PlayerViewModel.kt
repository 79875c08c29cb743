/*
 * Runs an audio player screen on top of PaywallPlayerViewModel: media player callbacks save
 * positions, record plays and removals in a plan playlist, send analytics events, and show or hide
 * the player through PlayerVisibility. UI state is a PlaybackState (entry, speed, positionMs)
 * reduced through the base class, plus a pending-position flow and a playback-error flow. A speed
 * below 1 is treated as the mini player and 1 or more as the full player, which decides both the
 * analytics screen type and whether errors are surfaced. positionMs doubles as a countdown that
 * pauses playback when it reaches zero. Repository writes are launched on viewModelScope, so
 * callbacks never suspend.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.Subscription
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.audio.player.viewmodel.PlayerVisibility
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Falls back to a placeholder entry when there is no player or current entry; onStatusUpdated
 * ignores entries whose url or title is blank.
 */
class PlayerViewModel(
  private val player: MediaPlayer?,
  visibility: PlayerVisibility,
  private val analytics: AudioAnalytics?,
  private val resDelegate: ResDelegate?,
  private val subscription: Subscription?,
  private val podcastsRepository: PodcastsRepository?,
  delegate: PaywallDelegate?,
) : PaywallPlayerViewModel<PlaybackState>(
  initialState = PlaybackState(entry = player?.currentEntry ?: MediaEntry("", "", "")),
  player = player,
  delegate = delegate,
  resDelegate = resDelegate
) {
  private val playerVisibility: PlayerVisibility = visibility
  /**
   * Entry already recorded as played; cleared on pause, stop, hide, loadEntries and completion so
   * the next playing status records it again.
   */
  private var recordedEntry: MediaEntry? = null
  /**
   * Latest status from onStatusUpdated, read later by syncPlaybackPosition and by trackPlay in
   * onEntrySelected.
   */
  private var lastStatus: MediaStatus? = null
  private var playlistId: String? = subscription?.productId
  /**
   * Keeps the index page view to one report per time speed reaches 1, rearmed only when speed
   * returns to 0.
   */
  private var nearEndReported = false
  private var countdownJob: Job? = null

  /**
   * Pending (episode id, position) pair published by syncPlaybackPosition and consumed once by
   * updatePlaylistProgress.
   */
  private val positionFlow by lazy { MutableStateFlow<Pair<String, Long>?>(null) }

  private val resumeFlow by lazy { MutableStateFlow<ErrorState?>(null) }

  val subscriptionState: StateFlow<Boolean>? by lazy {
    // The initial value is true, so readers such as pause treat the user as subscribed until the
    // first emission arrives.
    subscription?.observeState(viewModelScope, 500)?.distinctUntilChanged()?.map { isSubscribed ->
      playlistId = subscription?.productId
      isSubscribed
    }?.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)
  }

  val positionStateFlow
    get() = positionFlow.asStateFlow()

  /** Playback error to show while the player is not fully expanded; cleared once playback starts */
  val resumeStateFlow
    get() = resumeFlow.asStateFlow()

  /**
   * Throws IllegalStateException at construction if visibilityState() is null; each visibility
   * emission is paired with the screen type computed at that moment.
   */
  val screenTypeFlow = checkNotNull(playerVisibility.visibilityState()).map { state -> state to resolveScreenType() }

  init {
    playerVisibility.reset()
  }

  /**
   * Does nothing without a planName, so no play item is written for users without a plan.
   */
  private fun recordPlayback(mediaId: String, durationMs: Long?) {
    subscription?.planName?.let { playlistId ->
      viewModelScope.launch {
        podcastsRepository?.addPlayItem(mediaId, playlistId, durationMs)
      }
    }
  }

  private fun cancelCountdown() {
    countdownJob?.cancel()
    countdownJob = null
    // Resets positionMs to 0 rather than null; only startCountdown(null) sets null.
    reduceState { it.copy(positionMs = 0) }
  }

  fun hidePlayer(dismissed: Boolean = false) {
    recordedEntry = null
    playerVisibility.setVisible(false)
    stop()
    if (dismissed) {
      trackDismiss()
    }
  }

  /**
   * The base class handles the error first; this override adds reporting and the user-facing
   * error.
   */
  override fun onPlaybackError(entry: MediaEntry, exception: Exception, errorCode: Int) {
    super.onPlaybackError(entry, exception, errorCode)
    ErrorReporter.report(
      exception,
      "MediaPlayer error. Episode Id: ${entry.id}, Error code: $errorCode"
    )
    // In the full player (speed 1 or more) no error is emitted; at speed 0.5 the mapped error goes
    // to resumeFlow for the mini player.
    if (uiStateFlow.value.speed >= 1.0f) return
    viewModelScope.launch {
      resumeFlow.emit(PlaybackErrorMapper.map(errorCode, exception, resDelegate))
    }
  }

  override fun onStatusUpdated(entry: MediaEntry, status: MediaStatus?) {
    super.onStatusUpdated(entry, status)
    lastStatus = status

    if (entry.mediaUrl.isNotBlank() && entry.title.isNotBlank()) {
      if (status?.seeking == true) {
        savePositionFrom(status, entry.id)
      }

      if (status?.isPlaying == true) {
        // Ids are compared ignoring case; the first playing status of a new entry records the
        // play, and later ones check completion or save the position.
        if (!entry.id.equals(recordedEntry?.id, ignoreCase = true)) {
          recordPlayback(entry.id, status.duration)
          recordedEntry = entry
        } else {
          // A finished status reports completion and removes the episode from the plan playlist;
          // otherwise a non-seeking status saves its position, because seeking ones were already
          // saved above.
          status.takeIf { MediaEntryUtils.isFinished(it) }?.let {
            trackCompletion(MediaEntryUtils.episodeKey(entry), entry.title)
            if (uiState.positionMs == null) {
              reduceState { state -> state.copy(positionMs = 0) }
            }
            clearPlayedMark(entry.id)
            recordedEntry = null
            // The player hides when it is idle or unprepared; otherwise it skips to the next
            // queued entry, which is reported as an auto-play.
            if (!isPlayerBusy || !isPrepared) {
              hidePlayer()
            } else {
              player?.skipToNext()
              currentEntry?.let { nextEntry ->
                trackAutoPlay(nextEntry)
              }
            }
          } ?: status.takeIf { !it.seeking }?.let { savePositionFrom(it, entry.id) }
        }
      } else if (status?.seeking != true) {
        // Saves the position of a paused or stopped status that is not seeking.
        savePositionFrom(status, entry.id)
      }
      reduceState { state -> state.copy(entry = entry) }
      // A playing status clears any error shown in the mini player.
      if (status?.isPlaying == true) resumeFlow.value = null
      // The player stays visible only while there is a current entry and a status.
      playerVisibility.setVisible(currentEntry != null && status != null)
    }
  }

  fun scheduleHide() {
    // Only sets the latency on PlayerVisibility; hiding still happens through setVisible(false).
    playerVisibility.updateLatency(HIDE_DELAY_MS)
  }

  fun setPlaybackSpeed(speed: Float) {
    reduceState { it.copy(speed = speed) }

    // For speeds 0.5, 1, 1, 0, 1 the page view is tracked on the first 1 and on the last 1 only.
    if (speed >= 1f && !nearEndReported) {
      nearEndReported = true
      trackIndexView()
    } else if (speed == 0f) {
      nearEndReported = false
    }
  }

  override fun pause() {
    super.pause()
    viewModelScope.launch {
      // The pause event is sent only for a subscribed user whose current entry was recorded as
      // played.
      if (subscriptionState?.first() == true && recordedEntry != null) {
        val key = currentEntry?.let { MediaEntryUtils.episodeKey(it) }
        analytics?.trackEvent(
          category = "episode",
          label = MediaEntryUtils.label(key, currentEntry?.title),
          action = "pause",
          property = resolveScreenType(),
        )
      }
    }
    recordedEntry = null
  }

  override fun onEntrySelected(entry: MediaEntry?) {
    super.onEntrySelected(entry)
    // A null selection falls back to the player's current entry for analytics.
    val selectedEntry = entry ?: currentEntry
    analytics?.trackPlay(
      entry = selectedEntry,
      repository = podcastsRepository,
      category = "episode",
      label = MediaEntryUtils.label(selectedEntry?.let { MediaEntryUtils.episodeKey(it) }, selectedEntry?.title),
      property = resolveScreenType(),
      mediaStatus = lastStatus
    )
  }

  /**
   * Clearing the pair before the writes means each pending position is applied once: a play item
   * without duration, then a position sync.
   */
  fun updatePlaylistProgress() {
    positionFlow.value?.also { data ->
      subscription?.planName?.let { id ->
        viewModelScope.launch {
          positionFlow.value = null
          podcastsRepository?.addPlayItem(data.first, id)
          savePosition(data.first, data.second)
        }
      }
    }
  }

  fun syncPlaybackPosition() {
    // Does nothing until at least one status has been received.
    if (lastStatus != null) {
      viewModelScope.launch {
        subscription?.planName?.let { planId ->
          podcastsRepository?.removeEpisodeFromPlaylist(uiStateFlow.value.entry.id, planId)
        }
        // Continues with auto-play tracking when the player can keep playing, otherwise hides it,
        // then publishes the last position for updatePlaylistProgress.
        if (isPrepared && isReadyToPlay) {
          currentEntry?.also { entry -> trackAutoPlay(entry) }
        } else {
          hidePlayer()
        }
        lastStatus?.let { status ->
          positionFlow.emit(Pair(uiStateFlow.value.entry.id, status.position))
        }
      }
    }
  }

  /**
   * With 3000 the state goes 3000, 2000, 1000, 0 one second apart, then playback pauses; 0 or a
   * negative value only cancels; null turns looping off and sets positionMs to null.
   */
  fun startCountdown(durationMs: Long?) {
    cancelCountdown()
    if (durationMs != null && durationMs > 0) {
      reduceState { it.copy(positionMs = durationMs) }
      countdownJob = viewModelScope.launch {
        // Cancellation makes delay throw, so a cancelled countdown never reaches the pause below.
        while (uiState.positionMs != null && uiState.positionMs!! > 0 && isActive) {
          delay(1000L)
          reduceState { state ->
            state.copy(positionMs = state.positionMs?.let { current -> (current - 1000L).coerceAtLeast(0) })
          }
        }
        if (uiState.positionMs?.let { it <= 0 } == true) {
          pause()
          cancelCountdown()
        }
      }
    } else if (durationMs == null) {
      setLooping(false)
      reduceState { it.copy(positionMs = null) }
    }
  }

  override fun loadEntries(entries: List<MediaEntry>) {
    recordedEntry = null
    super.loadEntries(entries)
  }

  override fun stop() {
    playerVisibility.setVisible(false)
    recordedEntry = null
    super.stop()
  }

  private fun trackAutoPlay(entry: MediaEntry) {
    analytics?.trackEvent(
      category = "auto_play",
      label = MediaEntryUtils.label(MediaEntryUtils.episodeKey(entry), entry.title),
      action = "auto_play",
      property = "auto_play"
    )
  }

  private fun trackCompletion(key: String?, title: String?) {
    analytics?.trackEvent(
      category = "episode",
      label = MediaEntryUtils.label(key, title),
      action = "completed_episode",
      property = null
    )
  }

  private fun trackDismiss() {
    val key = currentEntry?.let { MediaEntryUtils.episodeKey(it) }
    analytics?.trackEvent(
      category = "mini_player",
      label = MediaEntryUtils.label(key, currentEntry?.title),
      action = "dismiss",
      property = "mini_player"
    )
  }

  private fun trackIndexView() {
    analytics?.trackPageView(
      pageName = "player",
      dimensions = mapOf(
        AnalyticsKeys.PAGE_TYPE to "index"
      )
    )
  }

  private fun savePosition(id: String, position: Long) {
    viewModelScope.launch {
      podcastsRepository?.syncPlayback(id, position)
    }
  }

  /**
   * Skips blank ids, a null status and positions of 0 or less, so a reset to the start is never
   * synced.
   */
  private fun savePositionFrom(status: MediaStatus?, episodeId: String?) {
    if (!episodeId.isNullOrBlank() && status != null && status.position > 0) {
      savePosition(episodeId, status.position)
    }
  }

  private fun clearPlayedMark(mediaId: String) {
    subscription?.planName?.let { playlistId ->
      viewModelScope.launch {
        podcastsRepository?.removeEpisodeFromPlaylist(mediaId, playlistId)
      }
    }
  }

  private fun resolveScreenType(): String {
    return if (uiState.speed < 1.0f) "mini_player" else "player"
  }

  private companion object {
    const val HIDE_DELAY_MS = 200L
  }
}
