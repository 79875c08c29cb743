/*
 * Static helpers: runBlock accepts a block and returns without running it, and rangeKey passes two
 * values taken from a long to RangePacker.pack and returns its long result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class RangeUtils {
    public static final void runBlock(Function0 function) {
        noOp(function);
    }

    public static final long rangeKey(long range) {
        return buildRangeKey(range);
    }

    // The block is intentionally never invoked.
    private static final void noOp(Function0 function) {
    }

    private static final long buildRangeKey(long range) {
        return RangePacker.pack(androidx.compose.ui.text.a0.h(range), androidx.compose.ui.text.a0.m(range));
    }
}
