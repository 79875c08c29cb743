/*
 * Wraps a Media3 MediaController connected to MediaService and turns its state into MediaStatus
 * snapshots that it pushes to weakly held callbacks. Connection is asynchronous: setPlaylist
 * stores the entries and calls connect when there is no connected controller, and onConnected then
 * attaches PlayerEventListener and replays them. Player events restart ProgressTicker on the
 * main-thread handler, which calls updateStatus every second and suppresses repeated identical
 * snapshots. Discontinuity flags are shared between the listener and updateStatus, so an internal
 * seek to an entry's start position is not reported as a user seek.
 */
package au.com.obvelix.pubapps.mediaplayer

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry.Companion.startPosMs
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import au.com.obvelix.pubapps.mediaplayer.model.mediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.mediaItem
import au.com.obvelix.pubapps.mediaplayer.service.MediaService
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import unnamed.ScaleFormatKt.formatScale

@Suppress("SpellCheckingInspection")
class MediaPlayer(context : Context) {

    companion object

    /**
     * Receivers of status updates; onError has an empty default, so implementers need only
     * override onStatusChanged.
     */
    interface Callback {
        fun onStatusChanged(mediaEntry: MediaEntry, mediaState: MediaStatus?)
        @Suppress("UNUSED_PARAMETER")
        fun onError(entry: MediaEntry, exception: Exception, errorCode: Int) {}
    }

    /**
     * Declared in ascending ratio order; cycleSpeed relies on this order to step up and then wrap
     * back to Slow.
     */
    enum class PlaybackSpeed(val ratio: Float) { Slow(0.5f), Normal(1.0f), Faster(1.5f), Fastest(2.0f) }

