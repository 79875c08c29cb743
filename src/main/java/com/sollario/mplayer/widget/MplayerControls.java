/*
 * A layout of a play button, a seek bar and two time labels that drives a MediaPlayer handed in
 * through setMediaPlayer. One Handler carries two tasks. The update task reposts itself every 333
 * ms while a player is set and the view is not destroyed, and refreshes the labels and the seek
 * bar. The hide task makes the whole view GONE after the timeout passed to showControls. The seek
 * bar works in milliseconds, its max being the player's duration, so its progress feeds seekTo
 * directly.
 */
package com.sollario.mplayer.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.sollario.mplayer.R;
import com.sollario.mplayer.utils.Utilities;

public class MplayerControls extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Null until setMediaPlayer is called, and null again after destroy.
     */
    protected MediaPlayer mPlayer;
    /**
     * Created in init only outside edit mode; it is shared by the update timer and the hide task,
     * and destroy sets it to null.
     */
    protected Handler mHandler;
    /**
     * Checked by both posted tasks, so a task that is already queued does nothing once destroy has
     * run.
     */
    protected boolean isDestroyed = false;
    protected ImageView mPlayButton;
    protected TextView mCurrentTime;
    protected TextView mRemainingTime;
    protected SeekBar mSeekBar;

    /**
     * Starts playback at once, resets the seek bar to 0, sets its max to the duration in
     * milliseconds and begins the update timer; a null player only clears the field.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer){
        try{
            mPlayer = mediaPlayer;
            if(mPlayer != null){
                play();
                updateProgress(0);
                updateDuration(mPlayer.getDuration());
                initTimer();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setCurrentTime(String textToDisplay) {
        try{
            if(mCurrentTime != null){
                mCurrentTime.setText(textToDisplay);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setRemainingTime(String textToDisplay) {
        try{
            if(mRemainingTime != null){
                mRemainingTime.setText(textToDisplay);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void updateDuration(int duration) {
        try{
            if(mSeekBar != null){
                mSeekBar.setMax(duration);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Progress is in milliseconds, the same unit as the max taken from getDuration.
     */
    protected void updateProgress(int progress) {
        try{
            if(mSeekBar != null){
                mSeekBar.setProgress(progress);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void destroy() {
        try{
            isDestroyed = true;
            if(mHandler != null){
                // Passing null removes every pending callback and message, so both the update task
                // and the hide task are dropped.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            mPlayer = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reposts itself every 333 ms, about three times a second; once the player is null or the view
     * is destroyed it stops rescheduling.
     */
    protected Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            try{
                if(mPlayer != null && !isDestroyed){
                    long totalDuration = mPlayer.getDuration();
                    int currentDuration = mPlayer.getCurrentPosition();

                    // The label named for remaining time is given the total duration, so 90000 ms
                    // shows "1:30", while the other label shows the current position.
                    setRemainingTime("" + Utilities.milliSecondsToTimer(totalDuration));
                    setCurrentTime("" + Utilities.milliSecondsToTimer(currentDuration));

                    // Update the progress bar
                    updateProgress(currentDuration);

                    if(mHandler != null){
                        mHandler.postDelayed(this, 333);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    public MplayerControls(Context context) {
        super(context);
        init(context);
    }

    public MplayerControls(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MplayerControls(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MplayerControls(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here. The layout is inflated into this view, and in the layout editor
     * nothing else happens, so no handler exists and no listeners are wired there.
     */
    protected void init(Context context) {
        try{
            LayoutInflater.from(context).inflate(R.layout.widget_mplayer_controls, this, true);

            if(!isInEditMode()){
                mHandler = new Handler();
                mPlayButton = findViewById(R.id.mplayerControls_playButton);
                if(mPlayButton != null) {
                    mPlayButton.setOnClickListener(this);
                }
                mCurrentTime = findViewById(R.id.mplayerControls_currentTime);
                mRemainingTime = findViewById(R.id.mplayerControls_remainingTime);
                mSeekBar = findViewById(R.id.mplayerControls_seekbar);
                if(mSeekBar != null){
                    mSeekBar.setOnSeekBarChangeListener(this);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The first update runs 333 ms after this call, and the task then keeps itself going.
     */
    protected void initTimer() {
        try{
            mHandler.postDelayed(mUpdateTimeTask, 333);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try{
            // The player's live state, not the icon, decides whether a tap pauses or plays.
            if(view == mPlayButton && mPlayer != null){
                if(mPlayer.isPlaying()){
                    pause();
                } else {
                    play();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Left empty: the seek is applied only when the drag ends, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the periodic updates so they do not move the thumb while the user drags it.
        try{
            stopTimer();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try{
            stopTimer();
            // The progress is already in milliseconds, so it passes straight to seekTo; the timer
            // is then restarted.
            mPlayer.seekTo(seekBar.getProgress());
            initTimer();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void stopTimer() {
        try{
            mHandler.removeCallbacks(mUpdateTimeTask);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void pause() {
        try{
            // The icon switches to play even when the player is null or was not playing.
            setPlayIcon();
            if(mPlayer != null && mPlayer.isPlaying()){
                mPlayer.pause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void play() {
        try{
            if(mPlayButton != null){
                // Shows the pause icon for the action now available, and starts the player only if
                // it is not already playing.
                mPlayButton.setImageResource(R.drawable.ic_mplayer_pause);
            }
            if(mPlayer != null && !mPlayer.isPlaying()){
                mPlayer.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setPlayIcon() {
        try{
            if(mPlayButton != null){
                mPlayButton.setImageResource(R.drawable.ic_mplayer_play);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns to the start: the play icon, the seek bar at 0 and the player sought to 0, without
     * starting playback.
     */
    public void setReady() {
        try{
            setPlayIcon();
            if(mSeekBar != null){
                mSeekBar.setProgress(0);
            }
            if(mPlayer != null){
                mPlayer.seekTo(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideControls() {
        try{
            setVisibility(GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A positive timeout replaces any pending hide with a new one after that many milliseconds; a
     * timeout of zero or less shows the view and leaves any hide already pending in place.
     */
    public void showControls(int timeoutMs) {
        try{
            setVisibility(View.VISIBLE);
            if(timeoutMs > 0){
                mHandler.removeCallbacks(mHideControlsTask);
                mHandler.postDelayed(mHideControlsTask, timeoutMs);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Skipped once the view is destroyed, so a queued hide does not act on a torn-down view.
     */
    protected Runnable mHideControlsTask = new Runnable() {
        @Override
        public void run() {
            try{
                if(!isDestroyed){
                    hideControls();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
}
