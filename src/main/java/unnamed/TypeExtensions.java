/*
 * Helpers over the reflection type model for reading and attaching abbreviations and for building
 * and testing definitely-not-null types. Making a type definitely not null first tries
 * DefinitelyNotNullReflectType creation. If that gives null and the constructor is an intersection
 * with nullable members, it rebuilds the intersection with those members made not null; otherwise
 * it just drops nullability. The $default methods are default-argument bridges in which mask bit 1
 * makes useCorrectedNullability false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;

public abstract class TypeExtensions {
    /**
     * Tests the unwrapped form, not the given reference; any unwrapped kind other than
     * AbbreviatedReflectType gives null.
     */
    public static final AbbreviatedReflectType getAbbreviation(ReflectType kotlinType) {
        UnwrappedReflectType unwrapped = kotlinType.unwrap();
        if (unwrapped instanceof AbbreviatedReflectType) {
            return (AbbreviatedReflectType) unwrapped;
        }
        return null;
    }

    /**
     * Null when the type carries no abbreviation, otherwise the type stored in that abbreviation.
     */
    public static final SimpleReflectType getAbbreviatedType(ReflectType kotlinType) {
        AbbreviatedReflectType abbreviation = getAbbreviation(kotlinType);
        if (abbreviation != null) {
            return abbreviation.getAbbreviatedType();
        }
        return null;
    }

    /**
     * Null when the constructor is not an intersection or when no intersected member is nullable;
     * otherwise a new type is built from the rebuilt constructor.
     */
    private static final SimpleReflectType getIntersectionDefinitelyNotNull(ReflectType kotlinType) {
        IntersectionTypeConstructor intersectionTypeConstructor;
        TypeConstructor constructor = kotlinType.getConstructor();
        if (constructor instanceof IntersectionTypeConstructor) {
            intersectionTypeConstructor = (IntersectionTypeConstructor) constructor;
        } else {
            intersectionTypeConstructor = null;
        }
        if (intersectionTypeConstructor == null) {
            return null;
        }
        IntersectionTypeConstructor makeIntersectionNotNull = makeIntersectionNotNull(intersectionTypeConstructor);
        if (makeIntersectionNotNull == null) {
            return null;
        }
        return makeIntersectionNotNull.createType();
    }

    // Returns null when none of the intersected types was nullable.
    private static final IntersectionTypeConstructor makeIntersectionNotNull(IntersectionTypeConstructor intersectionTypeConstructor) {
        Collection<ReflectType> supertypes = intersectionTypeConstructor.getSupertypes();
        ReflectType kotlinType = null;
        int changed = 0;
        // Presized to the supertype count; collectionSizeOrDefault falls back to 10 only for
        // iterables that are not Collections.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(supertypes, 10));
        for (ReflectType supertype : supertypes) {
            // Each nullable member goes back through makeDefinitelyNotNullWithDefault, so nested
            // intersections are rebuilt too. For members {A?, B} the list becomes {A made not
            // null, B} and changed becomes 1.
            if (TypeUtils.isNullableType(supertype)) {
                supertype = makeDefinitelyNotNullWithDefault$default(supertype.unwrap(), false, 1, null);
                changed = 1;
            }
            arrayList.add(supertype);
        }
        if (changed == 0) {
            return null;
        }
        // The alternative type gets the same treatment so it stays not null alongside the members;
        // with none, setAlternative receives null.
        ReflectType alternativeType = intersectionTypeConstructor.getAlternativeType();
        if (alternativeType != null) {
            if (TypeUtils.isNullableType(alternativeType)) {
                kotlinType = TypeExtensions.makeDefinitelyNotNullWithDefault$default(alternativeType.unwrap(), false, 1, null);
            } else {
                kotlinType = alternativeType;
            }
        }
        return new IntersectionTypeConstructor(arrayList).setAlternative(kotlinType);
    }

    /**
     * DefinitelyNotNullReflectType creation wins, then the intersection rebuild, and nullability
     * is simply dropped only if both give null. Under the Kotlin $default convention, mask 4 marks
     * the third argument as defaulted, so the false passed there is not used.
     */
    public static final SimpleReflectType makeSimpleTypeDefinitelyNotNull(SimpleReflectType simpleType, boolean useCorrectedNullability) {
        DefinitelyNotNullReflectType create = DefinitelyNotNullReflectType.Companion.create$default(DefinitelyNotNullReflectType.companion, simpleType, useCorrectedNullability, false, 4, null);
        if (create != null) {
            return create;
        }
        SimpleReflectType intersectionDefinitelyNotNull = getIntersectionDefinitelyNotNull(simpleType);
        if (intersectionDefinitelyNotNull == null) {
            return simpleType.simpleWithNullability(false);
        }
        return intersectionDefinitelyNotNull;
    }

    /**
     * Same three-step order as makeSimpleTypeDefinitelyNotNull, but the fallback uses
     * withNullability(false) and keeps the unwrapped kind instead of forcing a simple type.
     */
    public static final UnwrappedReflectType makeDefinitelyNotNullWithDefault(UnwrappedReflectType unwrappedType, boolean useCorrectedNullability) {
        DefinitelyNotNullReflectType create = DefinitelyNotNullReflectType.Companion.create$default(DefinitelyNotNullReflectType.companion, unwrappedType, useCorrectedNullability, false, 4, null);
        if (create != null) {
            return create;
        }
        SimpleReflectType intersectionDefinitelyNotNull = getIntersectionDefinitelyNotNull(unwrappedType);
        if (intersectionDefinitelyNotNull != null) {
            return intersectionDefinitelyNotNull;
        }
        return unwrappedType.withNullability(false);
    }

    public static /* synthetic */ UnwrappedReflectType makeDefinitelyNotNullWithDefault$default(UnwrappedReflectType unwrappedType, boolean useCorrectedNullability, int mask, Object marker) {
        boolean value;
        // A set bit 1 means the caller omitted the flag, so it becomes false and the marker is
        // ignored. The calls in makeIntersectionNotNull pass mask 1 and so always get false.
        if ((mask & 1) != 0) {
            value = false;
        } else {
            value = useCorrectedNullability;
        }
        return TypeExtensions.makeDefinitelyNotNullWithDefault(unwrappedType, value);
    }

    public static /* synthetic */ SimpleReflectType makeSimpleTypeDefinitelyNotNullWithDefault$default(SimpleReflectType simpleType, boolean useCorrectedNullability, int mask, Object marker) {
        boolean value;
        // Same default rule: mask bit 1 forces useCorrectedNullability to false.
        if ((mask & 1) != 0) {
            value = false;
        } else {
            value = useCorrectedNullability;
        }
        return TypeExtensions.makeSimpleTypeDefinitelyNotNull(simpleType, value);
    }

    public static final SimpleReflectType withAbbreviation(SimpleReflectType simpleType, SimpleReflectType abbreviatedType) {
        // Error types come back unchanged and are never wrapped with an abbreviation.
        if (ReflectTypeChecks.isError(simpleType)) {
            return simpleType;
        }
        return new AbbreviatedReflectType(simpleType, abbreviatedType);
    }

    // Copies the type with its last flag set.
    public static final SimpleTypeWithFlags withDefinitelyNotNullFlag(SimpleTypeWithFlags simpleTypeWithFlags) {
        // Capture status, constructor, lower type, attributes and the marked-nullable bit carry
        // over unchanged, so a type marked nullable stays marked.
        return new SimpleTypeWithFlags(simpleTypeWithFlags.getCaptureStatus(), simpleTypeWithFlags.getConstructor(), simpleTypeWithFlags.getLowerType(), simpleTypeWithFlags.getAttributes(), simpleTypeWithFlags.isMarkedNullable(), true);
    }

    public static final boolean isDefinitelyNotNullType(ReflectType kotlinType) {
        // True only when unwrap returns a DefinitelyNotNullReflectType; the given reference itself
        // is not tested.
        return kotlinType.unwrap() instanceof DefinitelyNotNullReflectType;
    }
}
