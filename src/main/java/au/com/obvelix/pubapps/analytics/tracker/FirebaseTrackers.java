/*
 * Sends analytics calls to Firebase Analytics through one tracker type. FirebaseAnalytics is
 * created lazily on first use from the shared application context, and FirebaseApp is initialized
 * first. If no context is available at that moment, the null result is kept, and every later call
 * logs nothing. Screen events go out as one fixed event carrying the screen name and class, while
 * valued events with an action go out as one fixed event carrying event_* keys. Caller maps pass
 * through PropertyInterceptor with this tracker before being converted to Bundles. Config, consent
 * and release use the BehaviourTracker defaults.
 */
package au.com.obvelix.pubapps.analytics.tracker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import au.com.obvelix.pubapps.analytics.Analytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppContext;
import unnamed.BundleConverter;
import unnamed.CalbedexUtils;
import unnamed.PropertyInterceptor;

public final class FirebaseTrackers {
    public static final FirebaseTrackers INSTANCE = new FirebaseTrackers();

    public static final class FirebaseTracker implements BehaviourTracker {
        private final Analytics.Interceptor interceptor;
        /**
         * Kotlin lazy holder that computes its value once and caches the result, null included.
         */
        private final Lazy lazyAnalytics;

        public FirebaseTracker(Analytics.Interceptor interceptor) {
            this.interceptor = interceptor;
            this.lazyAnalytics = LazyKt.lazy(() -> lazyAnalytics$lambda$0());
        }

        private final FirebaseAnalytics getLazyAnalytics() {
            return (FirebaseAnalytics) this.lazyAnalytics.getValue();
        }

        /**
         * Returns null only when analytics is unavailable, so callers can tell whether anything
         * was logged; a null map logs the event with no parameters.
         */
        private final Unit logEvent(String name, Map map) {
            FirebaseAnalytics firebaseAnalytics = getLazyAnalytics();
            if (firebaseAnalytics == null) {
                return null;
            }
            firebaseAnalytics.logEvent(name, map != null ? BundleConverter.toBundle(map) : null);
            return Unit.INSTANCE;
        }

        private static final FirebaseAnalytics lazyAnalytics$lambda$0() {
            FirebaseAnalytics analytics;
            Context context = AppContext.INSTANCE.get();
            if (context == null) {
                analytics = null;
            } else {
                // Firebase is initialized before getInstance so an instance can be returned for
                // this context.
                FirebaseApp.initializeApp(context);
                analytics = FirebaseAnalytics.getInstance(context);
            }
            return analytics;
        }

        @Override
        public void applyConfig(boolean allowed, Class type, Function1 transform) {
            BehaviourTracker.super.applyConfig(allowed, type, transform);
        }

        @Override
        public Analytics.Interceptor getInterceptor() {
            return this.interceptor;
        }

        @Override
        public Tracker.TrackerType getType() {
            return Tracker.TrackerType.Firebase;
        }

        @Override
        public void release() {
            BehaviourTracker.super.release();
        }

        @Override
        public void setConsent(boolean allowed, Map params) {
            BehaviourTracker.super.setConsent(allowed, params);
        }

        @Override
        public void trackEvent(String name, Map map) {
            Intrinsics.checkNotNullParameter(name, "name");
            Bundle bundle = new Bundle();
            // Screen keys are added before the intercepted properties, so a property with the same
            // key overwrites them.
            bundle.putString("screen_name", name);
            Context context = AppContext.INSTANCE.get();
            if (context != null) {
                // Without an activity, the current screen is not set and screen_class is omitted.
                Activity activity = CalbedexUtils.INSTANCE.findActivity(context);
                if (activity != null) {
                    FirebaseAnalytics lazyAnalytics = getLazyAnalytics();
                    if (lazyAnalytics != null) {
                        lazyAnalytics.setCurrentScreen(activity, name, null);
                    }
                    bundle.putString("screen_class", activity.getClass().getName());
                }
            }
            Map properties = PropertyInterceptor.apply(this, map);
            if (properties != null) {
                bundle.putAll(BundleConverter.toBundle(properties));
            }
            FirebaseAnalytics lazyAnalytics2 = getLazyAnalytics();
            if (lazyAnalytics2 == null) {
                return;
            }
            lazyAnalytics2.logEvent("screen_view_analytics", bundle);
        }

        @Override
        public void trackEventWithValue(String name, String action, String label, String property, Long value, Map map) {
            Intrinsics.checkNotNullParameter(name, "name");
            // An empty action counts as absent, so an action of "" logs under name.
            if (action != null && action.isEmpty()) {
                action = null;
            }
            if (action != null) {
                Map properties = MapsKt.createMapBuilder();
                properties.put("event_category", name);
                properties.put("event_action", action);
                if (label != null) {
                    properties.put("event_label", label);
                }
                if (value != null) {
                    properties.put("event_value", value);
                }
                if (property != null) {
                    properties.put("event_property", property);
                }
                Map intercepted = PropertyInterceptor.apply(this, map);
                if (intercepted != null) {
                    // Intercepted properties are added last and override any event_* key they
                    // share.
                    properties.putAll(intercepted);
                }
                // A null result means analytics is unavailable, so the fallback call below also
                // logs nothing.
                if (logEvent("event_analytics", MapsKt.build(properties)) != null) {
                    return;
                }
            }
            // Without an action, the event is logged under its own name with only the intercepted
            // properties; label, property and value are dropped.
            logEvent(name, PropertyInterceptor.apply(this, map));
        }
    }

    private FirebaseTrackers() {
    }
}
