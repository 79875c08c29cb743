/*
 * Hosts a VideoView with an MplayerControls overlay and a progress bar, plays the media URI given
 * in the fragment arguments, and stops playback when the fragment is destroyed. onViewCreated
 * looks up the three views. onActivityCreated then hands the arguments to parseArgs, which reads
 * the auto-hide flag and calls either loadMedia or showNoMedia. loadMedia sets the URI and the
 * listeners. Once the VideoView reports its player prepared, that player is passed to the
 * controls, playback starts and the progress bar is hidden. Later taps on the root view or touches
 * on the video show the controls again.
 */
package com.sollario.mplayer.fragment;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sollario.mplayer.R;
import com.sollario.mplayer.widget.MplayerControls;

public class Fragment_Mplayer extends Fragment {

    /**
     * Argument key for the media URI string; whether the key is present, not what it holds,
     * decides between loadMedia and showNoMedia in parseArgs.
     */
    public static final String ARGS_URI = "fileUri";
    /**
     * Argument key for a boolean that parseArgs reads with a default of true when it is absent.
     */
    public static final String ARGS_AUTO_HIDE_CONTROLS = "autoHideControls";

    /**
     * Kept so loadMedia can attach the tap listener that reveals the controls.
     */
    protected View mRootView;
    protected VideoView mVideoView;
    /**
     * Set only in the prepared callback, so it stays null until the video has been prepared.
     */
    protected MediaPlayer mPlayer;
    protected MplayerControls mPlayerControls;
    protected ProgressBar mProgressBar;

    /**
     * When true, the controls are shown with the resource timeout as soon as the video is
     * prepared, so they later hide themselves; when false, prepare time leaves their visibility as
     * it is.
     */
    protected boolean mAutoHideControls = true;

    /**
     * Subclasses may return another layout, but onViewCreated still looks up the same three IDs,
     * and any missing one leaves its field null, which the null checks elsewhere tolerate.
     */
    protected int getLayout(){
        return R.layout.fragment_mplayer;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the container to the fragment manager, which adds the
        // returned view itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        try{
            // These lookups must be done before parseArgs runs in onActivityCreated, because
            // loadMedia relies on mRootView and mVideoView.
            mRootView = rootView;
            mVideoView = rootView.findViewById(R.id.mplayer_videoView);
            mPlayerControls = rootView.findViewById(R.id.mplayer_controls);
            mProgressBar = rootView.findViewById(R.id.mplayer_progressBar);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try{
            if(mVideoView != null){
                // Stopping playback releases the VideoView's player; the controls are then
                // destroyed so their handler stops posting updates against it.
                mVideoView.stopPlayback();
                mVideoView.setMediaController(null);
                mVideoView = null;
            }
            if(mPlayerControls != null){
                mPlayerControls.destroy();
                mPlayerControls = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            // Runs after onViewCreated, so the views exist; with no arguments at all nothing is
            // loaded and showNoMedia is not called either.
            final Bundle args = getArguments();
            if(args != null){
                parseArgs(args);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void parseArgs(final Bundle args) {
        if(args != null){
            try{
                mAutoHideControls = args.getBoolean(ARGS_AUTO_HIDE_CONTROLS, true);
                // A key that is present with a null or empty value still goes to loadMedia, which
                // then does nothing.
                if(args.containsKey(ARGS_URI)){
                    loadMedia(args.getString(ARGS_URI));
                } else {
                    showNoMedia();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing here; subclasses may override it to react to arguments without a URI.
     */
    protected void showNoMedia() {

    }

    /**
     * Always uses the resource timeout, whatever mAutoHideControls says, so controls revealed by a
     * tap hide again after that delay.
     */
    protected void showControls() {
        try{
            if(mPlayerControls != null){
                mPlayerControls.showControls(getResources().getInteger(R.integer.mplayer_defaults_timeout));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint({})
    public void loadMedia(final String fileUri) {
        try{
            // A null or empty URI is ignored: no listeners are set and the progress bar keeps
            // showing.
            if(!TextUtils.isEmpty(fileUri)){
                // Taps on the root view reveal the controls; touches on the video itself go
                // through the touch listener below.
                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            showControls();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                if(mVideoView != null) {
                    mVideoView.setVideoURI(Uri.parse(fileUri));
                    mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            try{
                                mPlayer = mediaPlayer;

                                if(mPlayerControls != null) {
                                    mPlayerControls.setMediaPlayer(mediaPlayer);
                                }

                                if(mVideoView != null) {
                                    mVideoView.start();
                                }

                                if(mAutoHideControls && mPlayerControls != null){
                                    mPlayerControls.showControls(getResources().getInteger(R.integer.mplayer_defaults_timeout));
                                }
                                hideProgressBar();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            try{
                                // The progress bar is hidden on failure as well as on success;
                                // returning false leaves the error unhandled, so the VideoView
                                // applies its own default error handling.
                                hideProgressBar();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return false;
                        }
                    });
                    mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            try{
                                // At the end of the media only the icon switches to play; the seek
                                // bar position and the update timer are left as they are.
                                if(mPlayerControls != null) {
                                    mPlayerControls.setPlayIcon();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    mVideoView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            try{
                                showControls();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Returning false does not consume the event, so the touch still
                            // reaches the VideoView's own handling.
                            return false;
                        }
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called from both the prepared and the error callbacks, so the spinner goes away whichever
     * way loading ends.
     */
    protected void hideProgressBar() {
        try{
            if(mProgressBar != null){
                mProgressBar.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
