/*
 * Holds a named attribute with an untyped value, its type and its level, serialized by kotlinx
 * under a fixed serial name with AnySerializer for the value. Equality and hashing combine all
 * four fields.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.Attribute")
data class Attribute2(
    val name: String,
    @Serializable(with = AnySerializer::class)
    val value: Any,
    val attributeType: AttributeType,
    val attributeLevel: AttributeLevel = AttributeLevel.PROJECT
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attribute2) return false

        if (name != other.name) return false
        // Uses the value's own equals, so two distinct arrays with equal contents make the
        // attributes unequal.
        if (value != other.value) return false
        if (attributeType != other.attributeType) return false
        if (attributeLevel != other.attributeLevel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Folds each field's hash with multiplier 31 in the same field order as equals, so equal
        // attributes always hash equally.
        result = 31 * result + value.hashCode()
        result = 31 * result + attributeType.hashCode()
        result = 31 * result + attributeLevel.hashCode()
        return result
    }

    override fun toString(): String {
        return "Attribute(name='$name', value=${valueToString()}, attributeType=$attributeType, attributeLevel=$attributeLevel)"
    }

    /**
     * Prints the listed array kinds by content, so an IntArray holding 1 and 2 shows as [1, 2];
     * other types use toString.
     */
    private fun valueToString(): String {
        return when (value) {
            is Array<*> -> value.contentToString()
            is IntArray -> value.contentToString()
            is LongArray -> value.contentToString()
            is FloatArray -> value.contentToString()
            is DoubleArray -> value.contentToString()
            is ShortArray -> value.contentToString()
            else -> value.toString()
        }
    }
}
