/*
 * Process-wide event bus: one lazily created instance holds the listeners, and dispatch hands each
 * named event and its data map to every listener in the order the listeners were added.
 */
package com.soldebex.pdf.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.EventTracker2;

public final class EventHandler {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EventHandler instance;
    private final List<EventListener> listeners = new ArrayList<>();

    public static EventHandler getInstance() {
        if (instance == null) {
            synchronized (EventHandler.class) {
                if (instance == null) {
                    instance = new EventHandler();
                }
            }
        }
        return instance;
    }

    public static void addListener(EventListener listener) {
        getInstance().listeners.add(listener);
    }

    public static boolean fire(String event) {
        return dispatch(event, new HashMap());
    }

    /**
     * Every listener is called, even after one returns true, and the result is true if any of them
     * returned true. Each listener gets its own EventData, but all share the same map.
     */
    public static boolean dispatch(String event, HashMap data) {
        EventTracker2.track();

        boolean cancelled = false;
        for (EventListener listener : getInstance().listeners) {
            if (listener.onEvent(new EventData(event, data))) {
                cancelled = true;
            }
        }

        return cancelled;
    }

    public interface EventListener {
        boolean onEvent(EventData data);
    }

    public static class EventData {
        public final String name;
        public final HashMap data;

        public EventData(String name, HashMap data) {
            this.name = name;
            this.data = data;
        }
    }
}
