/*
 * Filters log calls against a threshold and writes those that pass to android.util.Log under one
 * shared tag, prefixing each message with the caller's tag in brackets. The volatile threshold is
 * shared by all threads. It can be set directly, or set to a default chosen from the host app's
 * debug status.
 */
package com.melvalor.android.internal.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;

public class Logger {
    private static final String LOG_TAG = "Melvalor";

    private static volatile int logThreshold = -1;   // negative until a threshold is established

    public static void log(int priority, @NonNull String tag, @Nullable Throwable exception, String... message) {
        // Integer.MAX_VALUE is always logged; otherwise only priorities from ERROR up to the threshold
        if (priority < LogLevel.ERROR || priority > logThreshold && priority != Integer.MAX_VALUE) {
            return;
        }
        StringBuilder logMessage = new StringBuilder();
        logMessage.append(" [").append(tag).append("] ");
        if (null != message) {
            for (String part : message) {
                logMessage.append(part);
            }
        }
        if (Integer.MAX_VALUE == priority) {
            Log.e(LOG_TAG, logMessage.toString(), exception);
        }
        else if (priority >= LogLevel.DEBUG) {
            Log.d(LOG_TAG, logMessage.toString(), exception);
        }
        else if (priority >= LogLevel.INFO) {
            Log.i(LOG_TAG, logMessage.toString(), exception);
        }
        else if (priority >= LogLevel.WARN) {
            Log.w(LOG_TAG, logMessage.toString(), exception);
        }
        else if (priority >= LogLevel.ERROR) {
            Log.e(LOG_TAG, logMessage.toString(), exception);
        }
    }

    public static void setLogThreshold(int logThreshold) {
        Logger.logThreshold = logThreshold;
    }

    /**
     * With onlyIfNotEstablished true, a threshold that is already set is kept. If
     * DependencyManager has no Application yet, the app counts as non-debug and the default
     * becomes OFF.
     */
    public static void setLogThresholdToDefault(boolean onlyIfNotEstablished) {
        if (!onlyIfNotEstablished || Logger.logThreshold < 0) {
            Logger.setLogThreshold(HostAppUtil.appIsDebugBuildOrDebuggable() ? LogLevel.WARN : LogLevel.OFF);
        }
    }
}
