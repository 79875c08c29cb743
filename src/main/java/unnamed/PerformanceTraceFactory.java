package unnamed;

import uicomponents.common.utils.PerformanceTraceHelper;

/**
 * Rejects nothing itself beyond the ez6.h call. It returns a new helper on every call.
 */
public final class PerformanceTraceFactory {
    public final PerformanceTraceHelper createPerformanceTraceHelper(FirebasePerformanceTracer metroPerformanceTraceCallback) {
        ez6.h(metroPerformanceTraceCallback, "metroPerformanceTraceCallback");
        return new PerformanceTraceHelperImpl(metroPerformanceTraceCallback);
    }
}
