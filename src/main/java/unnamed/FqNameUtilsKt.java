/*
 * Builds a child's qualified name from a parent name and a plain string. child appends the string
 * directly to a QualifiedName. safeChild appends it to an UnsafeQualifiedName and converts the
 * result with toSafe, so both methods return a QualifiedName.
 */
package unnamed;

public abstract class FqNameUtilsKt {
    public static final QualifiedName child(QualifiedName fqName, String str) {
        return getChild(fqName, str);
    }

    public static final QualifiedName safeChild(UnsafeQualifiedName fqName, String str) {
        return getSafeChild(fqName, str);
    }

    private static final QualifiedName getChild(QualifiedName fqName, String str) {
        QualifiedName childName = fqName.child(SimpleName.identifier(str));
        Intrinsics.g(childName, "child(Name.identifier(name))");
        return childName;
    }

    private static final QualifiedName getSafeChild(UnsafeQualifiedName fqName, String str) {
        QualifiedName childName = fqName.child(SimpleName.identifier(str)).toSafe();
        Intrinsics.g(childName, "child(Name.identifier(name)).toSafe()");
        return childName;
    }
}
