/*
 * Mirrors a media player's status callbacks into one state flow and derives the playback, loading,
 * speed, time and slider flows from it, while passing UI commands on to the player. A
 * PlayerCallback is registered in init and removed in onCleared. Each status it receives is
 * emitted into entryStateFlow on viewModelScope, and only then is the onStatusUpdated hook called.
 * The player may be null: every command then does nothing and each getter returns its fallback
 * value. The Flow classes at the end wrap the downstream collector to filter or map each state.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.callback.ForwardCallback
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.callback.RewindCallback
import au.com.obvelix.pubapps.mediaplayer.callback.SliderCallback
import au.com.obvelix.pubapps.mediaplayer.callback.SpeedCallback
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

abstract class BasePlayerViewModel(
    private val player: MediaPlayer?
) : ViewModel(),
    TimeCallback,
    SliderCallback,
    SpeedCallback,
    ForwardCallback,
    RewindCallback,
    PlaybackCallback {

    /**
     * Holds the latest entry and status and starts as null. Every exposed flow below reads from
     * it.
     */
    private val entryStateFlow by lazy {
        MutableStateFlow<Pair<MediaEntry, MediaStatus?>?>(null)
    }

    private val callback by lazy {
        PlayerCallback(this)
    }

    /**
     * The null initial state and any entry with a blank id are dropped before mapping to (id,
     * isPlaying). distinctUntilChanged then collapses repeats, so two playing updates for "a" emit
     * ("a", true) only once.
     */
    override val playback: Flow<Pair<String, Boolean>> =
        PlayingStateFlow(ValidEntryFlow(entryStateFlow))
            .distinctUntilChanged()

    override val isLoading: Flow<Triple<String?, Boolean, Boolean>> =
        CollectorWrapFlow(ActiveEntryFlow(entryStateFlow))
            .distinctUntilChanged()

    @Suppress("UNCHECKED_CAST")
    override val speedState: Flow<String> =
        (SpeedFlow(entryStateFlow) as Flow<String>)
            .distinctUntilChanged()

    @Suppress("UNCHECKED_CAST")
    override val currentTime: Flow<Triple<String, Long, Long>> =
        (PlaybackProgressFlow(entryStateFlow) as Flow<Triple<String, Long, Long>>)
            .distinctUntilChanged()

    /**
     * Built from currentTime rather than from entryStateFlow, so the slider only changes when that
     * time triple changes.
     */
    @Suppress("UNCHECKED_CAST")
    override val sliderState: Flow<Pair<String, Float>> =
        (ProgressFlow(currentTime) as Flow<Pair<String, Float>>)
            .distinctUntilChanged()

    init {
        // Only a last status that is playing is replayed. Otherwise the state stays null until the
        // player's next callback.
        player?.lastEntryStatus?.let {
            if (it.second?.isPlaying == true) {
                callback.onStatusChanged(it.first, it.second)
            }
        }
        player?.addCallback(callback)
    }

    protected open fun onPlaybackError(entry: MediaEntry, exception: Exception, errorCode: Int) {
        // Empty
    }

    protected open fun onStatusUpdated(entry: MediaEntry, status: MediaStatus?) {
        // Empty
    }

    /**
     * By default the queue is just the entry, or empty for null. If an override returns null or an
     * empty list, onEntrySelected falls back to the entry alone.
     */
    protected open fun buildQueue(entry: MediaEntry?): List<MediaEntry>? {
        return listOfNotNull(entry)
    }

    protected open val currentEntry: MediaEntry?
        get() = player?.currentEntry

    /**
     * With no player, isReadyToPlay is true while isPlayerBusy is false, although both read
     * hasNext.
     */
    val isReadyToPlay: Boolean
        get() = player?.hasNext() ?: true

    val playbackSpeed: Float
        get() = player?.playbackSpeed ?: 1f

    val isPlayerBusy: Boolean
        get() = player?.hasNext() == true

    open val isPrepared: Boolean
        get() = player?.playWhenReady ?: false

    open fun loadEntries(entries: List<MediaEntry>) {
        player?.setPlaylist(entries)
    }

    open fun seekForward(seconds: Long = 15L) {
        // The seconds are converted to milliseconds, so the default of 15 seeks 15000 ms.
        // seekBackward negates the same amount.
        player?.seekBy(TimeUnit.SECONDS.toMillis(seconds))
    }

    open fun seekBackward(seconds: Long = 15L) {
        player?.seekBy(-TimeUnit.SECONDS.toMillis(seconds))
    }

    fun setLooping(looping: Boolean) {
        player?.setLooping(looping)
    }

    open fun pause() {
        player?.pause()
    }

    open fun stop() {
        player?.stopPlayback()
    }

    open fun resume() {
        player?.play()
    }

    override fun onSpeedClick() {
        player?.cycleSpeed()
    }

    override fun onForward() {
        seekForward()
    }

    override fun onRewind() {
        seekBackward()
    }

    override fun onPlaybackStopped() {
        pause()
    }

    override fun onSpeedChanged(speed: Float) {
        player?.setSpeed(speed)
    }

    override fun onCleared() {
        super.onCleared()
        player?.removeCallback(callback)
    }

    override fun onSeekPercent(percent: Float) {
        // Percent is used as a fraction of the duration: 0.25 of 200000 ms seeks to 50000. Nothing
        // happens when there is no state, the status is null, or the duration is not positive.
        entryStateFlow.value?.let { (_, status) ->
            status?.duration?.takeIf { it > 0 }?.let {
                val position: Long = (it * percent).toLong()
                player?.seekTo(position)
            }
        }
    }

    override fun onEntrySelected(entry: MediaEntry?) {
        // newEntry can only be null when the selected entry is null and the queue is empty.
        val entries: List<MediaEntry> = buildQueue(entry)?.takeIf { it.isNotEmpty() } ?: listOfNotNull(entry)

        val newEntry = entries.firstOrNull()

        // Resumes the loaded entry when the queue starts with it (or has no entry at all)
        val playingEntry = player?.currentEntry
        // IDs compare without regard to case, so a loaded "ABC" resumes when "abc" is selected.
        // With nothing loaded and no selection, neither branch runs.
        val isCurrentEntry = playingEntry != null
                && (newEntry == null || playingEntry.id.equals(newEntry.id, ignoreCase = true))

        if (isCurrentEntry) {
            resume()
        } else if (entries.isNotEmpty()) {
            loadEntries(entries)
        }
    }

    class PlayerCallback(private val viewModel: BasePlayerViewModel) : MediaPlayer.Callback {
        override fun onStatusChanged(entry: MediaEntry, status: MediaStatus?) {
            // The emit comes before the hook, so onStatusUpdated runs after the new state has been
            // stored.
            viewModel.viewModelScope.launch {
                viewModel.entryStateFlow.emit(entry to status)
                viewModel.onStatusUpdated(entry, status)
            }
        }

        override fun onError(entry: MediaEntry, exception: Exception, errorCode: Int) {
            viewModel.viewModelScope.launch {
                // Errors do not touch entryStateFlow; they only reach the onPlaybackError hook.
                viewModel.onPlaybackError(entry, exception, errorCode)
            }
        }
    }

}

