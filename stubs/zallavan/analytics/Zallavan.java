// Stand-in for the Zallavan audience-measurement SDK behind the Ipsos tracker (an analytics service, not rebuilt
// here): it keeps the opt-out and endpoint settings it is given and logs media records instead of uploading them.
package zallavan.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class Zallavan {
    private static final String TAG = "Zallavan";
    private static boolean optOut;
    private static boolean tcfEnabled;
    private static String endpoint;

    private Zallavan() {
    }

    public static void setOptOut(boolean optOut, Context context) {
        Zallavan.optOut = optOut;
    }

    public static void tcfInit(Context context, boolean enabled) {
        tcfEnabled = enabled;
    }

    public static void switchToNewEndpointWithApiKey(String endpoint, Context context) {
        Zallavan.endpoint = endpoint;
    }

    public static void saveMediaData(Map<String, String> mediaData) {
        if (!optOut) {
            Log.i(TAG, "media " + mediaData + " -> " + endpoint);
        }
    }

    public static void saveMediaDataAsync(Map<String, String> mediaData) {
        new Thread(() -> saveMediaData(mediaData)).start();
    }
}
