package com.sollario.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Screen and device facts used to pick layouts and scale content.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The display's density scale (1.0 at mdpi). */
    public static float getScreenDensityScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** True on a Google-made device. */
    public static boolean isGoogle() {
        return "google".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isInDarkMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** A phone: smallest width below 600dp. */
    public static boolean isPhone(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /** A large tablet: screen layout size xlarge. */
    public static boolean isXLargeTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }
}
