// Stand-in for the Brightcove player SDK's event emitter (the SDK is not served): listeners by event type,
// called at once, in the order they came; "*" hears every event.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventEmitterImpl implements EventEmitter {
    private static final class Entry {
        final int token;
        final EventListener listener;
        final boolean once;

        Entry(int token, EventListener listener, boolean once) {
            this.token = token;
            this.listener = listener;
            this.once = once;
        }
    }

    private final Map<String, List<Entry>> listeners = new LinkedHashMap<>();
    private int nextToken = 1;

    private synchronized int add(String type, EventListener listener, boolean once) {
        int token = nextToken++;
        listeners.computeIfAbsent(type, k -> new ArrayList<>()).add(new Entry(token, listener, once));
        return token;
    }

    @Override
    public int on(String type, EventListener listener) {
        return add(type, listener, false);
    }

    @Override
    public int once(String type, EventListener listener) {
        return add(type, listener, true);
    }

    @Override
    public synchronized void off(String type, int token) {
        List<Entry> entries = listeners.get(type);
        if (entries != null) {
            entries.removeIf(e -> e.token == token);
        }
    }

    @Override
    public synchronized void off() {
        listeners.clear();
    }

    @Override
    public void emit(String type) {
        emit(type, null);
    }

    @Override
    public void emit(String type, Map<String, Object> properties) {
        dispatch(new Event(type, properties));
    }

    @Override
    public void respond(Event event) {
        dispatch(new Event(event.type + "Response", event.properties));
    }

    private void dispatch(Event event) {
        List<Entry> targets = new ArrayList<>();
        synchronized (this) {
            for (String key : new String[]{event.type, "*"}) {
                List<Entry> entries = listeners.get(key);
                if (entries != null) {
                    targets.addAll(entries);
                    entries.removeIf(e -> e.once);
                }
            }
        }
        for (Entry entry : targets) {
            entry.listener.processEvent(event);
        }
    }
}
