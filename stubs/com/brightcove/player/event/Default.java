// Stand-in for the Brightcove player SDK's marker of a listener's default handler (the SDK is not served).
package com.brightcove.player.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Default {
}
