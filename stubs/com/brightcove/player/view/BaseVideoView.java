// Stand-in for the Brightcove player SDK's video view (the SDK and its player are not served). It keeps a
// list of videos and "plays" the current one on a clock: the playhead moves with time and the view sends the
// player's events (didSetVideo, play/didPlay, progress, pause/didPause, seekTo, completed...). It decodes and
// shows no picture.
package com.brightcove.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseVideoView extends FrameLayout {
    private static final long PROGRESS_INTERVAL = 500;

    /** The playback engine; the stand-in has no player object. */
    public static final class Playback {
        public Object getPlayer() {
            return null;
        }
    }

    protected final EventEmitter eventEmitter = new EventEmitterImpl();
    private final List<Video> videos = new ArrayList<>();
    private final Map<String, List<Integer>> addedListeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BrightcoveMediaController mediaController = new BrightcoveMediaController();
    private final Playback playback = new Playback();
    private Video current;
    private boolean playing;
    private int playhead;
    private long playStartedAt;
    private int playheadAtStart;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            updatePlayhead();
            int duration = getDuration();
            if (duration > 0 && playhead >= duration) {
                playhead = duration;
                playing = false;
                emit(EventType.PROGRESS, progress());
                emit(EventType.COMPLETED, progress());
                return;
            }
            emit(EventType.PROGRESS, progress());
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private final ImageView stillView;

    protected BaseVideoView(Context context) {
        this(context, null);
    }

    protected BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stillView = new ImageView(context);
        addView(stillView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The still (poster) image shown over the video before it plays; the stand-in leaves it blank. */
    public ImageView getStillView() {
        return stillView;
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public Playback getPlayback() {
        return playback;
    }

    public BrightcoveMediaController getBrightcoveMediaController() {
        return mediaController;
    }

    /**
     * This is always null here. The real view returns its closed-caption overlay view.
     */
    public View getClosedCaptioningView() {
        return null;
    }

    public int getMeasuredVideoWidth() {
        return getWidth();
    }

    public int getMeasuredVideoHeight() {
        return getHeight();
    }

    public void finishInitialization() {
        emit("readyToPlay", null);
    }

    public int addListener(String type, EventListener listener) {
        int token = eventEmitter.on(type, listener);
        addedListeners.computeIfAbsent(type, k -> new ArrayList<>()).add(token);
        return token;
    }

    /** Removes the listeners added through this view. */
    public void removeListeners() {
        for (Map.Entry<String, List<Integer>> entry : addedListeners.entrySet()) {
            for (int token : entry.getValue()) {
                eventEmitter.off(entry.getKey(), token);
            }
        }
        addedListeners.clear();
    }

    private void emit(String type, Map<String, Object> properties) {
        eventEmitter.emit(type, properties);
    }

    private Map<String, Object> progress() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("playheadPosition", playhead);
        properties.put("duration", getDuration());
        properties.put("video", current);
        return properties;
    }

    public void add(Video video) {
        videos.add(video);
        if (current == null) {
            setCurrent(video);
        }
    }

    private void setCurrent(Video video) {
        current = video;
        playhead = 0;
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", video);
        emit(EventType.DID_SET_VIDEO, properties);
        properties.put("duration", video.getDuration());
        emit(EventType.VIDEO_DURATION_CHANGED, properties);
        emit(EventType.VIDEO_SIZE_KNOWN, properties);
    }

    public void start() {
        if (current == null || playing) {
            return;
        }
        if (getDuration() > 0 && playhead >= getDuration()) {
            playhead = 0;
        }
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        playheadAtStart = playhead;
        emit(EventType.PLAY, progress());
        emit(EventType.DID_PLAY, progress());
        handler.postDelayed(tick, PROGRESS_INTERVAL);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        updatePlayhead();
        playing = false;
        handler.removeCallbacks(tick);
        emit(EventType.PAUSE, progress());
        emit(EventType.DID_PAUSE, progress());
    }

    public void stopPlayback() {
        boolean wasPlaying = playing;
        playing = false;
        handler.removeCallbacks(tick);
        playhead = 0;
        if (wasPlaying) {
            emit(EventType.STOP, progress());
            emit(EventType.DID_STOP, progress());
        }
    }

    public void seekTo(long position) {
        seekTo((int) position);
    }

    public void seekTo(int position) {
        updatePlayhead();
        Map<String, Object> properties = progress();
        properties.put("seekPosition", position);
        emit(EventType.SEEK_TO, properties);
        playhead = Math.max(0, position);
        playStartedAt = SystemClock.uptimeMillis();
        playheadAtStart = playhead;
        emit(EventType.DID_SEEK_TO, progress());
    }

    public void clear() {
        stopPlayback();
        videos.clear();
        current = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        updatePlayhead();
        return playhead;
    }

    public int getDuration() {
        return current == null ? 0 : current.getDuration();
    }

    private void updatePlayhead() {
        if (playing) {
            playhead = playheadAtStart + (int) (SystemClock.uptimeMillis() - playStartedAt);
        }
    }
}
