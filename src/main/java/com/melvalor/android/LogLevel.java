package com.melvalor.android;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Levels are spaced so a threshold admits every level at or below it; ALL uses Integer.MAX_VALUE
 * so any level passes.
 */
@IntDef({LogLevel.OFF, LogLevel.ERROR, LogLevel.WARN, LogLevel.INFO, LogLevel.DEBUG, LogLevel.ALL})
@Retention(RetentionPolicy.SOURCE)
public @interface LogLevel {
    /**
     * No logs will be displayed.
     */
    int OFF = 0;

    /**
     * Error level.
     */
    int ERROR = 1000;

    /**
     * Warning level.
     */
    int WARN = 2000;

    /**
     * Info level.
     */
    int INFO = 3000;

    /**
     * Debug level.
     */
    int DEBUG = 4000;

    /**
     * All logs will be displayed.
     */
    int ALL = Integer.MAX_VALUE;
}
