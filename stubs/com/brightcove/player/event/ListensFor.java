// Stand-in for the Brightcove player SDK's annotation of the events a component hears (the SDK is not served).
package com.brightcove.player.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ListensFor {
    String[] events();
}
