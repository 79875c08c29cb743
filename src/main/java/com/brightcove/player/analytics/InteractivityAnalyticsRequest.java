/*
 * Publishes an analytics event built from the given interaction and user token through the
 * context's analytics client, logging a fixed error message if publishing fails.
 */
package com.brightcove.player.analytics;

import android.content.Context;
import android.util.Log;

public class InteractivityAnalyticsRequest {

    public static final String TAG = InteractivityAnalyticsRequest.class.getSimpleName();

    public void send(final Context context, String userInteraction, String userToken) {
        // The error data passed in is ignored, so only the fixed message is logged.
        IAnalyticsErrorListener errorListener = data ->
                Log.e(TAG, "Interactivity Analytics Error");
        AnalyticsClient.getInstance(context).publish(
                AbstractAnalyticsEvent.create(0, userInteraction, userToken), errorListener
        );
    }
}
