/*
 * Custom playback bar that drives an ExoPlayer: the play button, the fullscreen button and the
 * seek bar. The seek bar uses milliseconds for both its max and its progress. A main-thread
 * Handler runs mUpdateTimeTask every 333 ms to copy the player's position and duration into the
 * labels and the seek bar. A second task hides the whole bar after a delay. setMediaPlayer or play
 * starts the polling, pause and seek drags stop it, and destroy ends it for good.
 */
package com.sollario.reader_sdk.widget.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.common.Player;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class MplayerControls  extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = MplayerControls.class.getSimpleName();

    @Nullable
    protected ExoPlayer mPlayer;

    /**
     * Invoked after isFullscreen has already been flipped, so the listener sees the new state.
     */
    protected View.OnClickListener mFullscreenClickListener;

    protected boolean isDestroyed = false;

    /**
     * Created only outside edit mode and nulled by destroy; calls made in either case throw, and
     * the surrounding catch blocks swallow the error.
     */
    protected Handler mHandler;
    protected ImageView mPlayButton, mFullscreenButton;
    protected TextView mCurrentTime, mRemainingTime;
    protected SeekBar mSeekBar;

    protected boolean isFullscreen = false;

    /**
     * Records the last play() or pause() call, not the player's real state; the player can stop on
     * its own without this changing.
     */
    protected boolean isPlaying = false;

    // Refreshes the time labels and seek bar, then reschedules itself while a player is attached
    protected Runnable mUpdateTimeTask =  new Runnable() {
        public void run()
        {try
            {
                // A task already queued before destroy still runs once, so it checks this flag and
                // stops rescheduling itself.
                if (mPlayer == null || isDestroyed) {
                    return;
                }
                updateDisplay();
                if (mHandler != null) {
                    mHandler.postDelayed(this, 333);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Posted by showControls; pause and setMediaPlayer also cancel it because they clear every
     * pending callback.
     */
    protected Runnable mHideControlsTask = () ->
    {
        try
        {
            if (isDestroyed){
                return;
            }
            hideControls();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    };

    public MplayerControls(Context context) {
        super(context);
        init(context);
    }

    public MplayerControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MplayerControls(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi
    public MplayerControls(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    protected void init(Context context){
        try
        {
            LayoutInflater.from(context).inflate(R.layout.widget_mplayer_controls, this, true);

            // The layout editor gets only the inflated layout: there is no handler and no
            // listeners.
            if (!this.isInEditMode()) {
                mHandler = new Handler(Looper.getMainLooper());

                mPlayButton = (ImageView) findViewById(R.id.mplayerControls_playButton);
                if (mPlayButton != null) {
                    mPlayButton.setOnClickListener(this);
                }

                mFullscreenButton = (ImageView) findViewById(R.id.mplayerControls_fullscreenButton);
                if (mFullscreenButton != null) {
                    mFullscreenButton.setOnClickListener(this);
                }

                mCurrentTime = (TextView) findViewById(R.id.mplayerControls_currentTime);
                mRemainingTime = (TextView) findViewById(R.id.mplayerControls_remainingTime);

                mSeekBar = (SeekBar) findViewById(R.id.mplayerControls_seekbar);
                if(mSeekBar!=null) {
                    mSeekBar.setOnSeekBarChangeListener(this);
                }
                setPlayIcon();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected void initTimer() {
        try
        {
            // A single post starts the chain, and mUpdateTimeTask then reposts itself.
            mHandler.postDelayed(mUpdateTimeTask, 333);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFullscreen() {
        return isFullscreen;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public int getProgress() {
        try {
            if (mSeekBar != null) {
                return mSeekBar.getProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        try
        {
            // The choice uses the player's actual isPlaying(), not the isPlaying field, so a clip
            // that ended by itself resumes correctly.
            if(view == mPlayButton){
                if(mPlayer != null){
                    if(mPlayer.isPlaying()){
                        pause();
                    }else{
                        play();
                    }
                }
            }else if(view == mFullscreenButton){
                isFullscreen = !isFullscreen;
                if(mFullscreenClickListener != null) {
                    mFullscreenClickListener.onClick(view);
                }
                // Sets the flag to the value it already has and switches the button icon to exit
                // or enter.
                setFullscreenStatus(isFullscreen);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected int mProgress = 0;

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The fromUser flag is ignored, so updateProgress polling also lands here, not just drags.
        mProgress = i;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        try {
            // Stops polling so the 333 ms updates do not pull the thumb back while the user drags
            // it.
            stopTimer();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            stopTimer();

            if (mPlayer != null) {
                // Progress is in milliseconds because updateDuration and updateProgress set max
                // and progress from player times, so it passes straight to seekTo.
                mPlayer.seekTo(seekBar.getProgress());
            }

            initTimer();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void pause(){
        try
        {
            setPlayIcon();
            isPlaying = false;
            // Refreshes the labels once so they show the exact paused position after polling
            // stops.
            updateDisplay();
            // Removes both the time updates and any pending auto-hide of the controls.
            mHandler.removeCallbacksAndMessages(null);

            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void play(){
        try {
            if (mPlayButton != null) {
                mPlayButton.setImageResource(R.drawable.ic_mplayer_pause);
            }
            // Clearing first keeps play() from starting a second polling chain when called while
            // one is already running.
            stopTimer();
            initTimer();
            isPlaying = true;

            if (mPlayer != null && !mPlayer.isPlaying()) {
                mPlayer.play();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setCurrentTime(String text){
        try {
            if (mCurrentTime != null) {
                mCurrentTime.setText(text);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setFullscreenClickListener(OnClickListener listener) {
        mFullscreenClickListener = listener;
    }

    /**
     * Updates only the flag and the icon; it does not call mFullscreenClickListener.
     */
    public void setFullscreenStatus(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if(isFullscreen) {
            mFullscreenButton.setImageResource(R.drawable.ic_mplayer_fullscreen_exit);
        }else {
            mFullscreenButton.setImageResource(R.drawable.ic_mplayer_fullscreen_enter);
        }
    }

    public void setMediaPlayer(ExoPlayer player) {
        try
        {
            mPlayer = player;
            if(player != null) {
                // Clears earlier timers and hide tasks before starting fresh polling for the new
                // player; passing null leaves pending callbacks alone.
                mHandler.removeCallbacksAndMessages(null);
                initTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlayIcon() {
        try {
            if (mPlayButton != null) {
                mPlayButton.setImageResource(R.drawable.ic_mplayer_play);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setReady(){
        try {
            setPlayIcon();
            if (mSeekBar != null) {
                mSeekBar.setProgress(0);
            }
            if (mPlayer != null) {
                // Rewinds the player as well, so the seek bar and the playback position agree at
                // zero.
                mPlayer.seekTo(0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setRemainingTime(String text) {
        try {
            if (mRemainingTime != null) {
                mRemainingTime.setText(text);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void hideControls() {
        try
        {
            setVisibility(INVISIBLE);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void hideFullscreenButton() {
        try
        {
            if(mFullscreenButton != null) {
                // Posted to the button's queue so the change runs on the UI thread; failures go to
                // ReaderManager instead of being printed.
                mFullscreenButton.post(() -> mFullscreenButton.setVisibility(GONE));
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void showControls(int delayToHideMS) {
        try
        {
            setVisibility(VISIBLE);
            // A delay of zero or less keeps the bar visible, but a hide task posted earlier still
            // fires.
            if (delayToHideMS > 0) {
                // Removing the old task first means only the most recent delay counts.
                mHandler.removeCallbacks(mHideControlsTask);
                mHandler.postDelayed(mHideControlsTask, delayToHideMS);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected void stopTimer(){
        try
        {
            mHandler.removeCallbacks(mUpdateTimeTask);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected void updateDisplay() {
        try
        {
            long dur = mPlayer != null?mPlayer.getDuration():0;
            // ExoPlayer reports an unknown duration as a negative value; that and zero skip the
            // update so the labels stay as they were.
            if(dur>0) {
                long currentPosition = mPlayer != null?mPlayer.getCurrentPosition():0;
                // The remaining-time label gets the full duration, formatted, not duration minus
                // position.
                setRemainingTime(""+milliSecondsToTimer(dur));
                setCurrentTime("" + milliSecondsToTimer(currentPosition));
                updateProgress(currentPosition);
                updateDuration(dur);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void updateDuration(long dur){
        try {
            if(mSeekBar!=null) {
                // Durations above Integer.MAX_VALUE ms make toIntExact throw ArithmeticException;
                // the catch leaves the max unchanged.
                mSeekBar.setMax(Math.toIntExact(dur));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void updateProgress(long pos){
        try {
            if(mSeekBar!=null) {
                // Same overflow rule as updateDuration; a position too large to fit in an int is
                // dropped.
                mSeekBar.setProgress(Math.toIntExact(pos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss with only seconds zero-padded. For example 65000 gives 0 h,
     * 1 min, 5 s, so "1:05". 3725000 gives 1 h, 2 min, 5 s, so "1:2:05". 0 gives "0:00".
     */
    public static String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        int hours = (int)( milliseconds / (1000*60*60));
        // Takes the remainder within the hour and then whole minutes: 3725000 % 3600000 = 125000,
        // / 60000 = 2.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);

        if(hours > 0){
            finalTimerString = hours + ":";
        }

        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        return  finalTimerString;
    }

    public void destroy() {
        try {
            isDestroyed = true;
            if (mHandler != null) {
                // Drops every queued time update and hide task; nulling the handler means later
                // timer calls throw and are caught.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            mPlayer = null;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
