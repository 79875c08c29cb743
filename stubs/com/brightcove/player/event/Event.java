// Stand-in for the Brightcove player SDK's event (the SDK is not served): a type and its properties.
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

public class Event {
    public final String type;
    public final Map<String, Object> properties = new HashMap<>();

    public Event(String type) {
        this.type = type;
    }

    public Event(String type, Map<String, Object> properties) {
        this(type);
        if (properties != null) {
            this.properties.putAll(properties);
        }
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Event(" + type + ", " + properties + ")";
    }
}
