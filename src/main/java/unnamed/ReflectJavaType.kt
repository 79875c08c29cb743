/*
 * Base for JavaType wrappers around a java.lang.reflect.Type, with identity defined only by the
 * wrapped type. create picks a subclass by the kind of type it is given.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaType

abstract class ReflectJavaType : JavaType {

    /**
     * Returns the first annotation whose c()?.b() equals fqName, or null if none match.
     */
    override fun h(fqName: QualifiedName): JavaAnnotation? = annotations.find { it.c()?.b() == fqName }

    /**
     * Compares only reflectType, so two subclasses that wrap the same type are equal.
     */
    override fun equals(other: Any?): Boolean = other is ReflectJavaType && reflectType == other.reflectType

    override fun hashCode(): Int = reflectType.hashCode()

    override fun toString(): String {
        return "${javaClass.name}: $reflectType"
    }

    protected abstract val reflectType: Type

    companion object Factory {
        fun create(type: Type): ReflectJavaType {
            return when {
                // Order matters: int.class becomes primitive, int[].class and generic arrays
                // become arrays, and wildcards get their own type; String.class and parameterized
                // types fall through to classifier.
                type is Class<*> && type.isPrimitive -> PrimitiveJavaType(type)
                type is GenericArrayType || (type is Class<*> && type.isArray) -> ArrayJavaType(type)
                type is WildcardType -> WildcardJavaType(type)
                else -> ClassifierJavaType(type)
            }
        }
    }
}
