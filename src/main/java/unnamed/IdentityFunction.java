/*
 * Shared single instance of a one-argument function that returns its argument unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class IdentityFunction extends Lambda implements Function1 {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    IdentityFunction() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return obj;
    }
}
