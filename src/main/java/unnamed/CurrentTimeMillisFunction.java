/*
 * Singleton no-argument function that returns System.currentTimeMillis() boxed as a Long. The
 * superclass constructor receives the owning class, the method name and its JVM signature, which
 * describe that target.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class CurrentTimeMillisFunction extends CallableReferenceBase implements Function0 {
    public static final CurrentTimeMillisFunction INSTANCE = new CurrentTimeMillisFunction();

    CurrentTimeMillisFunction() {
        super(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    }

    @Override
    public final Long invoke() {
        return System.currentTimeMillis();
    }
}
