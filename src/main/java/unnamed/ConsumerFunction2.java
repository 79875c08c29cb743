/*
 * Shared single instance of a two-argument Kotlin function that ignores both of its arguments and
 * always returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

final class ConsumerFunction2 extends Lambda implements Function2 {
    public static final ConsumerFunction2 INSTANCE = new ConsumerFunction2();

    ConsumerFunction2() {
        super(2);
    }

    public final void accept(Object obj, Object obj2) {
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        accept(obj, obj2);
        return Unit.INSTANCE;
    }
}
