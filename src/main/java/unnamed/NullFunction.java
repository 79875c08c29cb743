/*
 * Shared single instance of a one-argument function that ignores its argument and always returns
 * null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class NullFunction extends Lambda implements Function1 {
    public static final NullFunction INSTANCE = new NullFunction();

    NullFunction() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Void invoke(Object obj) {
        return null;
    }
}
