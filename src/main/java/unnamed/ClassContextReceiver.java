/*
 * Wraps a class descriptor as an implicit context receiver. The constructor checks its arguments
 * and hands the receiver type and original value to BaseReceiverValue. It keeps the descriptor and
 * scope for a() and toString().
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ImplicitContextReceiver;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue;

public final class ClassContextReceiver extends BaseReceiverValue implements ImplicitContextReceiver {
    private final ClassDescriptor classDescriptor;
    private final ReceiverScope scope;

    public ClassContextReceiver(ClassDescriptor classDescriptor, ResolvedType receiverType, ReceiverScope scope, ReceiverValue original) {
        // checkArguments runs inside the super call, so a null descriptor or type fails before the
        // base constructor runs; scope and original are not checked.
        super(checkArguments(classDescriptor, receiverType), original);
        this.classDescriptor = classDescriptor;
        this.scope = scope;
    }

    private static ResolvedType checkArguments(ClassDescriptor classDescriptor, ResolvedType receiverType) {
        RuntimeChecks.checkParameterNotNull(classDescriptor, "classDescriptor");
        RuntimeChecks.checkParameterNotNull(receiverType, "receiverType");
        return receiverType;
    }

    @Override
    public ReceiverScope a() {
        return this.scope;
    }

    @Override
    public String toString() {
        return getType() + ": Ctx { " + this.classDescriptor + " }";
    }
}
