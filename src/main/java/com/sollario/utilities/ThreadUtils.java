package com.sollario.utilities;

import android.os.Looper;
import android.util.Log;

/**
 * Thread diagnostics for debug builds.
 */
public final class ThreadUtils {

    private static final String TAG = "ThreadUtils";

    private ThreadUtils() {
    }

    /** True when called on the main (UI) thread; logs which thread the caller runs on. */
    public static boolean checkForUiThread() {
        boolean onUiThread = Looper.myLooper() == Looper.getMainLooper();
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, (onUiThread ? "UI thread: " : "worker thread: ") + Thread.currentThread().getName());
        }
        return onUiThread;
    }
}
