/*
 * Immutable pairing of a Kotlin class reference with a one-argument function, fixed in the
 * constructor and read back through the two getters.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class ClassInitializer {
    private final KClass clazz;

    private final Function1 initializer;

    public ClassInitializer(KClass clazz, Function1 initializer) {
        Intrinsics.h(clazz, "clazz");
        Intrinsics.h(initializer, "initializer");
        this.clazz = clazz;
        this.initializer = initializer;
    }

    public final KClass getClazz() {
        return this.clazz;
    }

    public final Function1 getInitializer() {
        return this.initializer;
    }
}
