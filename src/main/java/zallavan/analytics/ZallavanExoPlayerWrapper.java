/*
 * Listens to an ExoPlayer and turns its state changes into calls on ZallavanMediaItem, keeping one
 * tracked item per media item it sees. The listener opens a play segment when content starts
 * playing, closes it on pause, buffering, idle, end, error or seek, and starts a fresh item when
 * the current media item changes or its format was still unknown. Every mediaPlay call is guarded
 * by isPlayingAd, so ad playback never opens a segment. saveCurrentState flushes every tracked
 * item without ending it, while close ends them all, detaches the listener and leaves
 * currentMediaItem null.
 */
package zallavan.analytics;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns ExoPlayer callbacks into Zallavan play, stop and buffering segments, with a new tracked
 * item for each media item.
 */
public class ZallavanExoPlayerWrapper implements IZallavanMediaPlayer {

    private final ExoPlayer exoPlayer;
    private final List<ZallavanMediaItem> mediaItems = new ArrayList<>();
    /**
     * Starts as a placeholder with default settings so callbacks have a target before any media
     * item is known; it is not added to mediaItems, so saveCurrentState and close never save it.
     */
    private ZallavanMediaItem currentMediaItem = ZallavanMediaItem.createItem(new ZallavanMediaSettings());

    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Duration is re-read on every start because the player reports TIME_UNSET, stored as
            // 0, until it knows it; if playing turns true while an ad runs, the else branch closes
            // the segment instead.
            if (isPlaying && !exoPlayer.isPlayingAd()) {
                setDuration(currentMediaItem.getSettings());

                currentMediaItem.mediaPlay(exoPlayer.getContentPosition());
            } else {
                currentMediaItem.mediaStop(exoPlayer.getContentPosition());
            }
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            setNewMediaItem();

            // A transition while already playing may not trigger onIsPlayingChanged, so the new
            // item's segment is opened here.
            if (exoPlayer.isPlaying() && !exoPlayer.isPlayingAd()) {
                currentMediaItem.mediaPlay(exoPlayer.getContentPosition());
            }

            // Blanking the format makes the next STATE_READY rebuild the item through
            // setNewMediaItem, when the new item's video or audio format is known.
            currentMediaItem.getSettings().setFormat("");
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_BUFFERING) {
                currentMediaItem.mediaStartBuffering(exoPlayer.getContentPosition());
            } else if (playbackState == Player.STATE_READY) {
                if (currentMediaItem.getSettings().getFormat().isEmpty()) {
                    setNewMediaItem();
                }
            } else if (playbackState == Player.STATE_IDLE) {
                currentMediaItem.mediaStop(exoPlayer.getContentPosition());
            } else if (playbackState == Player.STATE_ENDED) {
                currentMediaItem.mediaStop(exoPlayer.getContentPosition());
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            currentMediaItem.mediaStop(exoPlayer.getContentPosition());
        }

        @Override
        public void onPositionDiscontinuity(
                Player.PositionInfo oldPosition,
                Player.PositionInfo newPosition,
                int reason) {
            // The segment ends at the position before the jump, e.g. a seek from 30000 to 90000 ms
            // records up to 30000, then a new segment opens at the current content position if
            // still playing.
            currentMediaItem.mediaStop(oldPosition.positionMs);

            if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying()) {
                currentMediaItem.mediaPlay(exoPlayer.getContentPosition());
            }
        }
    };

    private void setDuration(ZallavanMediaSettings settings) {
        // C.TIME_UNSET marks an unknown duration and is stored as 0 rather than as the sentinel
        // itself.
        if (exoPlayer.getContentDuration() == C.TIME_UNSET) {
            settings.setDuration(0);
        } else {
            settings.setDuration(exoPlayer.getContentDuration());
        }
    }

    private void setNewMediaItem() {
        // Closes the previous item's open segment using wall-clock time before it is replaced.
        if (currentMediaItem != null) {
            currentMediaItem.mediaForceStop();
        }

        MediaItem mitem = exoPlayer.getCurrentMediaItem();
        // With no current media item the old item stays current, already force-stopped.
        if (mitem == null) {
            return;
        }

        ZallavanMediaSettings settings = new ZallavanMediaSettings();

        if (mitem.mediaMetadata.title != null) {
            settings.setName(mitem.mediaMetadata.title.toString());
        } else if (mitem.mediaMetadata.displayTitle != null) {
            settings.setName(mitem.mediaMetadata.displayTitle.toString());
        }

        // This first check matters only when the player has no video or audio format yet, leaving
        // a live item as AUDIO_LIVE; the format checks below overwrite the type otherwise.
        if(exoPlayer.isCurrentMediaItemLive()){
            if (exoPlayer.getVideoFormat() != null) {
                settings.setType(ZallavanMediaSettings.MediaType.VIDEO_LIVE);
            } else {
                settings.setType(ZallavanMediaSettings.MediaType.AUDIO_LIVE);
            }
        }


        settings.setPlayerName("EmbeddedExoPlayer");

        // Video wins over audio, e.g. a live stream with a video format becomes VIDEO_LIVE with
        // the video's sample MIME type as format, and a non-live audio-only item becomes
        // AUDIO_ON_DEMAND.
        if (exoPlayer.getVideoFormat() != null) {
            if(exoPlayer.isCurrentMediaItemLive()){
                settings.setType(ZallavanMediaSettings.MediaType.VIDEO_LIVE);
            }else{
                settings.setType(ZallavanMediaSettings.MediaType.VIDEO_ON_DEMAND);
            }


            settings.setFormat(exoPlayer.getVideoFormat().sampleMimeType);
        } else if (exoPlayer.getAudioFormat() != null) {
            if(exoPlayer.isCurrentMediaItemLive()){
                settings.setType(ZallavanMediaSettings.MediaType.AUDIO_LIVE);
            }else{
                settings.setType(ZallavanMediaSettings.MediaType.AUDIO_ON_DEMAND);
            }


            settings.setFormat(exoPlayer.getAudioFormat().sampleMimeType);
        }

        setDuration(settings);

        currentMediaItem = ZallavanMediaItem.createItem(settings);
        mediaItems.add(currentMediaItem);
    }

    public ZallavanExoPlayerWrapper(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;

        exoPlayer.addListener(listener);
    }

    @Override
    public void saveCurrentState() {
        for (final ZallavanMediaItem item : mediaItems) {
            item.saveCurrentState();
        }
    }

    @Override
    public void close() {
        // Force-stopping first records the open segment and zeroes its play start, so the item's
        // own close then skips mediaStop and only saves.
        if (currentMediaItem != null) {
            currentMediaItem.mediaForceStop();
        }

        for (final ZallavanMediaItem item : mediaItems) {
            item.close();
        }

        mediaItems.clear();

        exoPlayer.removeListener(listener);

        currentMediaItem = null;
    }
}
