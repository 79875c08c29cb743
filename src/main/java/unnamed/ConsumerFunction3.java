/*
 * Shared single instance of a three-argument Kotlin function that ignores all of its arguments and
 * always returns Unit, with no other effect.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

final class ConsumerFunction3 extends Lambda implements Function3 {
    public static final ConsumerFunction3 INSTANCE = new ConsumerFunction3();

    ConsumerFunction3() {
        super(3);
    }

    public final void accept(Object obj, Object obj2, Object obj3) {
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object obj, Object obj2, Object obj3) {
        accept(obj, obj2, obj3);
        return Unit.INSTANCE;
    }
}
