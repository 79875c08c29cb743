/*
 * Starts and stops Firebase Performance traces by name, keeping each running Trace in a map
 * between the two calls. A name can have one running trace at a time. Stopping removes it, so the
 * same name can be started again.
 */
package unnamed;

import com.google.firebase.Firebase;
import com.google.firebase.perf.PerformanceKt;
import com.google.firebase.perf.metrics.Trace;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import uicomponents.common.utils.PerformanceTraceCallback;

public final class FirebasePerformanceTracer implements PerformanceTraceCallback {
    /**
     * Keyed by trace name; holds only traces that have been started and not yet stopped.
     */
    private final Map<String, Trace> activeTraces = new LinkedHashMap();

    @Override
    public void onTraceStop(String traceName) {
        Intrinsics.checkNotNullParameter(traceName, "traceName");
        Trace activeTrace = this.activeTraces.get(traceName);
        if (activeTrace == null) {
            Timber.w("Performance Trace: Trace " + traceName + " does not exist or is already stopped");
            return;
        }
        Timber.d("Performance Trace: Stopping trace " + traceName);
        try {
            activeTrace.stop();
        } catch (Exception e) {
            Timber.e(e, "Failed to stop trace " + traceName);
        } finally {
            // Removal sits in finally, so a trace whose stop threw is still dropped and its name
            // can be restarted.
            this.activeTraces.remove(traceName);
        }
    }

    @Override
    public void onTraceStart(String traceName) {
        Intrinsics.checkNotNullParameter(traceName, "traceName");
        // A repeat start is ignored with a warning, leaving the earlier trace and its start time
        // in place.
        if (this.activeTraces.containsKey(traceName)) {
            Timber.w("Performance Trace: Trace " + traceName + " is already started");
            return;
        }
        Timber.d("Performance Trace: Starting trace " + traceName);
        Trace newTrace = PerformanceKt.getPerformance(Firebase.INSTANCE).newTrace(traceName);
        Intrinsics.checkNotNullExpressionValue(newTrace, "newTrace(...)");
        newTrace.start();
        this.activeTraces.put(traceName, newTrace);
    }
}
