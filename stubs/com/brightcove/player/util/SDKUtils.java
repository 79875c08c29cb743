// Stand-in for the Brightcove player SDK's device helper (the SDK is not served): a TV is a device in
// television UI mode.
package com.brightcove.player.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public final class SDKUtils {
    private SDKUtils() {
    }

    public static boolean checkTvMode(Context context) {
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
