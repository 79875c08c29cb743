/*
 * Holds two fixed integer limits, a smaller one and a larger one.
 */
package unnamed;

public abstract class DefaultLimits {

    public static final int SMALL_LIMIT = 6;

    public static final int LARGE_LIMIT = 9;
}
