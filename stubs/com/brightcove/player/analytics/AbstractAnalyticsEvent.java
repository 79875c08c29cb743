// Stand-in for the Brightcove player SDK's analytics event (the SDK is not served): a kind, its payload and the
// user token.
package com.brightcove.player.analytics;

public class AbstractAnalyticsEvent {
    final int kind;
    final String payload;
    final String userToken;

    private AbstractAnalyticsEvent(int kind, String payload, String userToken) {
        this.kind = kind;
        this.payload = payload;
        this.userToken = userToken;
    }

    public static AbstractAnalyticsEvent create(int kind, String payload, String userToken) {
        return new AbstractAnalyticsEvent(kind, payload, userToken);
    }
}
