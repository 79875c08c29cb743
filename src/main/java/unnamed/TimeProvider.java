/*
 * Singleton clock that reads milliseconds from a Function0 source, initially
 * System.currentTimeMillis, and unboxes the result through Number.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class TimeProvider {
    public static final TimeProvider INSTANCE = new TimeProvider();
    private static Function0 currentTimeSource = CurrentTimeMillisFunction.INSTANCE;

    private TimeProvider() {
    }

    public final long getCurrentTimeMillis() {
        return ((Number) currentTimeSource.invoke()).longValue();
    }
}
