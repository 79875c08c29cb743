/*
 * Recursively expands a Kotlin type through the backend type-system context, following a type
 * parameter's upper bound or a type's underlyingType until it reaches a type that is returned
 * unchanged. A HashSet of type constructors seen so far stops cycles, because a revisited
 * constructor yields null. Null means no expansion, and it propagates up through every recursive
 * level.
 */
package unnamed;

import java.util.HashSet;

import kotlin.reflect.jvm.internal.impl.types.TypeSystemCommonBackendContext;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker;

public abstract class InlineTypeUnwrapper {
    /**
     * Checks both arguments, then starts the recursion with a fresh visited set, so each call
     * detects cycles on its own.
     */
    public static final KotlinTypeMarker expandInlineClassType(TypeSystemCommonBackendContext typeSystemCommonBackendContext, KotlinTypeMarker kotlinTypeMarker) {
        ParameterChecks.checkNotNull(typeSystemCommonBackendContext, "<this>");
        ParameterChecks.checkNotNull(kotlinTypeMarker, "inlineClassType");
        return expandInlineClassTypeInner(typeSystemCommonBackendContext, kotlinTypeMarker, new HashSet<>());
    }

    private static final KotlinTypeMarker expandInlineClassTypeInner(TypeSystemCommonBackendContext typeSystemCommonBackendContext, KotlinTypeMarker kotlinTypeMarker, HashSet hashSet) {
        TypeConstructorMarker typeConstructor = typeSystemCommonBackendContext.D(kotlinTypeMarker);
        // A constructor seen before means a cycle; stop expanding.
        if (!hashSet.add(typeConstructor)) {
            return null;
        }
        TypeParameterMarker typeParameter = typeSystemCommonBackendContext.X(typeConstructor);
        // Type-parameter branch: the upper bound is expanded first, and a null expansion falls
        // through to the final return null.
        if (typeParameter != null) {
            KotlinTypeMarker upperBound = typeSystemCommonBackendContext.y(typeParameter);
            KotlinTypeMarker expandedUpperBound = expandInlineClassTypeInner(typeSystemCommonBackendContext, upperBound, hashSet);
            if (expandedUpperBound != null) {
                boolean upperBoundIsSpecial = typeSystemCommonBackendContext.c0(typeSystemCommonBackendContext.D(upperBound)) || ((upperBound instanceof SimpleTypeMarker) && typeSystemCommonBackendContext.k0((SimpleTypeMarker) upperBound));
                if (!(expandedUpperBound instanceof SimpleTypeMarker) || !typeSystemCommonBackendContext.k0((SimpleTypeMarker) expandedUpperBound) || !typeSystemCommonBackendContext.h0(kotlinTypeMarker) || !upperBoundIsSpecial) {
                    // expandedUpperBound is returned as is when h0 holds for it or B0 is false for
                    // the original type; otherwise it is passed through Q.
                    return (typeSystemCommonBackendContext.h0(expandedUpperBound) || !typeSystemCommonBackendContext.B0(kotlinTypeMarker)) ? expandedUpperBound : typeSystemCommonBackendContext.Q(expandedUpperBound);
                }
                return typeSystemCommonBackendContext.Q(upperBound);
            }
        } else if (!typeSystemCommonBackendContext.c0(typeConstructor)) {
            // When c0 is false for the constructor, the recursion ends here and the type itself is
            // the result.
            return kotlinTypeMarker;
        } else {
            // Otherwise the recursion continues into underlyingType, and a null at either step
            // becomes the result.
            KotlinTypeMarker underlyingType = typeSystemCommonBackendContext.x0(kotlinTypeMarker);
            if (underlyingType == null) {
                return null;
            }
            KotlinTypeMarker expandedUnderlyingType = expandInlineClassTypeInner(typeSystemCommonBackendContext, underlyingType, hashSet);
            if (expandedUnderlyingType == null) {
                return null;
            }
            // If h0 is false for the original type, the expansion is returned. If h0 holds for
            // both, or the expansion is a SimpleTypeMarker passing k0, the original type is kept.
            // In any other case the expansion goes through Q.
            return !typeSystemCommonBackendContext.h0(kotlinTypeMarker) ? expandedUnderlyingType : typeSystemCommonBackendContext.h0(expandedUnderlyingType) ? kotlinTypeMarker : ((expandedUnderlyingType instanceof SimpleTypeMarker) && typeSystemCommonBackendContext.k0((SimpleTypeMarker) expandedUnderlyingType)) ? kotlinTypeMarker : typeSystemCommonBackendContext.Q(expandedUnderlyingType);
        }
        // Reached only when a type parameter's upper bound expands to null.
        return null;
    }
}
