/*
 * Constant value over a list whose type is computed from a module on each request, not read from
 * the list.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public class ComputedTypeValue extends ConstantValueBase {
    private final Function1 computeType;

    public ComputedTypeValue(List list, Function1 computeType) {
        super(list);
        Intrinsics.h(list, "value");
        Intrinsics.h(computeType, "computeType");
        this.computeType = computeType;
    }

    @Override
    public KotlinType getType(ModuleDescriptor module) {
        Intrinsics.h(module, "module");
        // The function runs anew on every call and nothing is cached. The builtins calls that
        // follow do not replace its result, which is returned as computed.
        KotlinType kotlinType = (KotlinType) this.computeType.invoke(module);
        if (!kotlin.reflect.jvm.internal.impl.builtins.d.c0(kotlinType) && !kotlin.reflect.jvm.internal.impl.builtins.d.q0(kotlinType)) {
            kotlin.reflect.jvm.internal.impl.builtins.d.D0(kotlinType);
        }
        return kotlinType;
    }
}
