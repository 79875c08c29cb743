package com.sollario.downloads.components;

/**
 * Settings of the system download requests.
 */
public final class DownloadConsts {
    /** Whether the SDK's downloads show in the system's downloads list and notifications. */
    public static boolean SHOW_IN_DOWNLOADS_UI = false;

    private DownloadConsts() {
    }
}