    /**
     * Refreshes the status and then reposts itself one second later, so once posted it keeps
     * ticking until scheduleTicks or scheduleFinalUpdate removes it from the handler.
     */
    private inner class ProgressTicker : Runnable {
        override fun run() {
            updateStatus()
            handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1))
        }
    }

    /**
     * Held weakly and taken from the application context, so connect and release do nothing once
     * it has been collected.
     */
    private val contextRef = WeakReference(context.applicationContext)
    /**
     * Holds weak references; entries whose referent is gone are skipped when notifying.
     */
    private val callbacks by lazy { CopyOnWriteArrayList<WeakReference<Callback>>() }
    private val serviceIntent by lazy { Intent(context, MediaService::class.java) }
    private val handler = Handler(Looper.getMainLooper())
    private val listener by lazy { PlayerEventListener() }
    private val ticker = ProgressTicker()
    /**
     * Set by the connection future's listener and cleared by the final update that stopPlayback
     * posts.
     */
    private var controller: MediaController? = null
    private var pendingController: ListenableFuture<MediaController>? = null
    /**
     * Playlist to apply once the asynchronous connection completes in onConnected.
     */
    private var pendingEntries: List<MediaEntry>? = null
    /**
     * Last snapshot sent to callbacks; updateStatus compares against it to suppress duplicates and
     * reuses its duration while the player cannot report one.
     */
    var lastEntryStatus: Pair<MediaEntry, MediaStatus?>? = null
        private set
    private var connecting = false
    private var lastNotifyTime = 0L
    /**
     * Set by onPositionDiscontinuity for seeks and skips, carried in the next snapshot, and
     * cleared once that snapshot is delivered.
     */
    private var discontinuityPending = false
    /**
     * Set just before the listener seeks to an item's start position, so the discontinuity that
     * seek causes is not flagged as a user seek.
     */
    private var discontinuityHandled = false
    private var lastPositionMs = 0L

    /**
     * Desired play-when-ready state that the listener reapplies to the controller after playback
     * ends and after an automatic item transition.
     */
    var playWhenReady = true
        set(value) {
            if (field != value) field = value
        }

    val currentEntry get() = controller?.currentMediaItem?.mediaEntry
    val playbackSpeed get() = controller?.playbackParameters?.speed ?: 1.0F
    fun hasNext() = controller?.isConnected == true && controller?.hasNextMediaItem() == true

    /**
     * Returns true only when a connected controller has a next item and the seek was issued.
     */
    fun skipToNext(): Boolean {
        controller?.let { playerController ->
            if (playerController.isConnected && playerController.hasNextMediaItem()) {
                playerController.seekToNext()
                return true
            }
        }
        return false
    }

    /**
     * Pauses when playing or loading; otherwise it just republishes the current status, so the
     * caller still gets a notification.
     */
    fun pause() {
        controller?.let { playerController ->
            if (playerController.isPlaying || playerController.isLoading) playerController.pause() else updateStatus()
        } ?: updateStatus()
    }

    fun play() {
        controller?.let { playerController ->
            if (!playerController.isPlaying) playerController.play() else updateStatus()
        } ?: updateStatus()
    }

    /**
     * With a connected controller, this replaces the items, starts at the first entry's startPosMs
     * (0 for an empty list) and plays. Otherwise it tears down any current session and starts a
     * new connection, leaving the entries for onConnected.
     */
    fun setPlaylist(entries: List<MediaEntry>) {
        lastPositionMs = 0L
        discontinuityPending = false
        controller?.takeIf { it.isConnected }?.apply {
            // Cleared so the next snapshot is always delivered and no duration from the previous
            // playlist is reused.
            lastEntryStatus = null
            setMediaItems(entries.map { it.mediaItem }, 0, entries.firstOrNull()?.startPosMs ?: 0L)
            prepare()
            play()
        } ?: run {
            release()
            pendingEntries = entries
            connect()
        }
    }

    /**
     * Also cancels an in-flight connection future, whose listener then returns early because the
     * future is cancelled, and stops MediaService.
     */
    fun release() {
        stopPlayback()
        removeControllerListener()
        pendingController?.let { MediaController.releaseFuture(it) }
        connecting = false
        contextRef.get()?.run {
            stopService(serviceIntent)
        }
    }

    /**
     * A second registration of the same object is ignored, because the check compares referents.
     */
    fun addCallback(callback: Callback) {
        if (callbacks.none { it.get() == callback }) {
            callbacks.add(WeakReference(callback))
        }
    }

    fun removeCallback(callback: Callback) {
        callbacks.removeAll { it.get() == callback }
    }

    fun setLooping(looping: Boolean) {
        // Looping repeats only the current item.
        controller?.repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    /**
     * No clamping is done here; the delta is added to the current position as is, so -10000 at
     * 4000 ms requests -6000.
     */
    fun seekBy(positionDeltaMs: Long) {
        controller?.let { it.seekTo(it.currentPosition + positionDeltaMs) }
    }

    /**
     * Clamps to the range from zero to the duration, so 75000 with a 60000 ms duration becomes
     * 60000 and -500 becomes 0; the call is ignored while the duration is not positive.
     */
    fun seekTo(newPositionMs: Long) {
        controller?.let {
            if (it.duration > 0L) it.seekTo(newPositionMs.coerceAtLeast(0L).coerceAtMost(it.duration))
        }
    }

    fun setSpeed(speed: Float) {
        controller?.setPlaybackSpeed(speed)
        // The status refresh is posted to the main-thread handler instead of being run inline.
        handler.post { updateStatus() }
    }

    /**
     * Stops and releases the controller, then posts one last status update, after which controller
     * is set to null.
     */
    fun stopPlayback() {
        controller?.apply {
            stop()
            release()
        }
        scheduleFinalUpdate(true)
    }

    /**
     * Picks the first speed above the current one and wraps to Slow past the top: 1.0 becomes 1.5,
     * 2.0 becomes 0.5, and an off-list 0.75 becomes 1.0.
     */
    fun cycleSpeed() {
        controller?.let { playerController ->
            setSpeed(PlaybackSpeed.entries.firstOrNull { speed ->
                speed.ratio > playerController.playbackParameters.speed
            }?.ratio ?: PlaybackSpeed.entries[0].ratio)
        }
    }

    private fun connect() {
        val context = contextRef.get() ?: return
        // The connecting flag prevents a second buildAsync while one is outstanding; onConnected
        // and release reset it.
        if (!connecting) {
            val sessionToken = SessionToken(context, ComponentName(context, MediaService::class.java))
            connecting = true
            val future = MediaController.Builder(context, sessionToken).buildAsync()
            // Runs on whichever thread completes the future, because of the direct executor; a
            // future cancelled by release is skipped.
            future.addListener({
                if (future.isCancelled) return@addListener
                controller = future.get()
                onConnected()
            }, MoreExecutors.directExecutor())
            pendingController = future
        }
    }

    /**
     * Cleared weak references yield null and are skipped.
     */
    private fun notifyCallbacks(mediaEntry: MediaEntry, mediaState: MediaStatus?) {
        callbacks.forEach { callback ->
            callback.get()?.onStatusChanged(mediaEntry, mediaState)
        }
    }

    /**
     * Errors are reported only while there is a current entry.
     */
    private fun notifyError(error: PlaybackException) {
        currentEntry?.mediaItem?.mediaEntry?.let { mediaEntry ->
            callbacks.forEach { callback ->
                callback.get()?.onError(mediaEntry, error, error.errorCode)
            }
        }
    }

    /**
     * Builds a MediaStatus from the controller, optionally overriding the state and position. It
     * notifies callbacks when the snapshot differs from the last one or when at least 200 ms have
     * passed, and does nothing when there is no controller or no callback.
     */
    private fun updateStatus(
        newPlaybackState: Int? = null,
        newPositionMs: Long? = null
    ) {
        controller?.let { playerController ->
            if (callbacks.isNotEmpty()) {
                // When there is no current item, the last entry receives a single null status and
                // lastEntryStatus is cleared, so that null is sent only once.
                playerController.currentMediaItem?.mediaEntry?.let { mediaEntry ->
                    val playbackState = newPlaybackState ?: playerController.playbackState
                    // The controller's duration is trusted only in the ready, ended or buffering
                    // states.
                    val updatePosition =
                        playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED || playbackState == Player.STATE_BUFFERING
                    val isPlaying = playerController.isPlaying
                    val playWhenReady = playerController.playWhenReady
                    val positionMs = newPositionMs ?: playerController.currentPosition
                    // Falls back to the last known duration only when the last snapshot belongs to
                    // the same entry; otherwise the duration is null.
                    val durationMs = playerController.duration.takeIf { updatePosition && it > 0L }
                        ?: lastEntryStatus?.takeIf { it.first == mediaEntry }?.second?.duration
                    val playbackSpeed = formatScale(playerController.playbackParameters.speed)
                    val discontinuityPending = discontinuityPending
                    val latestEntry = mediaEntry to MediaStatus(
                        playbackState,
                        isPlaying,
                        playWhenReady,
                        positionMs,
                        durationMs,
                        playbackSpeed,
                        discontinuityPending
                    )

                    // An unchanged snapshot still goes out once 200 ms have elapsed, so each
                    // one-second tick delivers an update even when nothing changed.
                    if (lastEntryStatus != latestEntry || System.currentTimeMillis() - lastNotifyTime >= 200) {
                        lastEntryStatus = latestEntry
                        notifyCallbacks(latestEntry.first, latestEntry.second)
                        lastNotifyTime = System.currentTimeMillis()
                        this.discontinuityPending = false
                    }
                } ?: lastEntryStatus?.let { (mediaEntry, _) ->
                    notifyCallbacks(mediaEntry, null)
                    lastEntryStatus = null
                }
            }
        }
    }

    /**
     * Called from the future listener; it registers the event listener and then replays the
     * pending playlist, which now takes the connected branch of setPlaylist.
     */
    private fun onConnected() {
        connecting = false
        addControllerListener()
        pendingEntries?.takeIf { it.isNotEmpty() }?.let { mediaEntries ->
            setPlaylist(mediaEntries)
        }
    }

    private fun addControllerListener() {
        controller?.addListener(listener)
    }

    private fun removeControllerListener() {
        controller?.removeListener(listener)
    }

    /**
     * Removing the ticker first leaves a single self-reposting chain, restarted immediately.
     */
    private fun scheduleTicks() {
        handler.removeCallbacks(ticker)
        handler.post(ticker)
    }

    /**
     * Stops ticking and posts one last updateStatus; with clearController, the controller
     * reference is dropped only after that update, so the update can still read the final state.
     */
    private fun scheduleFinalUpdate(clearController: Boolean) {
        handler.removeCallbacks(ticker)
        handler.post {
            updateStatus()
            if (clearController) {
                controller = null
            }
        }
    }

    private inner class PlayerEventListener : Player.Listener {
        @SuppressLint("SwitchIntDef")
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // When playback ends, the desired playWhenReady is reapplied to the controller.
            if (playbackState == Player.STATE_ENDED) controller?.let { playerController ->
                if (playerController.playWhenReady != playWhenReady) playerController.playWhenReady = playWhenReady
            }
            scheduleTicks()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            scheduleTicks()
            if (isPlaying) {
                scheduleTicks()
            } else {
                scheduleFinalUpdate(false)
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            super.onPositionDiscontinuity(oldPosition, newPosition, reason)
            // Only a move to a new position counts, and not the one caused by the listener's own
            // start-position seek; seeks, seek adjustments and skips mark the next snapshot.
            if (newPosition.positionMs != lastPositionMs && !discontinuityHandled) {
                lastPositionMs = newPosition.positionMs
                discontinuityPending = when (reason) {
                    Player.DISCONTINUITY_REASON_SEEK,
                    Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT,
                    Player.DISCONTINUITY_REASON_SKIP -> true
                    else -> false
                }
            }
            // Reset after every discontinuity, so only the one directly following the
            // start-position seek is exempt.
            discontinuityHandled = false
            scheduleTicks()
        }

        @SuppressLint("SwitchIntDef")
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            scheduleTicks()
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)

            // An automatic advance reapplies the desired playWhenReady.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO &&
                controller?.playWhenReady != playWhenReady) {
                controller?.playWhenReady = playWhenReady
            }

            // For auto-advance or a seek to another item, seek to the item's start position
            if (mediaItem != null &&
                (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO ||
                        reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK)) {
                // startPosMs of this transitioning media item
                val startPos = mediaItem.mediaMetadata.extras?.startPosMs?.coerceAtLeast(0L) ?: return
                // Set before seeking so that the discontinuity this seek raises is not flagged;
                // when the extras carry no start position, the method returns before reaching this
                // line.
                discontinuityHandled = true
                controller?.seekTo(startPos)
            }
        }

        /**
         * Forwards the error to callbacks together with the current entry.
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            notifyError(error)
        }
    }
}
