/*
 * Shared single instance of a one-argument function that ignores its argument and always returns
 * true.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class TrueFunction extends Lambda implements Function1 {
    public static final TrueFunction INSTANCE = new TrueFunction();

    TrueFunction() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Boolean invoke(Object obj) {
        return Boolean.TRUE;
    }
}
