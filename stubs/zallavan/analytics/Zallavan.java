// Stand-in for the audience-measurement SDK behind the Ipsos tracker (an analytics service, not rebuilt here).
// It reports nothing: the calls that the app makes are accepted and do nothing.
package zallavan.analytics;

import android.content.Context;

public final class Zallavan {
    private Zallavan() {
    }

    public static void setOptOut(boolean optOut, Context context) {
    }

    public static void tcfInit(Context context, boolean enabled) {
    }

    public static void switchToNewEndpointWithApiKey(String endpoint, Context context) {
    }
}
