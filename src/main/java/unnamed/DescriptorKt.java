/*
 * Resolves kotlinx.serialization descriptors and picks a JSON write mode from a descriptor's kind.
 * resolveInlineDescriptor unwraps contextual descriptors through the serializers module and inline
 * descriptors through their element, recursing until neither applies. selectWriteMode calls it on
 * a map's key descriptor to decide whether the map is written in map mode, in list mode, or
 * rejected.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class DescriptorKt {
    public static final SerialDescriptor resolveInlineDescriptor(SerialDescriptor serialDescriptor, SerializerRegistry module) {
        SerialDescriptor resolved;
        Intrinsics.checkNotNullParameter(serialDescriptor, "<this>");
        Intrinsics.checkNotNullParameter(module, "module");
        if (Intrinsics.areEqual(serialDescriptor.getKind(), DescriptorKind.ContextualKind.INSTANCE)) {
            SerialDescriptor contextual = ContextualDescriptors.getContextualDescriptor(module, serialDescriptor);
            // With no contextual descriptor registered in the module, the contextual descriptor
            // itself is returned unchanged; otherwise the one found is resolved further, since it
            // may itself be inline or contextual.
            return (contextual == null || (resolved = resolveInlineDescriptor(contextual, module)) == null) ? serialDescriptor : resolved;
        }
        if (!serialDescriptor.isInline()) {
            return serialDescriptor;
        }
        // An inline descriptor is unwrapped through its element at index 0, recursing until a
        // non-inline descriptor is reached; for example an inline class wrapping an inline class
        // wrapping String resolves to String's descriptor.
        return resolveInlineDescriptor(serialDescriptor.getElementDescriptor(0), module);
    }

    public static final WriteMode selectWriteMode(JsonFormat json, SerialDescriptor desc) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        Intrinsics.checkNotNullParameter(desc, "desc");
        DescriptorKind kind = desc.getKind();
        if (kind instanceof PolymorphicDescriptorKind) {
            return WriteMode.POLY_OBJ;
        }
        if (Intrinsics.areEqual(kind, StructureDescriptorKind.ListKind.INSTANCE)) {
            return WriteMode.LIST;
        }
        // Every kind that is not polymorphic, list or map, including enums and primitives at top
        // level, is written as OBJ.
        if (!Intrinsics.areEqual(kind, StructureDescriptorKind.MapKind.INSTANCE)) {
            return WriteMode.OBJ;
        }
        SerialDescriptor keyDescriptor = resolveInlineDescriptor(desc.getElementDescriptor(0), json.getSerializersModule());
        DescriptorKind keyKind = keyDescriptor.getKind();
        // Primitive and enum keys map directly; other keys need structured map keys.
        if ((keyKind instanceof PrimitiveDescriptorKind) || Intrinsics.areEqual(keyKind, DescriptorKind.EnumKind.INSTANCE)) {
            return WriteMode.MAP;
        }
        // A key that is neither primitive nor enum is accepted only when structured map keys are
        // enabled, and the map is then written in LIST mode.
        if (json.getConfiguration().getAllowStructuredMapKeys()) {
            return WriteMode.LIST;
        }
        // Otherwise the exception is built from the resolved key descriptor rather than the
        // declared one.
        throw JsonExceptions.invalidKeyKind(keyDescriptor);
    }
}
