/*
 * Extension-style helpers that turn an index into a NameResolver's tables into a ClassId or a
 * Name. They throw on a null receiver or a null result.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;

public abstract class NameResolverUtils {

    public static final ClassId getClassIdAt(NameResolver nameResolver, int index) {
        Intrinsics.checkNotNullParameter(nameResolver, "<this>");
        // The same index is used for both the qualified name and the local-class flag, so both
        // must describe one class entry.
        ClassId classId = ClassId.fromString(nameResolver.getQualifiedClassName(index), nameResolver.isLocalClassName(index));
        Intrinsics.checkNotNullExpressionValue(classId, "fromString(getQualifiedC\u2026 isLocalClassName(index))");
        return classId;
    }

    public static final Name getNameByFirstChar(NameResolver nameResolver, int index) {
        Intrinsics.checkNotNullParameter(nameResolver, "<this>");
        // It reads the plain string at the index and lets Name.guessByFirstCharacter choose the
        // kind of name from its first character.
        Name guessByFirstCharacter = Name.guessByFirstCharacter(nameResolver.getString(index));
        Intrinsics.checkNotNullExpressionValue(guessByFirstCharacter, "guessByFirstCharacter(getString(index))");
        return guessByFirstCharacter;
    }
}
