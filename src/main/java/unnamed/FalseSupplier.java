/*
 * Singleton zero-argument function that always returns false; super(0) records its arity of zero.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class FalseSupplier extends FunctionReferenceImpl implements Function0 {
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    FalseSupplier() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return false;
    }
}
