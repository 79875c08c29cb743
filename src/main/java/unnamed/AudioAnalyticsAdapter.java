/*
 * Bridges an audio-side analytics interface onto the app's Analytics service. Page views and
 * events are forwarded with their dimension maps re-keyed from AnalyticsKeys constants to
 * Analytics.PageDimension constants of the same name. Every call is silently dropped when the
 * adapter was built with a null Analytics.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;

import uicomponents.common.base.Analytics;

public final class AudioAnalyticsAdapter implements AudioAnalytics {
    private final Analytics analytics;

    public AudioAnalyticsAdapter(Analytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Keys are matched by enum constant name, so an AnalyticsKeys value with no PageDimension
     * counterpart makes valueOf throw IllegalArgumentException. An empty map yields an empty
     * HashMap.
     */
    private final HashMap convertDimensions(Map map) {
        Map linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            linkedHashMap.put(Analytics.PageDimension.valueOf(((AnalyticsKeys) entry.getKey()).name()), entry.getValue());
        }
        return new HashMap(linkedHashMap);
    }

    @Override
    public void trackPageView(String pageName, Map dimensions) {
        Analytics analytics = this.analytics;
        if (analytics != null) {
            analytics.sendView(pageName, convertDimensions(dimensions), false);
        }
    }

    @Override
    public void trackEvent(String category, String action, String label, String value, Map dimensions) {
        Analytics analytics = this.analytics;
        if (analytics != null) {
            analytics.sendEvent(category, action, label, null, value, convertDimensions(dimensions));
        }
    }
}
