// Stand-in for the Brightcove player SDK's media controls (the SDK is not served): shown or hidden, hidden
// again after the timeout.
package com.brightcove.player.mediacontroller;

import android.os.Handler;
import android.os.Looper;

public class BrightcoveMediaController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showing;
    private int showHideTimeout = 3000;

    public void show() {
        showing = true;
        handler.removeCallbacksAndMessages(null);
        if (showHideTimeout > 0) {
            handler.postDelayed(this::hide, showHideTimeout);
        }
    }

    public void hide() {
        showing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowHideTimeout(int timeout) {
        showHideTimeout = timeout;
    }

    /** Drops the pending hide: the controls take no more listeners' time. */
    public void removeListeners() {
        handler.removeCallbacksAndMessages(null);
    }
}
