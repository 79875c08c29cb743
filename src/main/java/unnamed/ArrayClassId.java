/*
 * Pairs a ClassId with an array nesting depth as an immutable value, so a type such as an array of
 * arrays of some class is one ClassId plus a count. Equality and hashing both use the two fields,
 * and toString spells the depth out as nested kotlin/Array wrappers.
 */
package unnamed;

public final class ArrayClassId {
    private final ClassId classId;
    private final int arrayNestingLevel;

    public ArrayClassId(ClassId classId, int arrayNestingLevel) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        this.classId = classId;
        this.arrayNestingLevel = arrayNestingLevel;
    }
    public final ClassId getClassId() {
        return this.classId;
    }

    public final int getArrayNestingLevel() {
        return this.arrayNestingLevel;
    }

    /**
     * Same value as getArrayNestingLevel; the two getters read one field.
     */
    public final int getNestingLevel() {
        return this.arrayNestingLevel;
    }

    public final ClassId getClassIdValue() {
        return this.classId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArrayClassId)) {
            return false;
        }
        ArrayClassId that = (ArrayClassId) other;
        if (!Intrinsics.areEqual(this.classId, that.classId)) {
            return false;
        }
        return this.arrayNestingLevel == that.arrayNestingLevel;
    }    public int hashCode() {
        return (this.classId.hashCode() * 31) + Integer.hashCode(this.arrayNestingLevel);
    }

    public String toString() {
        // Wraps the ClassId in one kotlin/Array< prefix and one > suffix per level. For example,
        // depth 2 gives kotlin/Array<kotlin/Array<X>>, and depth 0 gives the ClassId text alone.
        StringBuilder stringbuilder = new StringBuilder();
        int i = this.arrayNestingLevel;
        for (int index = 0; index < i; index++) {
            stringbuilder.append("kotlin/Array<");
        }
        StringBuilder builder = stringbuilder;
        builder.append(this.classId);
        i = this.arrayNestingLevel;
        for (int index = 0; index < i; index++) {
            builder.append(">");
        }
        String string = stringbuilder.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder().apply(builderAction).toString()");
        return string;
    }
}
