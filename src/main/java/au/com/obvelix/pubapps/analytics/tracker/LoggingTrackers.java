package au.com.obvelix.pubapps.analytics.tracker;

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

    /**
     * Writes each tracking call to the log at one fixed level and sends it nowhere else.
     */
    public static final class LoggingTracker implements BehaviourTracker, ImpressionTracker {
        private final int level;
        private final Tracker.TrackerType vendor;

        public LoggingTracker(Tracker.TrackerType vendor, int level) {
            Intrinsics.checkNotNullParameter(vendor, "vendor");
            this.vendor = vendor;
            this.level = level;
        }

        /**
         * Each formatter writes a header line, then one indented "key: value" line per intercepted
         * property. A null result gives the header alone.
         */
        private static final String formatEndImpression$lambda$2(String name, LoggingTracker this$0, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("endImpression: name=" + name + "\n");
            Map properties = PropertyInterceptor.apply(this$0, map);
            if (properties != null) {
                for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                    // Keys are cast to String, so a map with other key types throws
                    // ClassCastException here.
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        private static final String formatPauseImpression$lambda$1(String name, LoggingTracker this$0, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("pauseImpression: name=" + name + "\n");
            Map properties = PropertyInterceptor.apply(this$0, map);
            if (properties != null) {
                for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        private static final String formatStartImpression$lambda$0(String name, LoggingTracker this$0, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("startImpression: name=" + name + "\n");
            Map properties = PropertyInterceptor.apply(this$0, map);
            if (properties != null) {
                for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        private static final String formatTrackEvent$lambda$4(String name, String str, String str2, String str3, LoggingTracker this$0, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("trackEvent: name=" + name + ", action=" + str);
            if (str2 != null) {
                sb.append(", label=" + str2);
            }
            if (str3 != null) {
                sb.append(", property=" + str3);
            }
            Map properties = PropertyInterceptor.apply(this$0, map);
            if (properties != null) {
                for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        private static final String formatTrackView$lambda$3(String name, LoggingTracker this$0, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("trackView: name=" + name + "\n");
            Map properties = PropertyInterceptor.apply(this$0, map);
            if (properties != null) {
                for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        // Levels 2..7 follow android.util.Log priorities; anything else is not logged.
        private final void logMessage(Function0 function0) {
            int i = this.level;
            // The message function runs only inside this range. For other levels the string is
            // never built and the interceptor is never called.
            if (2 <= i && i < 8) {
                ErrorReporting.Root root = ErrorReporting.ErrorReporter;
                // The tag is always this class's simple name, whatever the vendor.
                String simpleName = LoggingTracker.class.getSimpleName();
                Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
                ErrorReporting.TaggedLogger logger = root.tag(simpleName);
                String str = (String) function0.invoke();
                int i2 = this.level;
                if (i2 == 2) {
                    logger.verbose(str);
                } else if (i2 == 3) {
                    logger.debug(str);
                } else if (i2 == 4) {
                    logger.info(str);
                } else if (i2 == 5) {
                    logger.warn(str);
                } else if (i2 == 6) {
                    logger.error(str);
                } else if (i2 == 7) {
                    logger.wtf(str);
                }
            }
        }

        @Override
        public void applyConfig(boolean z, Class cls, Function1 function1) {
            BehaviourTracker.super.applyConfig(z, cls, function1);
        }

        @Override
        public Analytics.Interceptor getInterceptor() {
            // The constructor takes no interceptor, so the interface default is returned.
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
        public void setConsent(boolean z, Map map) {
            BehaviourTracker.super.setConsent(z, map);
        }

        @Override
        public void trackInteraction(String str, Map map) {
            ImpressionTracker.super.trackInteraction(str, map);
        }

        @Override
        public void trackEvent(final String name, final Map map) {
            Intrinsics.checkNotNullParameter(name, "name");
            // trackEvent is logged with the "trackView:" header text.
            logMessage(() -> formatTrackView$lambda$3(name, this, map));
        }

        @Override
        public void trackEventWithValue(final String name, final String str, final String str2, final String str3, Long l, final Map map) {
            Intrinsics.checkNotNullParameter(name, "name");
            // The numeric value l is not included in the logged message.
            logMessage(() -> formatTrackEvent$lambda$4(name, str, str2, str3, this, map));
        }

        @Override
        public void trackPause(final String str, final Map map) {
            // A null name prints as "null", because the string concatenation does not check it.
            logMessage(() -> formatPauseImpression$lambda$1(str, this, map));
        }

        @Override
        public void trackView(final String name, final Map map) {
            Intrinsics.checkNotNullParameter(name, "name");
            // trackView logs as startImpression, trackViewLeft as endImpression and trackPause as
            // pauseImpression.
            logMessage(() -> formatStartImpression$lambda$0(name, this, map));
        }

        @Override
        public void trackViewLeft(final String str, final Map map) {
            logMessage(() -> formatEndImpression$lambda$2(str, this, map));
        }
    }

    private LoggingTrackers() {
    }
}
