/*
 * Fans each analytics call out to two optional back ends: the ui-components Analytics held as
 * baseAnalytics, and a second Analytics held as pubAnalytics, whose per-tracker configs it also
 * rewrites. Every method tests each back end for null and skips a missing one. Config changes go
 * through tracker.applyConfig with an update function built from a static helper that copies the
 * config through copy$default. Events reach chosen tracker types through target arrays such as
 * chartbeatTrackers, with a lambda that adds type-specific params.
 */
package unnamed;

import au.com.obvelix.pubapps.analytics.tracker.Chartbeat;
import au.com.obvelix.pubapps.analytics.tracker.MoEngageTracker;
import au.com.obvelix.pubapps.analytics.tracker.SnowplowTracker;
import au.com.obvelix.pubapps.analytics.tracker.Tracker;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import uicomponents.common.base.Analytics;
import uicomponents.core.UiComponents;

public final class CompositeAnalytics implements Analytics {
    private final Analytics baseAnalytics;
    private final au.com.obvelix.pubapps.analytics.Analytics pubAnalytics;
    private final au.com.obvelix.pubapps.analytics.Analytics.Config config;
    /**
     * Creates the AnalyticsState on first use; only the custom-properties path reads it.
     */
    private final Lazy analyticsState$delegate;
    /**
     * Tracker types returned by MoEngage.getOthers(), used as the target set for views and for
     * value events.
     */
    private final Tracker.TrackerType[] moEngageTrackers;
    /**
     * Single-element target set, so URL, impression and flush calls reach only the Chartbeat
     * tracker type.
     */
    private final Tracker.TrackerType[] chartbeatTrackers;

    /**
     * Besides storing the back ends, wires the endpoint hook and then pushes the MoEngage default
     * keys and the Chartbeat site and account ids into every tracker's config once.
     */
    public CompositeAnalytics(Analytics baseAnalytics,
            au.com.obvelix.pubapps.analytics.Analytics pubAnalytics,
            au.com.obvelix.pubapps.analytics.Analytics.Config config) {
        this.baseAnalytics = baseAnalytics;
        this.pubAnalytics = pubAnalytics;
        this.config = config;
        this.analyticsState$delegate = LazyFactory.lazy(() -> {
            return createAnalyticsState();
        });
        this.moEngageTrackers = Tracker.TrackerType.MoEngage.getOthers();
        this.chartbeatTrackers = new Tracker.TrackerType[] { Tracker.TrackerType.Chartbeat };
        // Only an AnalyticsDefaults config gets the hook; with any other config, or null, this
        // class never changes Snowplow endpoints.
        AnalyticsDefaults analyticsDefaults = this.config instanceof AnalyticsDefaults
                ? (AnalyticsDefaults) this.config
                : null;
        if (analyticsDefaults != null) {
            analyticsDefaults.setUpdateFunction(endpoint -> {
                return applyEndpoint(this, endpoint);
            });
        }
        au.com.obvelix.pubapps.analytics.Analytics moEngageSource = this.pubAnalytics;
        if (moEngageSource != null) {
            Function1<MoEngageTracker.MoEngageConfig, MoEngageTracker.MoEngageConfig> updateConfig = moEngageConfig -> {
                return applyDefaultKeys(moEngageConfig);
            };
            // Each tracker is handed its own current config, the config class the update targets
            // and the update function.
            for (Tracker tracker : (List<Tracker>) moEngageSource.getTrackers()) {
                tracker.applyConfig(moEngageSource.getConfig(tracker), MoEngageTracker.MoEngageConfig.class,
                        updateConfig);
            }
        }
        au.com.obvelix.pubapps.analytics.Analytics chartbeatSource = this.pubAnalytics;
        if (chartbeatSource != null) {
            Function1<Chartbeat.ChartbeatConfig, Chartbeat.ChartbeatConfig> updateConfig = chartbeatConfig -> {
                return applyChartbeatSite(chartbeatConfig);
            };
            for (Tracker tracker : (List<Tracker>) chartbeatSource.getTrackers()) {
                tracker.applyConfig(chartbeatSource.getConfig(tracker), Chartbeat.ChartbeatConfig.class,
                        updateConfig);
            }
        }
    }

    private final AnalyticsState getAnalyticsState() {
        return (AnalyticsState) this.analyticsState$delegate.getValue();
    }

    private static final AnalyticsState createAnalyticsState() {
        return new AnalyticsState();
    }

