/*
 * Shares one zero-length StackTraceElement array, so callers never allocate their own.
 */
package unnamed;

public abstract class EmptyStackTrace {
    private static final StackTraceElement[] EMPTY = new StackTraceElement[0];

    public static final StackTraceElement[] getEmpty() {
        return EMPTY;
    }
}
