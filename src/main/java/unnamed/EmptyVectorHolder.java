/*
 * Keeps one shared bxe built from 0 and two empty arrays; emptyVector returns that same instance
 * every time.
 */
package unnamed;

public abstract class EmptyVectorHolder {
    private static final bxe EMPTY_VECTOR = new bxe(0, new long[0], new Object[0]);

    public static final bxe emptyVector() {
        return EMPTY_VECTOR;
    }
}
