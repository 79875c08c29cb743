/*
 * Keeps a player-visible flag in a state flow and hides the player after a delay. updateLatency
 * cancels any pending hide and posts a new one on a main-looper handler. When that hide fires,
 * hidePlayer sets the flag to false and stops playback. reset cancels a pending hide, and
 * setVisible pushes each value into the flow that visibilityState exposes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import au.com.obvelix.pubapps.audio.player.viewmodel.PlayerVisibility;
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * PlayerVisibility implementation for MediaPlayer.
 * It hides the player when it is no longer needed.
 */
public final class MediaPlayerVisibility implements PlayerVisibility {

    // Media Player
    private final MediaPlayer mediaPlayer;

    // Visibility State
    private final MutableStateFlow visibleState;
    /**
     * The same object as visibleState, exposed only through the read-only StateFlow type.
     */
    private final StateFlow visibility;

    // Handle to hide the player
    private final Lazy handler;
    /**
     * A single shared instance, so removeCallbacks can find and cancel the hide that was posted.
     */
    private final Runnable hideRunnable;

    public MediaPlayerVisibility(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // The player starts out hidden.
        this.visibleState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        // The handler is created on first use and bound to the main looper, so the hide always
        // runs on the main thread whichever thread posted it.
        this.handler = LazyKt.lazy(MediaPlayerVisibility::createMainHandler);
        this.hideRunnable = () -> hidePlayer(this);
        this.visibility = visibleState;
    }

    private Handler getHandler() {
        return (Handler) handler.getValue();
    }

    private static Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    private static void hidePlayer(MediaPlayerVisibility owner) {
        owner.setVisible(false);
        MediaPlayer mediaPlayer = owner.mediaPlayer;
        // Stopping playback is skipped when no player was supplied.
        if (mediaPlayer != null) {
            mediaPlayer.stopPlayback();
        }
    }

    @Override
    public void reset() {
        PlayerVisibility.super.reset();
        // Cancels a pending hide after the interface's default reset has run.
        getHandler().removeCallbacks(hideRunnable);
    }

    @Override
    public StateFlow visibilityState() {
        return visibility;
    }

    @Override
    public void updateLatency(long timeUs) {
        PlayerVisibility.super.updateLatency(timeUs);
        // Every call removes earlier pending hides before posting a new one, so only the latest
        // fires.
        getHandler().removeCallbacks(hideRunnable);
        // The delay goes unchanged to postDelayed, which counts milliseconds.
        getHandler().postDelayed(hideRunnable, timeUs);
    }

    @Override
    public void setVisible(boolean visible) {
        PlayerVisibility.super.setVisible(visible);
        // Every call writes to the flow, but StateFlow drops a value equal to the current one, so
        // collectors see only changes.
        visibleState.setValue(visible);
    }
}
