/*
 * Writes each tracking call as a text log line at one fixed Android log priority, labelled with a
 * chosen tracker type. Every public tracking call wraps a formatter in a Function0 and hands it to
 * logMessage. logMessage invokes the formatter only when the level is a valid priority, so message
 * building and property interception are skipped otherwise. Each formatter runs the caller's map
 * through PropertyInterceptor with this tracker and appends one indented key: value line per
 * entry. Config, consent, release, interceptor and interaction calls use the interface defaults.
 */
package au.com.obvelix.pubapps.analytics.tracker;

import android.util.Log;

import au.com.obvelix.pubapps.analytics.Analytics;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ErrorReporting;
import unnamed.PropertyInterceptor;

public final class LoggingTrackers {
    public static final LoggingTrackers INSTANCE = new LoggingTrackers();

    public static final class LoggingTracker implements BehaviourTracker, ImpressionTracker {
        /**
         * Android Log priority used by logMessage; values outside VERBOSE..ASSERT silence this
         * tracker.
         */
        private final int level;
        /**
         * Returned by getType, so one logging class can report itself as any tracker type.
         */
        private final Tracker.TrackerType vendor;

        public LoggingTracker(Tracker.TrackerType vendor, int level) {
            Intrinsics.checkNotNullParameter(vendor, "vendor");
            this.vendor = vendor;
            this.level = level;
        }

        private static final String formatEndImpression$lambda$2(String name, LoggingTracker tracker, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("endImpression: name=" + name + "\n");
            Map properties = PropertyInterceptor.apply(tracker, map);
            if (properties != null) {
                // Entry keys are cast to String, so a map with another key type throws
                // ClassCastException once logging is enabled.
                for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        private static final String formatPauseImpression$lambda$1(String name, LoggingTracker tracker, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("pauseImpression: name=" + name + "\n");
            Map properties = PropertyInterceptor.apply(tracker, map);
            if (properties != null) {
                // Same key cast as the other formatters; a non-String key throws here.
                for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        private static final String formatStartImpression$lambda$0(String name, LoggingTracker tracker, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("startImpression: name=" + name + "\n");
            Map properties = PropertyInterceptor.apply(tracker, map);
            if (properties != null) {
                for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        private static final String formatTrackEvent$lambda$4(String name, String action, String label, String property, LoggingTracker tracker, Map map) {
            StringBuilder sb = new StringBuilder();
            // Label and property are added only when non-null, and the action is printed even when
            // null.
            sb.append("trackEvent: name=" + name + ", action=" + action);
            if (label != null) {
                sb.append(", label=" + label);
            }
            if (property != null) {
                sb.append(", property=" + property);
            }
            Map properties = PropertyInterceptor.apply(tracker, map);
            if (properties != null) {
                for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        private static final String formatTrackView$lambda$3(String name, LoggingTracker tracker, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("trackView: name=" + name + "\n");
            Map properties = PropertyInterceptor.apply(tracker, map);
            if (properties != null) {
                for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        // Levels Log.VERBOSE..Log.ASSERT follow android.util.Log priorities; others are not logged.
        private final void logMessage(Function0 function0) {
            // Example: level 3 (Log.DEBUG) passes the check and reaches logger.debug, while level
            // 0 or 8 fails it and function0 is never invoked.
            if (Log.VERBOSE <= this.level && this.level <= Log.ASSERT) {
                ErrorReporting.Root root = ErrorReporting.ErrorReporter;
                // The logger is tagged with the simple class name, LoggingTracker.
                String simpleName = LoggingTracker.class.getSimpleName();
                Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
                ErrorReporting.TaggedLogger logger = root.tag(simpleName);
                // The formatter runs only here, after the level check, so interception is done
                // only for calls that are logged.
                String message = (String) function0.invoke();
                if (this.level == Log.VERBOSE) {
                    logger.verbose(message);
                } else if (this.level == Log.DEBUG) {
                    logger.debug(message);
                } else if (this.level == Log.INFO) {
                    logger.info(message);
                } else if (this.level == Log.WARN) {
                    logger.warn(message);
                } else if (this.level == Log.ERROR) {
                    logger.error(message);
                } else if (this.level == Log.ASSERT) {
                    logger.wtf(message);
                }
            }
        }

        @Override
        public void applyConfig(boolean allowed, Class type, Function1 transform) {
            BehaviourTracker.super.applyConfig(allowed, type, transform);
        }

        @Override
        public Analytics.Interceptor getInterceptor() {
            // No interceptor is held here, so PropertyInterceptor sees whatever the interface
            // default returns.
            return BehaviourTracker.super.getInterceptor();
        }

        @Override
        public Tracker.TrackerType getType() {
            return this.vendor;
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
        public void trackInteraction(String name, Map map) {
            ImpressionTracker.super.trackInteraction(name, map);
        }

        @Override
        public void trackEvent(final String name, final Map map) {
            Intrinsics.checkNotNullParameter(name, "name");
            // Logged with the trackView: prefix, the name and the intercepted properties.
            logMessage(() -> formatTrackView$lambda$3(name, this, map));
        }

        @Override
        public void trackEventWithValue(final String name, final String action, final String label, final String property, Long value, final Map map) {
            Intrinsics.checkNotNullParameter(name, "name");
            // The numeric value is not included in the logged message.
            logMessage(() -> formatTrackEvent$lambda$4(name, action, label, property, this, map));
        }

        @Override
        public void trackPause(final String name, final Map map) {
            // The name is not null-checked here, so a null name is printed as null.
            logMessage(() -> formatPauseImpression$lambda$1(name, this, map));
        }

        @Override
        public void trackView(final String name, final Map map) {
            Intrinsics.checkNotNullParameter(name, "name");
            // Logged with the startImpression: prefix.
            logMessage(() -> formatStartImpression$lambda$0(name, this, map));
        }

        @Override
        public void trackViewLeft(final String name, final Map map) {
            // Logged with the endImpression: prefix; a null name is printed as null.
            logMessage(() -> formatEndImpression$lambda$2(name, this, map));
        }
    }

    private LoggingTrackers() {
    }
}
