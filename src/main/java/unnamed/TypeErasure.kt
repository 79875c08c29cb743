/*
 * Computes the JVM erasure of a Kotlin type or classifier: a class erases to itself, and a type
 * parameter erases to the erasure of its chosen upper bound.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

fun KClassifier.jvmErasure() : KClass<*> {
    return when (this) {
        is KClass<*> -> this
        is KTypeParameter -> {
            // Prefer the first bound that is a class, neither an interface nor an annotation class.
            val upper = upperBounds.firstOrNull { bound ->
                val descriptor = (bound as KTypeImpl).g().H0().d()
                descriptor is ClassDescriptor && descriptor.kind != DescriptorKind.INTERFACE && descriptor.kind != DescriptorKind.ANNOTATION_CLASS
            } ?: upperBounds.firstOrNull()

            // For example, <T : Comparable<T>> has only an interface bound, so the fallback takes
            // it and T erases to Comparable; an empty bound list gives Any.
            upper?.jvmErasure() ?: Any::class
        }
        else -> throw ReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }
}

fun KType.jvmErasure(): KClass<*> {
    return classifier?.jvmErasure() ?: throw ReflectionInternalError("Cannot calculate JVM erasure for type: $this")
}
