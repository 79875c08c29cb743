// Stand-in for the Brightcove player SDK's analytics error callback (the SDK is not served).
package com.brightcove.player.analytics;

public interface IAnalyticsErrorListener {
    void onAnalyticsError(Object data);
}
