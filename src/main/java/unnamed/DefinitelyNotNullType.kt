/*
 * Models a type shown as its delegate followed by " & Any", wrapping a delegate type together with
 * a nullable flag. Instances come only from create. It returns an existing instance unchanged and
 * rejects types that fail the candidate check unless forced. Otherwise it wraps the non-nullable
 * form of s65.c(type). Copying operations rebuild the wrapper around a transformed delegate and
 * keep the flag, while asking for the nullable form unwraps to the delegate.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.CustomTypeParameter
import kotlin.reflect.jvm.internal.impl.types.checker.NewTypeVariableConstructor
import kotlin.reflect.jvm.internal.impl.types.model.DefinitelyNotNullTypeMarker

class DefinitelyNotNullType private constructor(
    private val delegate: bed,
    private val nullable: Boolean
) : sw3(), CustomTypeParameter, DefinitelyNotNullTypeMarker {
    override fun C0(): Boolean {
        return Q0().H0() is NewTypeVariableConstructor || Q0().H0().d() is TypeParameterDescriptor
    }

    override fun I0(): Boolean {
        return false
    }

    override fun L0(nullable: Boolean): kkf {
        return O0(nullable)
    }

    override fun N0(newAttributes: kotlin.reflect.jvm.internal.impl.types.p): kkf {
        return P0(newAttributes)
    }

    override fun O0(nullable: Boolean): bed {
        // Requesting nullability drops the wrapper and returns the delegate's nullable form;
        // requesting non-nullability keeps this instance.
        if (nullable) return Q0().O0(nullable)
        else return this
    }

    override fun P0(newAttributes: kotlin.reflect.jvm.internal.impl.types.p): bed {
        return DefinitelyNotNullType(Q0().P0(newAttributes), this.nullable)
    }

    override fun Q0(): bed {
        return delegate
    }

    val delegateType: bed
        get() {
            return delegate
        }

    override fun S0(delegate: bed): DefinitelyNotNullType {
        return DefinitelyNotNullType(delegate, nullable)
    }

    override fun d0(replacement: p97): p97 {
        return hpd.d(replacement.K0(), nullable)
    }

    override fun toString(): String {
        return Q0().toString() + " & Any"
    }

    companion object {
        private fun isTypeVariable(type: kkf): Boolean {
            // Applies the same constructor tests as C0, and also accepts any hj9 instance.
            return type.H0() is NewTypeVariableConstructor || type.H0().d() is TypeParameterDescriptor
                    || type is hj9
        }

        private fun isDefinitelyNotNullCandidate(type: kkf, nullable: Boolean): Boolean {
            if (!isTypeVariable(type)) return false
            val descriptor = type.H0().d()
            // The checks run in order: a jdf descriptor whose O0() is false is accepted at once.
            // With nullable set and a TypeParameterDescriptor, u.l decides. Otherwise the type is
            // accepted only when du9.a.a rejects it.
            val typeParameter = descriptor as? jdf
            if (typeParameter != null && !typeParameter.O0()) {
                return true
            }
            if (nullable && type.H0().d() is TypeParameterDescriptor) {
                return kotlin.reflect.jvm.internal.impl.types.u.l(type)
            }
            return !du9.a.a(type)
        }

        fun create(
            type: kkf,
            nullable: Boolean = false,
            force: Boolean = false
        ): DefinitelyNotNullType? {
            // Already wrapped types come back as they are, so wrappers never nest.
            if (type is DefinitelyNotNullType) {
                return type
            }
            if (!force && !isDefinitelyNotNullCandidate(type, nullable)) {
                return null
            }
            if (type is p65) {
                // Both bounds are expected to share a constructor; the result is not enforced
                type.P0().H0() == type.Q0().H0()
            }
            // The stored delegate is always the non-nullable form, whatever the input's
            // nullability.
            return DefinitelyNotNullType(
                s65.c(type).O0(false),
                nullable
            )
        }
    }
}