    /**
     * Like the other event and view lambdas here, ignores the boolean and attaches the converted
     * dimension map under its tracker type.
     */
    private static final Unit2 applyGlobalEvent$lambda$3(HashMap dimensionMap,
            Tracker.TrackerParams trackerParams, boolean flag) {
        Intrinsics.checkNotNullParameter(trackerParams, "$this$trackEvent");
        trackerParams.putParam(Tracker.TrackerType.Global, MapConverter.toParamMap(dimensionMap));
        return Unit2.INSTANCE;
    }

    /**
     * Mask 3 (binary 0011) keeps the first two fields and replaces the third and fourth with the
     * properties' schema and the contexts that AnalyticsState builds from the converted
     * properties, creating that state on the first call.
     */
    private static final SnowplowTracker.SnowplowConfig applyCustomProperties$lambda$6(
            uicomponents.common.base.CustomProperties customProperties, CompositeAnalytics compositeAnalytics,
            SnowplowTracker.SnowplowConfig snowplowConfig) {
        Intrinsics.checkNotNullParameter(snowplowConfig, "$this$update");
        return SnowplowTracker.SnowplowConfig.copy$default(snowplowConfig, null, null,
                customProperties.getSchema(),
                compositeAnalytics.getAnalyticsState().buildContexts(
                        MapConverter.toParamMap(customProperties.getProperties())), 3, null);
    }

    private static final Unit2 applySnowplowEvent$lambda$7(HashMap dimensionMap,
            Tracker.TrackerParams trackerParams, boolean flag) {
        Intrinsics.checkNotNullParameter(trackerParams, "$this$trackEvent");
        trackerParams.putParam(Tracker.TrackerType.Snowplow, MapConverter.toParamMap(dimensionMap));
        return Unit2.INSTANCE;
    }

    private static final Unit2 applyFirebaseEvent$lambda$8(Map map,
            Tracker.TrackerParams trackerParams, boolean flag) {
        Intrinsics.checkNotNullParameter(trackerParams, "$this$trackEvent");
        trackerParams.putParam(Tracker.TrackerType.Firebase, map);
        return Unit2.INSTANCE;
    }

    private static final Unit2 applyGlobalView$lambda$9(HashMap dimensionMap,
            Tracker.TrackerParams trackerParams, boolean flag) {
        Intrinsics.checkNotNullParameter(trackerParams, "$this$trackView");
        trackerParams.putParam(Tracker.TrackerType.Global, MapConverter.toParamMap(dimensionMap));
        return Unit2.INSTANCE;
    }

    /**
     * Mask 27 (binary 11011) keeps every field but the third, which becomes true only for
     * PushType.PUSH.
     */
    private static final Chartbeat.ChartbeatConfig applyPushType$lambda$12(PushType pushType,
            Chartbeat.ChartbeatConfig chartbeatConfig) {
        Intrinsics.checkNotNullParameter(chartbeatConfig, "$this$update");
        return Chartbeat.ChartbeatConfig.copy$default(chartbeatConfig, null, null,
                pushType == PushType.PUSH, false, false, 27, null);
    }

    /**
     * Mask 7 (binary 00111) keeps the first three fields and replaces the fourth and fifth with
     * the two flags.
     */
    private static final Chartbeat.ChartbeatConfig applyChartbeatFlags$lambda$13(
            boolean firstFlag, boolean secondFlag, Chartbeat.ChartbeatConfig chartbeatConfig) {
        Intrinsics.checkNotNullParameter(chartbeatConfig, "$this$update");
        return Chartbeat.ChartbeatConfig.copy$default(chartbeatConfig, null, null, false, firstFlag,
                secondFlag, 7, null);
    }

    /**
     * Sends the impression's URL, author list and section list to Chartbeat under the
     * AnalyticsKeys URL, AUTHORS and SECTIONS; the boolean is ignored.
     */
    private static final Unit2 trackImpression$lambda$14(String url, List authors, List sections,
            Tracker.TrackerParams trackerParams, boolean flag) {
        Intrinsics.checkNotNullParameter(trackerParams, "$this$startImpression");
        trackerParams.putParam(Tracker.TrackerType.Chartbeat,
                MapsKt.mapOf(PairFactory.pair(AnalyticsKeys.URL, url),
                        PairFactory.pair(AnalyticsKeys.AUTHORS, authors),
                        PairFactory.pair(AnalyticsKeys.SECTIONS, sections)));
        return Unit2.INSTANCE;
    }

    /**
     * Mask 13 (binary 1101) keeps the first, third and fourth fields and replaces only the second
     * with endpoint.
     */
    public static SnowplowTracker.SnowplowConfig withEndpoint(String endpoint,
            SnowplowTracker.SnowplowConfig snowplowConfig) {
        Intrinsics.checkNotNullParameter(snowplowConfig, "$this$update");
        return SnowplowTracker.SnowplowConfig.copy$default(snowplowConfig, null, endpoint, null, null,
                13, null);
    }

