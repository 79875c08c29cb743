// Stand-in for the Brightcove player SDK's catalog (the SDK is not served). It asks the playback API for a
// video by id, with the account's policy key, and reads its JSON into a Video. The system property
// "brightcove.playback.endpoint" (the stand-in server on this machine) replaces the base URL that the app
// gives. The callback comes on the main thread.
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Catalog {
    public static final String ENDPOINT_PROPERTY = "brightcove.playback.endpoint";

    protected final EventEmitter eventEmitter;
    protected final String accountId;
    protected final String policy;
    protected final String baseURL;

    protected Catalog(EventEmitter eventEmitter, String accountId, String policy, String baseURL) {
        this.eventEmitter = eventEmitter;
        this.accountId = accountId;
        this.policy = policy;
        this.baseURL = baseURL;
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Video video = fetch(videoId);
                main.post(() -> listener.onVideo(video));
            } catch (Exception e) {
                main.post(() -> listener.onError(String.valueOf(e.getMessage())));
            }
        }, "catalog").start();
    }

    private Video fetch(String videoId) throws Exception {
        String base = System.getProperty(ENDPOINT_PROPERTY, baseURL);
        URI uri = URI.create(base + "/accounts/" + accountId + "/videos/" + videoId);
        String body = new HttpService().doGetRequest(uri,
                policy == null ? Collections.emptyMap() : Collections.singletonMap("BCOV-Policy", policy));
        JSONObject json = new JSONObject(body);
        // Only the top-level fields that are plain values are copied, and of the sources only the
        // first one's src is kept, as "url". The real SDK's Video also carries its source
        // collections and cue points.
        Map<String, Object> properties = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (!(value instanceof JSONObject) && !(value instanceof JSONArray) && value != JSONObject.NULL) {
                properties.put(key, value);
            }
        }
        JSONArray sources = json.optJSONArray("sources");
        if (sources != null && sources.length() > 0) {
            properties.put("url", sources.getJSONObject(0).optString("src"));
        }
        return new Video(properties);
    }

    public static class Builder {
        protected final EventEmitter eventEmitter;
        protected final String accountId;
        protected String policy;
        protected String baseURL = "https://edge.api.brightcove.com/playback/v1";

        public Builder(EventEmitter eventEmitter, String accountId) {
            this.eventEmitter = eventEmitter;
            this.accountId = accountId;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Builder setBaseURL(String baseURL) {
            this.baseURL = baseURL;
            return this;
        }

        public Catalog build() {
            return new Catalog(eventEmitter, accountId, policy, baseURL);
        }
    }
}
