/*
 * Shared single instance of a one-argument Kotlin function that ignores its argument and always
 * returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class ConsumerFunction1 extends Lambda implements Function1 {
    public static final ConsumerFunction1 INSTANCE = new ConsumerFunction1();

    ConsumerFunction1() {
        super(1);
    }

    public final void accept(Object obj) {
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        accept(obj);
        return Unit.INSTANCE;
    }
}