// Passes on only states whose entry has a non-blank id
class ValidEntryFlow(
    private val flow: Flow<Pair<MediaEntry, MediaStatus?>?>
) : Flow<Pair<MediaEntry, MediaStatus?>?> {
    /**
     * A null state counts as a blank id and is dropped as well.
     */
    class ValidEntryCollector(
        private val collector: FlowCollector<Pair<MediaEntry, MediaStatus?>?>
    ) : FlowCollector<Pair<MediaEntry, MediaStatus?>?> {

        override suspend fun emit(value: Pair<MediaEntry, MediaStatus?>?) {
            if (!value?.first?.id.isNullOrBlank()) {
                collector.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Pair<MediaEntry, MediaStatus?>?>) {
        flow.collect(ValidEntryCollector(collector))
    }
}

// Passes on only states whose entry has a non-blank id
class ActiveEntryFlow(
    private val flow: Flow<Pair<MediaEntry, MediaStatus?>?>
) : Flow<Pair<MediaEntry, MediaStatus?>?> {
    /**
     * The null initial state is dropped here too, so isLoading emits nothing before the first
     * status whose entry has an id.
     */
    class ActiveEntryCollector(
        private val collector: FlowCollector<Pair<MediaEntry, MediaStatus?>?>
    ) : FlowCollector<Pair<MediaEntry, MediaStatus?>?> {

        override suspend fun emit(value: Pair<MediaEntry, MediaStatus?>?) {
            if (!value?.first?.id.isNullOrBlank()) {
                collector.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Pair<MediaEntry, MediaStatus?>?>) {
        flow.collect(ActiveEntryCollector(collector))
    }
}

// Maps each state to its entry id and whether it is playing
class PlayingStateFlow(
    private val flow: Flow<Pair<MediaEntry, MediaStatus?>?>
) : Flow<Pair<String, Boolean>> {
    class PlayingStateCollector(
        private val collector: FlowCollector<Pair<String, Boolean>>
    ) : FlowCollector<Pair<MediaEntry, MediaStatus?>?> {

        override suspend fun emit(value: Pair<MediaEntry, MediaStatus?>?) {
            // A missing id becomes an empty string and a null status counts as not playing.
            val id = value?.first?.id.orEmpty()
            val isPlaying = value?.second?.isPlaying == true
            collector.emit(id to isPlaying)
        }
    }

    /**
     * Each collect wraps only its own collector, so every collector gets its own mapping pass over
     * the source.
     */
    override suspend fun collect(collector: FlowCollector<Pair<String, Boolean>>) {
        flow.collect(PlayingStateCollector(collector))
    }
}
