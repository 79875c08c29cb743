/*
 * Implements Data over a private mutable map seeded by copying the constructor argument. Typed
 * reads share one reified helper that returns null for an absent or null entry and throws
 * ClassCastException for a value of another type; b adds or replaces entries.
 */
package unnamed

import com.moengage.core.internal.collection.Data

/**
 * A simple Map backed [Data] class.
 */
class MapBackedData(
    initialData: Map<String, Any?> = emptyMap(),
) : Data {
    private val values: MutableMap<String, Any?> = mutableMapOf()

    init {
        values.putAll(initialData)
    }

    @Throws(ClassCastException::class)
    override fun getBoolean(key: String, default: Boolean): Boolean {
        // A missing key or a stored null yields default, but a stored non-Boolean throws instead
        // of falling back.
        return get<Boolean>(key, "Boolean") ?: default
    }

    override fun getString(key: String): String? {
        return get<String>(key, "String")
    }

    // Returns the nested map stored under the key
    @Suppress("UNCHECKED_CAST")
    override fun a(key: String): Map<String, Any>? {
        return get<Map<String, Any>>(key, "Map<String, Any>")
    }

    // Stores the value under the key
    override fun b(
        key: String,
        value: Any,
    ) {
        values[key] = value
    }

    override fun equals(other: Any?): Boolean {
        return if (other !is Data) {
            false
        } else {
            // Equality checks only the other Data's all map, so any Data implementation holding
            // the same entries matches.
            values == other.all
        }
    }

    override fun toString(): String = values.toString()

    override val all: Map<String, Any?>
        get() = values

    @Suppress("UNCHECKED_CAST")
    @Throws(ClassCastException::class)
    private inline fun <reified T : Any> get(key: String, typeName: String): T? {
        val value = values[key]
        if (value == null) {
            return null
        } else {
            if (value !is T) {
                throw ClassCastException("$key is not of type $typeName")
            }
            return value as T
        }
    }
}
