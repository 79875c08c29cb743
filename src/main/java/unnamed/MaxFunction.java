/*
 * Exposes Math.max on ints as one shared two-argument function object.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

    final class MaxFunction extends oj5 implements Function2 {
        public static final MaxFunction INSTANCE = new MaxFunction();

        MaxFunction() {
            super(2, DensityRounding.class, "max", "max(II)I", 1);
        }

        public final Integer computeMax(int x, int y) {
            return Math.max(x, y);
        }

        @Override
        public Object invoke(Object first, Object second) {
            // Both arguments must be Numbers and are truncated to int, so invoke(2.9, 2) returns
            // 2.
            return computeMax(((Number) first).intValue(), ((Number) second).intValue());
        }
    }
