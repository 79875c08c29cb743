/*
 * Self-contained video view that creates its own ExoPlayer and shows it in a full-size PlayerView
 * with an MplayerControls bar pinned to the bottom. loadFile sets the media item, prepares the
 * player, binds it to the view and hands it to the controls, which then drive playback and show
 * progress. onPause and onDestroy pass lifecycle events to the controls and the player. Errors are
 * reported through ReaderManager as ContentException instead of being thrown.
 */
package com.sollario.reader_sdk.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class SimpleMediaPlayer extends RelativeLayout {

    private static final String TAG = SimpleMediaPlayer.class.getSimpleName();

    @Nullable
    protected MplayerControls mediaControls;

    protected PlayerView playerView;

    @Nullable
    protected ExoPlayer mediaPlayer;

    public SimpleMediaPlayer(Context context) {
        super(context);
        init(context);
    }

    public SimpleMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleMediaPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi
    public SimpleMediaPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    protected void init(Context context){
        try
        {
            // The player is built once per view and reused across loadFile calls until onDestroy
            // releases it.
            mediaPlayer = new ExoPlayer.Builder(context).build();

            playerView = new PlayerView(context);
            playerView.setBackgroundColor(Color.BLACK);
            playerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mediaControls = new MplayerControls(context);
            LayoutParams controlsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            controlsParams.addRule(ALIGN_PARENT_BOTTOM, 1);
            mediaControls.setLayoutParams(controlsParams);

            addView(playerView);
            // Added after the PlayerView so the controls draw on top of the video at the bottom
            // edge.
            addView(mediaControls);

            // Only calls the default onEvents, so no player events are acted on here.
            mediaPlayer.addListener(new Player.Listener() {
                @Override
                public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
                    Player.Listener.super.onEvents(player, events);
                }
            });
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void loadFile(String filePath, boolean autoPlay) {
        try
        {
            if(mediaPlayer!=null) {
                // Replaces whatever was loaded before; prepare starts buffering but playback
                // begins only through the controls.
                mediaPlayer.setMediaItem(MediaItem.fromUri(filePath));
                mediaPlayer.prepare();

                playerView.setPlayer(mediaPlayer);
                // Turns off PlayerView's built-in controller so that only MplayerControls responds
                // to input.
                playerView.setUseController(false);
                if(mediaControls!=null) {
                    // Must happen before play or pause so the controls have a player to act on and
                    // start polling it.
                    mediaControls.setMediaPlayer(mediaPlayer);

                    if (autoPlay) {
                        mediaControls.play();
                    } else {
                        // Without autoplay, pause still refreshes the play icon and the labels,
                        // but polling is stopped until play.
                        mediaControls.pause();
                    }
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void onDestroy(){
        try
        {
            if(mediaPlayer!=null) {
                // The player is stopped and released before the controls are destroyed; the view
                // cannot play again after this.
                mediaPlayer.stop();
                mediaPlayer.release();
            }

            if(mediaControls!=null) {
                mediaControls.destroy();
            }

        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void onPause() {
        try
        {
            if(mediaControls!=null) {
                mediaControls.pause();
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void setLightboxOnlyMode(boolean enabled) {
        // Passing false does nothing, so a fullscreen button that is already hidden stays hidden.
        if(enabled) {
            try {
                if (mediaControls != null) {
                    mediaControls.hideFullscreenButton();
                }
            } catch (Throwable t) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }

    @Nullable
    public MplayerControls getMediaControls() {
        return mediaControls;
    }

    @Nullable
    public ExoPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }
}
