/*
 * Holds one static provided local whose default comes from FalseSupplier, so its default is false.
 */
package unnamed;

public abstract class FalseHolder {
    private static final ProvidableLocal falseValue = ProvidableLocals.staticLocalOf(FalseSupplier.INSTANCE);

    public static final ProvidableLocal getFalseValue() {
        return falseValue;
    }
}
