// Stand-in for the Brightcove player SDK's base of player components (the SDK is not served).
package com.brightcove.player.event;

public abstract class AbstractComponent {
    protected final EventEmitter eventEmitter;

    protected AbstractComponent(EventEmitter eventEmitter, Class<?> component) {
        this.eventEmitter = eventEmitter;
    }

    protected int addListener(String type, EventListener listener) {
        return eventEmitter.on(type, listener);
    }
}
