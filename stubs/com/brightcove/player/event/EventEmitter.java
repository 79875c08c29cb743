// Stand-in for the Brightcove player SDK's event emitter (the SDK is not served).
package com.brightcove.player.event;

import java.util.Map;

public interface EventEmitter {
    int on(String type, EventListener listener);

    int once(String type, EventListener listener);

    void off(String type, int token);

    void off();

    void emit(String type);

    void emit(String type, Map<String, Object> properties);

    /** Hands an answered request event back to whoever asked. */
    void respond(Event event);
}
