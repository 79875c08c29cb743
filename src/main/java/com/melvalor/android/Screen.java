/*
 * A Context obtained per activity that also reports whether it is running.
 */
package com.melvalor.android;

public interface Screen extends Context {
    boolean isRunning();
}
