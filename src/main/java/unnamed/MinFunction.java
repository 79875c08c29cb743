/*
 * Exposes Math.min on ints as one shared two-argument function object.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

final class MinFunction extends oj5 implements Function2 {
    public static final MinFunction INSTANCE = new MinFunction();

    MinFunction() {
        super(2, DensityRounding.class, "min", "min(II)I", 1);
    }

    public final Integer computeMin(int x, int y) {
        return Math.min(x, y);
    }

    @Override
    public Object invoke(Object first, Object second) {
        // Arguments that are not Numbers throw ClassCastException, while invoke(3, 7L) returns 3.
        return computeMin(((Number) first).intValue(), ((Number) second).intValue());
    }
}
