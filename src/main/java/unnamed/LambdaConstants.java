/*
 * Keeps one shared instance of each small function: identity, always-true, always-null, and
 * do-nothing consumers of one, two and three arguments. Only the always-true function and the
 * three-argument consumer are reachable through getters. The class is abstract, so it cannot be
 * instantiated directly.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class LambdaConstants {
    private static final Function1 IDENTITY = IdentityFunction.INSTANCE;
    private static final Function1 ALWAYS_TRUE = TrueFunction.INSTANCE;
    private static final Function1 ALWAYS_NULL = NullFunction.INSTANCE;
    private static final Function1 CONSUMER_1 = ConsumerFunction1.INSTANCE;
    private static final Function2 CONSUMER_2 = ConsumerFunction2.INSTANCE;
    private static final Function3 CONSUMER_3 = ConsumerFunction3.INSTANCE;

    public static final Function1 getAlwaysTrue() {
        return ALWAYS_TRUE;
    }

    public static final Function3 getConsumer3() {
        return CONSUMER_3;
    }
}
