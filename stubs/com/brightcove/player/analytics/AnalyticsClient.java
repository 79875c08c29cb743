// Stand-in for the Brightcove player SDK's analytics client (an analytics service, not rebuilt here): events
// go to the log.
package com.brightcove.player.analytics;

import android.content.Context;
import android.util.Log;

public final class AnalyticsClient {
    private static AnalyticsClient instance;

    private AnalyticsClient() {
    }

    public static synchronized AnalyticsClient getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsClient();
        }
        return instance;
    }

    public void publish(AbstractAnalyticsEvent event, IAnalyticsErrorListener errorListener) {
        Log.i("BrightcoveAnalytics", event.kind + " " + event.userToken + " " + event.payload);
    }
}
