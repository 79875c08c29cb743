/*
 * Argument checks that throw IllegalArgumentException on failure.
 */
package unnamed;

public abstract class Preconditions3 {
    /**
     * Both bounds are inclusive: with min 0 and max 10, value 10 passes and 11 throws with
     * message.
     */
    public static void checkInRange(long min, long max, long value, String message) {
        boolean inRange = false;
        if (value >= min && value <= max) {
            inRange = true;
        }
        if (inRange) {
            return;
        }
        throw new IllegalArgumentException(message);
    }

    /**
     * The message is formatted only when the check fails.
     */
    public static void checkArgument(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }
}
