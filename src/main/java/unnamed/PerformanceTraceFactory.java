package unnamed;

import kotlin.jvm.internal.Intrinsics;
import uicomponents.common.utils.PerformanceTraceHelper;

/**
 * Rejects nothing itself beyond the null check. It returns a new helper on every call.
 */
public final class PerformanceTraceFactory {
    public final PerformanceTraceHelper createPerformanceTraceHelper(FirebasePerformanceTracer metroPerformanceTraceCallback) {
        Intrinsics.checkNotNullParameter(metroPerformanceTraceCallback, "metroPerformanceTraceCallback");
        return new PerformanceTraceHelperImpl(metroPerformanceTraceCallback);
    }
}
