/*
 * Forwards a Kotlin class to its u method, returning null for null input.
 */
package unnamed;

import kotlin.reflect.KClass;

public abstract class KClassNameKt {
    public static final String nameOf(KClass kClass) {
        if (kClass != null) {
            return kClass.u();
        }
        return null;
    }
}
