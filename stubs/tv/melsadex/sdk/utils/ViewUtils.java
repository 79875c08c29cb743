// Stand-in for the ad SDK's view helpers (the SDK is not served).
package tv.melsadex.sdk.utils;

import android.content.Context;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
