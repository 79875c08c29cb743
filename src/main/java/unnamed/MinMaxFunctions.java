package unnamed;

/**
 * Holds min and max as functions that take two ints and return an int.
 */
public abstract class MinMaxFunctions {
    /**
     * Each wrapper is built once when the class is initialised and then shared by all callers.
     */
    private static final BinaryIntFunction minFunction = new BinaryIntFunction(MinFunction.INSTANCE);
    private static final BinaryIntFunction maxFunction = new BinaryIntFunction(MaxFunction.INSTANCE);

    public static final BinaryIntFunction getMinFunction() {
        return minFunction;
    }

    public static final BinaryIntFunction getMaxFunction() {
        return maxFunction;
    }

    public static final int invokeIntFunction(IntOperation operation, int x, int y) {
        // The function from operation.a() receives boxed ints. Its result must be a Number,
        // otherwise the cast throws.
        return ((Number) operation.a().invoke(x, y)).intValue();
    }
}