    /**
     * Runs whenever AnalyticsDefaults reports an endpoint; without a pubAnalytics it does nothing
     * and still returns Unit.
     */
    private static final Unit2 applyEndpoint(CompositeAnalytics compositeAnalytics,
            String endpoint) {
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        au.com.obvelix.pubapps.analytics.Analytics pubAnalytics = compositeAnalytics.pubAnalytics;
        if (pubAnalytics != null) {
            Function1<SnowplowTracker.SnowplowConfig, SnowplowTracker.SnowplowConfig> updateConfig = snowplowConfig -> {
                return withEndpoint(endpoint, snowplowConfig);
            };
            for (Tracker tracker : (List<Tracker>) pubAnalytics.getTrackers()) {
                tracker.applyConfig(pubAnalytics.getConfig(tracker), SnowplowTracker.SnowplowConfig.class,
                        updateConfig);
            }
        }
        return Unit2.INSTANCE;
    }

    /**
     * Mask 12 (binary 1100) replaces the first two fields with the decoded key strings and keeps
     * the rest.
     */
    private static final MoEngageTracker.MoEngageConfig applyDefaultKeys(
            MoEngageTracker.MoEngageConfig moEngageConfig) {
        Intrinsics.checkNotNullParameter(moEngageConfig, "$this$update");
        return MoEngageTracker.MoEngageConfig.copy$default(moEngageConfig,
                StringHelper.decode$default("jRiEFV9LIrMctNHQ9RH9xx8qiVgP0PWOwbsJbRyKS74=", null, 1, null),
                StringHelper.decode$default("jRiEFV9LIrMctNHQ9RH9xzqCfgkXf822CExfwJK18Yk=", null, 1, null), null,
                false, 12, null);
    }

    /**
     * Mask 28 (binary 11100) replaces the first two fields with the site and account ids from the
     * global UiComponents config, read at each call, and keeps the three flags.
     */
    private static final Chartbeat.ChartbeatConfig applyChartbeatSite(
            Chartbeat.ChartbeatConfig chartbeatConfig) {
        Intrinsics.checkNotNullParameter(chartbeatConfig, "$this$update");
        UiComponents uiComponents = UiComponents.INSTANCE;
        return Chartbeat.ChartbeatConfig.copy$default(chartbeatConfig,
                uiComponents.getUicConfig().getChartbeat().getSiteId(),
                uiComponents.getUicConfig().getChartbeat().getAccountId(), false, false, false, 28,
                null);
    }

