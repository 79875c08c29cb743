/*
 * Wraps a loaded Java class as a KotlinJvmBinaryClass, answering location, member and annotation
 * queries by reflecting over the live class rather than reading class-file bytes. Instances come
 * only from the Factory, which first collects a class id from the class annotations.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass

class ReflectKotlinClass private constructor(
    val klass: Class<*>,
    private val classId: KotlinClassId
) : KotlinJvmBinaryClass {
    override fun getLocation(): String {
        // For example, a class named a.b.C gives the location a/b/C.class.
        return klass.name.replace('.', '/') + ".class"
    }

    override fun b(): KotlinClassId {
        return classId
    }

    override fun c(): ClassLiteral {
        return ClassLoaders.toClassLiteral(klass)
    }

    override fun visitMembers(visitor: KotlinJvmBinaryClass.MemberVisitor, cachedContents: ByteArray?) {
        ClassStructure.visitMembers(klass, visitor)
    }

    override fun loadClassAnnotations(visitor: KotlinJvmBinaryClass.AnnotationVisitor, classFileContent: ByteArray?) {
        ClassStructure.visitAnnotations(klass, visitor)
    }

    override fun equals(other: Any?): Boolean {
        return other is ReflectKotlinClass && klass == other.klass
    }

    override fun hashCode(): Int {
        return klass.hashCode()
    }

    override fun toString(): String {
        return ReflectKotlinClass::class.java.name + ": " + klass
    }

    companion object Factory {
        fun create(klass: Class<*>): ReflectKotlinClass? {
            val visitor = ClassIdCollector()
            ClassStructure.visitAnnotations(klass, visitor)
            // A class whose annotations yield no id gets null rather than a wrapper.
            val classId = visitor.collectedClassId() ?: return null
            return ReflectKotlinClass(klass, classId)
        }
    }
}
