/*
 * Tracks the watched parts of one media item as segments of start and end milliseconds, plus total
 * buffering time, and reports them through Zallavan. The player wrapper opens a segment with
 * mediaPlay and closes it with mediaStop, mediaStartBuffering or mediaForceStop, and a segment is
 * kept only if it spans more than 1000 ms. For live and ad items player positions are replaced by
 * wall-clock time measured from playStart. saveCurrentState and close turn kept segments into a
 * key-value map and clear them; after close the media methods and close itself do nothing.
 */
package zallavan.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZallavanMediaItem {
    private ZallavanMediaSettings settings;
    private final List<ZallavanSegment> segments = new ArrayList<>();
    private ZallavanSegment currentSegment;

    /**
     * Wall-clock timestamps from System.currentTimeMillis; 0 means no buffering run or play run is
     * in progress.
     */
    private long bufferingStart = 0;
    private long bufferingTime = 0;
    private long playStart = 0;

    /**
     * Cleared only by close; once false, the media methods and close return at once.
     */
    private boolean sessionValid = true;
    /**
     * Set for live and ad items, whose player positions are ignored: their segments start at 0 and
     * end at the time elapsed since mediaPlay.
     */
    private boolean dummyPlaybackPosition = false;

    private ZallavanMediaItem() {}

    public ZallavanMediaSettings getSettings() {
        return settings;
    }
    public void setSettings(ZallavanMediaSettings Settings) {
        settings = Settings;
    }

    public static ZallavanMediaItem createItem(ZallavanMediaSettings settings) {
        final ZallavanMediaItem item = new ZallavanMediaItem();
        item.settings = settings;

        if (settings.getType().equals(ZallavanMediaSettings.MediaType.VIDEO_LIVE)
                || settings.getType().equals(ZallavanMediaSettings.MediaType.AUDIO_LIVE)
                || settings.getType().equals(ZallavanMediaSettings.MediaType.AD)) {
            item.dummyPlaybackPosition = true;
        }

        return item;
    }

    public void mediaPlay(long position) {
        if (!sessionValid) {
            return;
        }

        if (dummyPlaybackPosition) {
            position = 0;
        }

        playStart = System.currentTimeMillis();

        // Resuming play ends any buffering run so its time is added to bufferingTime.
        mediaStopBuffering();

        // Any segment still open is dropped unsaved when a new one starts.
        currentSegment = new ZallavanSegment();
        currentSegment.first = position;
    }

    public void mediaStop(long position) {
        if (!sessionValid) {
            return;
        }

        // Live and ad items use elapsed time as the end, e.g. a stop 4000 ms after mediaPlay gives
        // segment 0 to 4000; with no play start the position stays 0 and nothing is kept.
        if (dummyPlaybackPosition) {
            position = 0;
            if (playStart != 0) {
                position = System.currentTimeMillis() - playStart;
            }
        }

        playStart = 0;

        mediaStopBuffering();

        // A position at or below 0, or not after the start, discards the segment; e.g. play at
        // 5000 and stop at 6500 keeps 5000 to 6500, while a stop at 5800 spans 800 ms and is
        // dropped.
        if (position > 0 && currentSegment != null) {
            if (currentSegment.first < position) {
                currentSegment.second = position;

                if ((currentSegment.second - currentSegment.first) > 1000) {
                    segments.add(currentSegment);
                }
            }
        }

        currentSegment = null;
    }

    public void mediaForceStop() {
        if (!sessionValid) {
            return;
        }

        // Ignores the player position and extends the start by elapsed wall-clock time, e.g. a
        // start of 5000 with 3000 ms since mediaPlay gives 5000 to 8000.
        long position = 0;
        if (playStart != 0) {
            position = System.currentTimeMillis() - playStart;
        }

        playStart = 0;

        mediaStopBuffering();

        if (position > 0 && currentSegment != null) {
            currentSegment.second = currentSegment.first + position;

            if ((currentSegment.second - currentSegment.first) > 1000) {
                segments.add(currentSegment);
            }
        }

        currentSegment = null;
    }

    public void mediaStartBuffering(long position) {
        if (!sessionValid) {
            return;
        }

        // Buffering is timed from here until mediaStopBuffering, which mediaPlay, mediaStop and
        // mediaForceStop call.
        bufferingStart = System.currentTimeMillis();

        if (dummyPlaybackPosition) {
            position = 0;
            if (playStart != 0) {
                position = System.currentTimeMillis() - playStart;
            }
        }

        // Closes the play segment the same way mediaStop does, but leaves bufferingStart running.
        playStart = 0;

        if (position > 0 && currentSegment != null) {
            if (currentSegment.first < position) {
                currentSegment.second = position;

                if ((currentSegment.second - currentSegment.first) > 1000) {
                    segments.add(currentSegment);
                }
            }
        }

        currentSegment = null;
    }

    public void mediaStopBuffering() {
        if (!sessionValid) {
            return;
        }

        if (bufferingStart != 0) {
            bufferingTime += System.currentTimeMillis() - bufferingStart;
        }

        bufferingStart = 0;
    }

    public void saveCurrentState() {
        saveData(false);
    }

    public void close() {
        if (!sessionValid) {
            return;
        }

        // An item still playing has its segment closed through mediaStop, with the elapsed time as
        // position, before the session ends.
        if (playStart != 0){
            mediaStop(System.currentTimeMillis() - playStart);
        }

        sessionValid = false;
        currentSegment = null;
        bufferingStart = 0;

        saveData(true);
    }

    /**
     * Synchronized on the item, so two saves never build from or clear the segment list at the
     * same time.
     */
    private synchronized void saveData(boolean removeMemory) {
        try {
            JSONArray data = new JSONArray();

            long duration = 0;

            for (ZallavanSegment segment : segments) {
                duration += segment.second - segment.first;
                JSONObject obj = new JSONObject();
                obj.put("start", segment.first);
                obj.put("end", segment.second);
                data.put(obj);
            }

            // With no positive watched time nothing is reported, and buffering time and segments
            // are discarded.
            if (duration <= 0) {
                bufferingTime = 0;
                segments.clear();
                return;
            }

            Map<String, String> mediaData = new HashMap<>();

            mediaData.put("upload_media_name", settings.getName());
            mediaData.put("upload_media_player_name", settings.getPlayerName());
            mediaData.put("upload_media_player_id", settings.getPlayerID());
            mediaData.put("upload_media_category", settings.getCategory());
            mediaData.put("upload_media_format", settings.getFormat());
            mediaData.put("upload_media_type", settings.getType().name());

            // Live items have no end, so they report Long.MAX_VALUE as duration instead of the
            // settings' value.
            if (settings.getType().equals(ZallavanMediaSettings.MediaType.VIDEO_LIVE) ||
                    settings.getType().equals(ZallavanMediaSettings.MediaType.AUDIO_LIVE)) {
                mediaData.put("upload_media_duration", "" + Long.MAX_VALUE);
            } else {
                mediaData.put("upload_media_duration", "" + settings.getDuration());
            }

            mediaData.put("upload_media_buffering", "" + bufferingTime);
            mediaData.put("upload_media_time", "" + duration);
            mediaData.put("upload_media_segments", data.toString());

            // close passes true and uses the async save; saveCurrentState passes false and saves
            // directly.
            if (removeMemory) {
                Zallavan.saveMediaDataAsync(mediaData);
            } else {
                Zallavan.saveMediaData(mediaData);
            }
        } catch (Exception ignored) {
        } finally {
            // Runs after a save, an early return or a swallowed exception alike, so each report
            // covers only what accumulated since the previous one and data from a failed save is
            // not retried.
            bufferingTime = 0;
            segments.clear();
        }
    }
}
