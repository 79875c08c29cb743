package com.melvalor.android.internal.util;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.TimeZone;

public class DeviceUtil {
    public static boolean isEmulator() {
        // Treated as an emulator when the build fingerprint contains "generic" or "vbox"; the
        // check is case-sensitive.
        return Build.FINGERPRINT.contains("generic") || Build.FINGERPRINT.contains("vbox");
    }

    /**
     * Represents the way the TZ is represented like US/Pacific
     */
    @Nullable
    public static String timeZoneString() {
        String timeZone = null;
        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            // The zone ID, such as "US/Pacific", not a display name or offset; null only when no
            // default zone is returned.
            timeZone = tz.getID();
        }
        
        return timeZone;
    }
    
    /**
     * Represents the device as manufacturer and model
     */
    @NonNull
    public static String machine() {
        // Emulators all report one fixed label, so their manufacturer and model are never sent.
        if (isEmulator()) {
            return "Android emulator";
        }

        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Represents the way the OS version is represented like 2.3.7
     */
    @NonNull
    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }
}
