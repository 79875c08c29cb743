// Stand-in for the recommendations network SDK's error reporter (the SDK is not served): errors go to the log.
package com.outbrain.OBSDK.Errors;

import android.util.Log;

public final class OBErrorReporting {
    private static final OBErrorReporting INSTANCE = new OBErrorReporting();

    private OBErrorReporting() {
    }

    public static OBErrorReporting getInstance() {
        return INSTANCE;
    }

    public void reportErrorToServer(Exception e) {
        Log.w("OBErrorReporting", "recommendations error", e);
    }
}
