/*
 * Property reference whose get and set forward to the getter's and setter's call with the
 * receiver. The first constructor casts owner to ClassBasedDeclarationContainer and passes flag 1
 * unless owner is a KClass, which gets 0.
 */
package unnamed;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

public class DeclaredPropertyReference extends MutablePropertyRefBase {
    public DeclaredPropertyReference(KDeclarationContainer owner, String name, String signature) {
        super(CallableRefBase.NO_RECEIVER, ((ClassBasedDeclarationContainer) owner).e(), name, signature, !(owner instanceof KClass) ? 1 : 0);
    }

    @Override
    public Object get(Object obj) {
        return getGetter().call(obj);
    }

    @Override
    public void set(Object obj, Object value) {
        getSetter().call(obj, value);
    }

    public DeclaredPropertyReference(Class owner, String name, String signature, int flags) {
        super(CallableRefBase.NO_RECEIVER, owner, name, signature, flags);
    }
}