    /**
     * Passes only url and the Chartbeat target set; mask 4 leaves the third argument to its
     * default.
     */
    public final void trackUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        au.com.obvelix.pubapps.analytics.Analytics pubAnalytics = this.pubAnalytics;
        if (pubAnalytics != null) {
            au.com.obvelix.pubapps.analytics.Analytics.trackUrl$default(pubAnalytics, url, this.chartbeatTrackers,
                    null, 4, null);
        }
    }

    public final void updatePushType(PushType pushType) {
        Intrinsics.checkNotNullParameter(pushType, "type");
        au.com.obvelix.pubapps.analytics.Analytics pubAnalytics = this.pubAnalytics;
        if (pubAnalytics != null) {
            Function1<Chartbeat.ChartbeatConfig, Chartbeat.ChartbeatConfig> updateConfig = chartbeatConfig -> {
                return applyPushType$lambda$12(pushType, chartbeatConfig);
            };
            for (Tracker tracker : (List<Tracker>) pubAnalytics.getTrackers()) {
                tracker.applyConfig(pubAnalytics.getConfig(tracker), Chartbeat.ChartbeatConfig.class,
                        updateConfig);
            }
        }
    }

    public final void updateChartbeatFlags(boolean firstFlag, boolean secondFlag) {
        au.com.obvelix.pubapps.analytics.Analytics pubAnalytics = this.pubAnalytics;
        if (pubAnalytics != null) {
            Function1<Chartbeat.ChartbeatConfig, Chartbeat.ChartbeatConfig> updateConfig = chartbeatConfig -> {
                return applyChartbeatFlags$lambda$13(firstFlag, secondFlag, chartbeatConfig);
            };
            for (Tracker tracker : (List<Tracker>) pubAnalytics.getTrackers()) {
                tracker.applyConfig(pubAnalytics.getConfig(tracker), Chartbeat.ChartbeatConfig.class,
                        updateConfig);
            }
        }
    }

    /**
     * Starts an impression named by the headline, while url, authors and sections travel as
     * Chartbeat params.
     */
    public final void trackImpression(String url, String headline, List authors,
            List sections) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(headline, "headline");
        Intrinsics.checkNotNullParameter(authors, "authors");
        Intrinsics.checkNotNullParameter(sections, "sections");
        au.com.obvelix.pubapps.analytics.Analytics pubAnalytics = this.pubAnalytics;
        if (pubAnalytics != null) {
            pubAnalytics.startImpression(headline, this.chartbeatTrackers,
                    (trackerParams, flag) -> {
                        return trackImpression$lambda$14(url, authors, sections, trackerParams,
                                (boolean) flag);
                    });
        }
    }

    /**
     * Ends the Chartbeat impression with an empty name rather than the headline given to
     * trackImpression.
     */
    public final void endImpression() {
        au.com.obvelix.pubapps.analytics.Analytics pubAnalytics = this.pubAnalytics;
        if (pubAnalytics != null) {
            au.com.obvelix.pubapps.analytics.Analytics.endImpression$default(pubAnalytics, "",
                    this.chartbeatTrackers, null, 4, null);
        }
    }

    public final void trackRegistration(String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Only the exact string "registration success" is tracked, as a sign_up_success event for
        // MoEngage alone; any other action is dropped.
        if (Intrinsics.areEqual(action, "registration success")) {
            au.com.obvelix.pubapps.analytics.Analytics pubAnalytics = this.pubAnalytics;
            if (pubAnalytics != null) {
                // Mask 92 (binary 1011100) leaves label, extra label, value and the params lambda
                // to their defaults.
                au.com.obvelix.pubapps.analytics.Analytics.trackEvent$default(pubAnalytics, "sign_up_success", "",
                        null, null, null, new Tracker.TrackerType[] { Tracker.TrackerType.MoEngage }, null,
                        92, null);
            }
        }
    }

    public final void flushPendingEvents() {
        au.com.obvelix.pubapps.analytics.Analytics pubAnalytics = this.pubAnalytics;
        if (pubAnalytics != null) {
            // Mask 5 (binary 101) leaves the first and third arguments to their defaults, so only
            // the Chartbeat target set is given.
            au.com.obvelix.pubapps.analytics.Analytics.flush$default(pubAnalytics, null, this.chartbeatTrackers,
                    null, 5, null);
        }
    }

    /**
     * Forwards the action object to the base back end, and only its action string, with an empty
     * category, to the Salesforce tracker type.
     */
    @Override
    public void trackAction(Analytics.TrackableAction trackableAction) {
        Intrinsics.checkNotNullParameter(trackableAction, "trackableAction");
        Analytics baseAnalytics = this.baseAnalytics;
        if (baseAnalytics != null) {
            baseAnalytics.trackAction(trackableAction);
        }
        au.com.obvelix.pubapps.analytics.Analytics pubAnalytics = this.pubAnalytics;
        if (pubAnalytics != null) {
            au.com.obvelix.pubapps.analytics.Analytics.trackEvent$default(pubAnalytics, "",
                    trackableAction.getAction(), null, null, null,
                    new Tracker.TrackerType[] { Tracker.TrackerType.Salesforce }, null, 92, null);
        }
    }

    /**
     * The base back end gets the page and dimensions with the third argument left to its default
     * (mask 4), not the caller's flag; pubAnalytics sends the view to the MoEngage.getOthers() set
     * with the dimensions as Global params.
     */
    @Override
    public void sendView(String pageName, HashMap dimensionMap, boolean flag) {
        Intrinsics.checkNotNullParameter(pageName, "pageName");
        Intrinsics.checkNotNullParameter(dimensionMap, "dimensionMap");
        Analytics baseAnalytics = this.baseAnalytics;
        if (baseAnalytics != null) {
            Analytics.sendView$default(baseAnalytics, pageName, dimensionMap, false, 4, null);
        }
        au.com.obvelix.pubapps.analytics.Analytics pubAnalytics = this.pubAnalytics;
        if (pubAnalytics != null) {
            pubAnalytics.trackView(pageName, this.moEngageTrackers, (trackerParams, viewFlag) -> {
                return applyGlobalView$lambda$9(dimensionMap, trackerParams, (boolean) viewFlag);
            });
        }
    }

    /**
     * The base back end receives only category, action and dimensions through sendEvent; label,
     * value and extraLabel reach only pubAnalytics, together with the dimensions as Global params.
     */
    @Override
    public void sendEventWithValue(String category, String action, String label, Long value,
            String extraLabel, HashMap dimensionMap) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(dimensionMap, "dimensionMap");
        Analytics baseAnalytics = this.baseAnalytics;
        if (baseAnalytics != null) {
            baseAnalytics.sendEvent(category, action, dimensionMap);
        }
        au.com.obvelix.pubapps.analytics.Analytics pubAnalytics = this.pubAnalytics;
        if (pubAnalytics != null) {
            pubAnalytics.trackEvent(category, action, label, extraLabel, value,
                    this.moEngageTrackers, (trackerParams, flag) -> {
                        return applyGlobalEvent$lambda$3(dimensionMap, trackerParams, (boolean) flag);
                    });
        }
    }

    /**
     * Same as sendEventWithValue with no label, value or extra label.
     */
    @Override
    public void sendEvent(String category, String action, HashMap dimensionMap) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(dimensionMap, "dimensionMap");
        sendEventWithValue(category, action, null, null, null, dimensionMap);
    }

    /**
     * Makes two passes over pubAnalytics: first every tracker is offered the Snowplow schema and
     * contexts for these properties, then the event goes to the Snowplow tracker type alone, so
     * the config update is applied before the event is tracked.
     */
    @Override
    public void sendEventWithProperties(String category, String action, HashMap metadataDimensionMap,
            uicomponents.common.base.CustomProperties customProperties) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(metadataDimensionMap, "metadataDimensionMap");
        Intrinsics.checkNotNullParameter(customProperties, "customProperties");
        Analytics baseAnalytics = this.baseAnalytics;
        if (baseAnalytics != null) {
            baseAnalytics.sendEventWithProperties(category, action, metadataDimensionMap, customProperties);
        }
        au.com.obvelix.pubapps.analytics.Analytics snowplowSource = this.pubAnalytics;
        if (snowplowSource != null) {
            Function1<SnowplowTracker.SnowplowConfig, SnowplowTracker.SnowplowConfig> updateConfig = snowplowConfig -> {
                return applyCustomProperties$lambda$6(customProperties, this, snowplowConfig);
            };
            for (Tracker tracker : (List<Tracker>) snowplowSource.getTrackers()) {
                tracker.applyConfig(snowplowSource.getConfig(tracker), SnowplowTracker.SnowplowConfig.class,
                        updateConfig);
            }
        }
        au.com.obvelix.pubapps.analytics.Analytics pubAnalytics = this.pubAnalytics;
        if (pubAnalytics != null) {
            // Mask 28 (binary 11100) leaves label, extra label and value to their defaults, while
            // the target set and the params lambda are given.
            au.com.obvelix.pubapps.analytics.Analytics.trackEvent$default(pubAnalytics, category, action, null,
                    null, null, new Tracker.TrackerType[] { Tracker.TrackerType.Snowplow },
                    (trackerParams, flag) -> {
                        return applySnowplowEvent$lambda$7(metadataDimensionMap, trackerParams,
                                (boolean) flag);
                    }, 28, null);
        }
    }

    /**
     * The base back end gets the raw map; pubAnalytics gets a copy keyed by AnalyticsKeys and sent
     * only to the Firebase tracker type.
     */
    @Override
    public void trackEvent(String event, Map map) {
        Intrinsics.checkNotNullParameter(event, "event");
        Analytics baseAnalytics = this.baseAnalytics;
        if (baseAnalytics != null) {
            baseAnalytics.trackEvent(event, map);
        }
        // Keys are mapped onto AnalyticsKeys by their upper-case names
        Map keyMap;
        if (map != null) {
            keyMap = new LinkedHashMap<>(MapsKt.mapCapacity(map.size()));
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // E.g. key "url" becomes "URL" and maps to AnalyticsKeys.URL; a key with no
                // matching constant makes valueOf throw IllegalArgumentException, and a non-String
                // key throws ClassCastException, after the base back end has already been called.
                String keyName = ((String) entry.getKey()).toUpperCase(Locale.ROOT);
                keyMap.put(AnalyticsKeys.valueOf(keyName), entry.getValue());
            }
        } else {
            // A null map still sends the event, just with no params.
            keyMap = MapsKt.emptyMap();
        }
        au.com.obvelix.pubapps.analytics.Analytics pubAnalytics = this.pubAnalytics;
        if (pubAnalytics != null) {
            Map params = keyMap;
            au.com.obvelix.pubapps.analytics.Analytics.trackEvent$default(pubAnalytics, event, "", null, null,
                    null, new Tracker.TrackerType[] { Tracker.TrackerType.Firebase },
                    (trackerParams, flag) -> {
                        return applyFirebaseEvent$lambda$8(params, trackerParams, (boolean) flag);
                    }, 28, null);
        }
    }
}
