/*
 * Static argument guards and comparison helpers. The require methods return their argument
 * unchanged, so a check can sit inside an assignment; they throw when the value is null or not
 * strictly positive. compareInts and compareLongs return only -1, 0 or 1 and compare rather than
 * subtract, so large operands cannot overflow. equalsNullSafe is also exposed as one shared
 * EqualsPredicate instance through getEqualsPredicate.
 */
package unnamed;

import io.reactivex.functions.BiPredicate;

public abstract class Checks2 {
    static final BiPredicate equalsPredicate = new EqualsPredicate();

    public static Object requireNonNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }

        return object;
    }

    /**
     * Zero counts as invalid here; requirePositive(0, "size") throws with "size > 0 required but
     * it was 0".
     */
    public static int requirePositive(int number, String message) {
        if (number <= 0) {
            throw new IllegalArgumentException(message + " > 0 required but it was " + number);
        }

        return number;
    }

    public static long requirePositiveLong(long number, String message) {
        if (number <= 0) {
            throw new IllegalArgumentException(message + " > 0 required but it was " + number);
        }

        return number;
    }

    public static int compareInts(int value1, int value2) {
        if (value1 < value2) {
            return -1;
        }
        if (value1 > value2) {
            return 1;
        }

        return 0;
    }

    public static int compareLongs(long value1, long value2) {
        if (value1 < value2) {
            return -1;
        }
        if (value1 > value2) {
            return 1;
        }

        return 0;
    }

    /**
     * The identity check makes two nulls equal; a null first argument with a non-null second is
     * unequal without calling equals.
     */
    public static boolean equalsNullSafe(Object object1, Object object2) {
        return object1 == object2
                || object1 != null && object1.equals(object2);
    }

    public static BiPredicate getEqualsPredicate() {
        return equalsPredicate;
    }

    static final class EqualsPredicate implements BiPredicate {

        @Override
        public boolean test(Object object1, Object object2) {
            return equalsNullSafe(object1, object2);
        }
    }
}
