// Stand-in for the Brightcove player SDK's video (the SDK is not served): the video's properties as the
// playback API gives them (id, name, description, duration in ms, poster, source url).
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

public class Video {
    private final Map<String, Object> properties;

    public Video(Map<String, Object> properties) {
        this.properties = new HashMap<>(properties);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getId() {
        return (String) properties.get("id");
    }

    public String getName() {
        return (String) properties.get("name");
    }

    /** The length in ms, 0 when unknown. */
    public int getDuration() {
        Object value = properties.get("duration");
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public String toString() {
        return "Video(" + getId() + ", " + getName() + ")";
    }
}
