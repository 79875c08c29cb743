/*
 * Supplies a member scope that declares exactly one function for its containing class: a
 * parameterless `clone` that is open, protected and returns the built-in `Any` type. The base
 * `GivenFunctionsMemberScope` gets the declared functions by calling `computeDeclaredFunctions`,
 * and it receives the storage manager and containing class from the constructor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.builtIns
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

internal class CloneMethodScope(
    storageManager: StorageManager,
    containingClass: ClassDescriptor,
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    companion object {
        /**
         * Shared name of the declared function, so lookups and the created descriptor use the same
         * identifier.
         */
        val cloneName: Name = Name.identifier("clone")
    }

    override fun computeDeclaredFunctions(): List<FunctionDescriptor> {
        // Created as a plain `DECLARATION` with no source element, so the function is not marked
        // as an override and is not tied to any source code.
        val clone =
            SimpleFunctionDescriptorImpl.create(
                containingClass,
                Annotations.EMPTY,
                cloneName,
                CallableMemberDescriptor.Kind.DECLARATION,
                SourceElement.NO_SOURCE,
            )

        // No extension receiver, and the class itself is the dispatch receiver, so `clone` is
        // called on an instance; the empty lists give it no type or value parameters.
        clone.initialize(
            null,
            containingClass.thisAsReceiverParameter,
            emptyList(),
            emptyList(),
            emptyList(),
            containingClass.builtIns.anyType,
            Modality.OPEN,
            DescriptorVisibilities.PROTECTED,
        )

        // A fresh descriptor is built on each call, and the result always holds this single
        // function.
        return listOf(clone)
    }
}
