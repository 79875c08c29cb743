/*
 * Hands out one shared empty stack trace array; having no elements, it cannot be altered by any
 * caller.
 */
package unnamed;

public abstract class StackTraceUtils {
    private static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
    public static final StackTraceElement[] getEmptyStackTrace() {
        return EMPTY_STACK_TRACE;
    }
}
