/*
 * A sealed base for substitutable types: unwrap always returns the object itself, and each
 * subclass returns a new instance for substitution, type refinement and nullability changes.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.checker.c
import kotlin.reflect.jvm.internal.impl.types.p

internal sealed class AbstractTypeSubstitution : UnwrappableType() {
    final override fun unwrap(): AbstractTypeSubstitution = this

    abstract fun substitute(typeSubstitutor: p): AbstractTypeSubstitution

    abstract fun refineType(kotlinTypeRefiner: c): AbstractTypeSubstitution

    abstract fun withNullability(nullable: Boolean): AbstractTypeSubstitution
}
