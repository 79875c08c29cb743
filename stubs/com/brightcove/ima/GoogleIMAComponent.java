// Stand-in for the Brightcove IMA plugin (the plugin and the ad servers are not served). Before the first
// play it asks the app for its ad requests ("adsRequestForVideo"); no ad can be fetched here, so once the app
// has answered it reports "didFailToPlayAd" and the video plays on.
package com.brightcove.ima;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.view.BaseVideoView;

import java.util.HashMap;
import java.util.Map;

public class GoogleIMAComponent {
    /** The ad player: it never plays here. */
    public static final class AdPlayer {
        public boolean isPlaying() {
            return false;
        }

        public void pause() {
        }
    }

    private final EventEmitter eventEmitter;
    private final AdPlayer adPlayer = new AdPlayer();
    private long adPosition;
    private boolean asked;

    private GoogleIMAComponent(BaseVideoView videoView, EventEmitter eventEmitter, boolean useAdRules) {
        this.eventEmitter = eventEmitter;
        eventEmitter.on(EventType.ADS_REQUEST_FOR_VIDEO + "Response", this::onAdsRequests);
        eventEmitter.on(EventType.PLAY, event -> {
            if (!asked) {
                asked = true;
                Map<String, Object> properties = new HashMap<>();
                properties.put("video", event.properties.get("video"));
                eventEmitter.emit(EventType.ADS_REQUEST_FOR_VIDEO, properties);
            }
        });
    }

    private void onAdsRequests(Event event) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("error", "no ad server here");
        properties.put("adsRequests", event.properties.get("adsRequests"));
        eventEmitter.emit(EventType.DID_FAIL_TO_PLAY_AD, properties);
    }

    public AdPlayer getVideoAdPlayer() {
        return adPlayer;
    }

    public void setAdPosition(int position) {
        adPosition = position;
    }

    public static class Builder {
        private final BaseVideoView videoView;
        private final EventEmitter eventEmitter;
        private boolean useAdRules;

        public Builder(BaseVideoView videoView, EventEmitter eventEmitter) {
            this.videoView = videoView;
            this.eventEmitter = eventEmitter;
        }

        public Builder setUseAdRules(boolean useAdRules) {
            this.useAdRules = useAdRules;
            return this;
        }

        public GoogleIMAComponent build() {
            return new GoogleIMAComponent(videoView, eventEmitter, useAdRules);
        }
    }
}
